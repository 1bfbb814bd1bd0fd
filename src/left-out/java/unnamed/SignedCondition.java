/*
 * Moves a Stepper by one step when invoked: kind 0 moves forward and any other kind moves
 * backward.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SignedCondition implements Function0 {
   public final byte kind;
   public Stepper source;

   @Override
   public final Object invoke() {
      Object result;
      switch(this.kind) {
         case 0:
            // The step size is cast to int, so a fractional step is truncated toward zero; for
            // example, 2.7 moves by 2 or -2.
            result = this.source.moveBy((int)this.source.stepSize());
            break;
         default:
            result = this.source.moveBy(-((int)this.source.stepSize()));
      }

      return result;
   }

   public SignedCondition(byte kind) {
      this.kind = kind;
   }
}
