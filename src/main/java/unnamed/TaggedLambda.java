package unnamed;

import java.util.function.BiFunction;

/**
 * Kind 0: a (key, hook entry) update of the form ConcurrentHashMap.replaceAll takes, with tag as the
 * reason. Kinds 1-3 are in src/left-out.
 */
public final class TaggedLambda implements BiFunction {
   public final byte kind;
   public String tag;

   public TaggedLambda(byte kind) {
      this.kind = kind;
   }

   @Override
   public Object apply(Object first, Object second) {
      switch (this.kind) {
         default:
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
      }
   }
}
