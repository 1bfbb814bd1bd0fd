/*
 * Contract for a source that is cancelled with a cause, iterated, polled, or transformed with a
 * continuation.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CancellableSource extends rv1 {
   zj DEFAULT = zj.a;

   void cancel(CancellationException cause);

   ii iterator();

   Object tryTake();

   Object transform(os continuation);
}
