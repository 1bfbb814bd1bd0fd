/*
 * Continuation that resumes EffectOwner.perform after a suspension.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation3 extends ContinuationImpl {
   public Object input;
   public int resultFlags;
   public final EffectOwner owner;

   @Override
   public final Object invokeSuspend(Object result) {
      // Keeps the resumed result and sets the sign bit of resultFlags, then re-enters perform with
      // this same continuation.
      this.input = result;
      this.resultFlags |= Integer.MIN_VALUE;
      return this.owner.perform(0.0F, this);
   }

   public SuspendContinuation3(EffectOwner owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }
}
