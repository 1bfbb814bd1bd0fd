package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

/**
 * The first argument is a key for kind 0 and a Composer for the other kinds.
 */
public final class TaggedLambda implements SuspendFunction2 {
   public final byte kind;
   public String tag;

   public TaggedLambda(byte kind) {
      this.kind = kind;
   }

   @Override
   public Object invoke(Object first, Object second) {
      switch (this.kind) {
         case 0:
            String reason = this.tag;
            String key = (String)first;
            HookEntry entry = (HookEntry)second;
            key.getClass();
            entry.getClass();
            // Only UNKNOWN entries are replaced, with a copy marked SKIPPED and tag as the reason.
            // Other entries pass through unchanged.
            if (entry.status == HookStatus.UNKNOWN) {
               entry = HookEntry.copy(entry, null, HookStatus.SKIPPED, reason, 0L, 207);
            }

            return entry;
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
