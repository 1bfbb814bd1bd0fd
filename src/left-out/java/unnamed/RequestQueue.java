/*
 * Holds wr0 range requests in a list sized 16 at the start. Each request's b continuation can be
 * resumed with xd2.a or cancelled with one shared cause.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.concurrent.CancellationException;

public final class RequestQueue {
   public f51 requests;

   public RequestQueue() {
      this.requests = new f51(new wr0[16]);
   }

   public RequestQueue(int unused) {
   }

   public void cancelAll(CancellationException cause) {
      f51 requests = this.requests;
      int count = requests.f;
      // Continuations are copied out before any q call, so changes to the list during cancellation
      // don't alter which ones get cancelled.
      ij[] continuations = new ij[count];

      int index;
      for (index = 0; index < count; ++index) {
         continuations[index] = ((xr) requests.d[index]).b;
      }

      for (index = 0; index < count; ++index) {
         continuations[index].q(cause);
      }

      // Any request still listed after the cancel loop is reported through xj0.c.
      if (requests.f == 0) {
         return;
      }

      xj0.c("uncancelled requests present");
   }

   public void completeAll() {
      f51 requests = this.requests;
      dl0 range = ox0.b0(0, requests.f);
      int first = range.d;
      int last = range.e;
      if (first <= last) {
         while (true) {
            ((xr) requests.d[first]).b.h(xd2.a);
            if (first == last) {
               break;
            }

            ++first;
         }
      }

      // requests.g runs only after every listed continuation has received xd2.a.
      requests.g();
   }

   public wr0 request(int start, int end) {
      wr0 request = new wr0();
      request.a = start;
      request.b = end;
      // A start below 0 or an end below start is reported through xj0.a, but the request is still
      // added.
      if (start < 0) {
         xj0.a("negative start index");
      }

      if (end < start) {
         xj0.a("end index greater than start");
      }

      VarHandle.storeStoreFence();
      this.requests.b(request);
      return request;
   }
}
