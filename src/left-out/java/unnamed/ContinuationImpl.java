/*
 * Continuation for a suspended VelocityHandler.dispatch call. On resume it keeps the result and
 * sets the sign bit of label to mark a resumption, then calls dispatch again with itself so that
 * the saved state can continue.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public long position;
   public final VelocityHandler owner;

   public ContinuationImpl(VelocityHandler owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.dispatch(0L, 0L, this);
   }
}
