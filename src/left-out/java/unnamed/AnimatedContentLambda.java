/*
 * Adapts a seven-argument composable lambda call into ItemContent.content. It casts the untyped
 * arguments, folds a change check for each argument into one bit mask, and then either runs the
 * content or skips the group.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class AnimatedContentLambda implements ContentLambda7 {
   @Override
   public final Object invoke(Object label, Boolean active, Object dismissState, Object dismissThresholds, Object animationSpecs, Composer composer, Integer changed) {
      String title = (String)label;
      boolean isActive = active;
      ItemState itemState = (ItemState)dismissState;
      Function3 lambda = (Function3)dismissThresholds;
      Function0 action = (Function0)animationSpecs;
      int changedValue = changed;
      Spacer spacer = Spacer.INSTANCE;
      int flags;
      // Each argument owns a three-bit slot in the changed mask. A zero slot means the caller did
      // not say, so the composer is asked; for example, an unchanged title turns the empty 48 slot
      // into 16.
      if ((changedValue & 6) == 0) {
         flags = (composer.changed(spacer) ? 4 : 2) | changedValue;
      } else {
         flags = changedValue;
      }

      if ((changedValue & 48) == 0) {
         flags |= composer.changed(title) ? 32 : 16;
      }

      if ((changedValue & 384) == 0) {
         flags |= composer.changedBoolean(isActive) ? 256 : 128;
      }

      if ((changedValue & 3072) == 0) {
         flags |= composer.changed(itemState) ? 2048 : 1024;
      }

      if ((changedValue & 24576) == 0) {
         flags |= composer.changedInstance(lambda) ? 16384 : 8192;
      }

      if ((196608 & changedValue) == 0) {
         flags |= composer.changedInstance(action) ? 131072 : 65536;
      }

      // The second argument is false only when every checked slot holds its "same" bit and bit 0
      // is clear.
      if (composer.shouldExecute(flags & 1, (599187 & flags) != 599186)) {
         // The shifts reorder the slots to the callee's parameter order. Title, flag and item
         // state move down one slot, the spacer moves up into the fourth slot, and lambda and
         // action stay where they are.
         ItemContent.content(title, isActive, itemState, spacer, lambda, action, composer, flags & 458752 | (flags >> 3 & 1022 | flags << 9 & 7168 | 57344 & flags));
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
