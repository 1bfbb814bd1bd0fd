/*
 * Restart callback for a composable. When called with a composer and a changed value, it calls
 * IconUtils.IconWithBadge again with the captured channel, modifier, lock and mode.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class ResumeAction implements SuspendFunction2 {
   public ContentDefinition channel;
   public Modifier flowState;
   public ContentDefinition lock;
   public int flags;
   public byte mode;

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      ContentDefinition channel = this.channel;
      Modifier flowState = this.flowState;
      ContentDefinition lock = this.lock;
      int flags = this.flags;
      byte mode = this.mode;
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).getClass();
      // The changed argument is only null-checked. The captured flags go through Bits.updateFlags
      // with their lowest bit forced on.
      IconUtils.IconWithBadge(channel, flowState, lock, composer, Bits.updateFlags(flags | 1), mode);
      return Unit.INSTANCE;
   }
}
