/*
 * Holds the suspended state of owner.run: the label to resume at and the result delivered on
 * resumption. invokeSuspend stores the result and calls run again on the same owner with this
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
   public final SuspendOwner owner;
   public int label;
   public Object result;

   public SuspendingContinuation(SuspendOwner owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      // mark the continuation as resumed before re-entering the suspend function
      this.label |= Integer.MIN_VALUE;
      return this.owner.run(null, 0.0F, this);
   }
}
