/*
 * Holds the suspended state of the ScopeLauncher.run call: the label to resume at, the collector
 * kept across suspension and the result delivered on resumption. invokeSuspend stores that result
 * and calls run again with this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GenerateContinuation extends ContinuationImpl {
   public PagerUtils collector;
   public int label;
   public Object result;
   public int resultFlags;

   public GenerateContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      // mark the continuation as resumed before re-entering the suspend function
      this.resultFlags |= Integer.MIN_VALUE;
      return ScopeLauncher.run(null, null, 0, 0.0F, this);
   }
}
