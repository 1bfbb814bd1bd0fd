// Kinds 1-3 of the mixed class TaggedLambda (src/main/java/unnamed/TaggedLambda.java), moved here
// unchanged: the restart and content lambdas of the app's text composables Selector.render and
// Geometry.render (with Bits.changedFlags), none of which the first commit defines, and which
// nothing constructs. Kind 0, the hook entries' UNKNOWN-to-SKIPPED update, is in the build. Only
// the lines around the moved parts are repeated.
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class TaggedLambda implements SuspendFunction2 {
   @Override
   public Object invoke(Object first, Object second) {
      switch (this.kind) {
         case 1:
            String text = this.tag;
            Composer composer = (Composer)first;
            ((Integer)second).getClass();
            Selector.render(text, composer, Bits.changedFlags(1));
            return Unit.INSTANCE;
         case 2:
            text = this.tag;
            composer = (Composer)first;
            ((Integer)second).getClass();
            Geometry.render(text, composer, Bits.changedFlags(1));
            return Unit.INSTANCE;
         default:
            text = this.tag;
            composer = (Composer)first;
            int changed = (Integer)second;
            // Only this kind may skip; kinds 1 and 2 always render.
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               Selector.render(text, composer, 0);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
      }
   }
}
