package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 (HookRegistry.reset): every entry whose owner or key equals key goes back to its
 * declared state (UNKNOWN, empty detail, no hit); other entries are kept.
 */
public final class KeyFunction implements Function1 {
    public final byte kind;
    public String key;

    public KeyFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object input) {
        HookEntry entry = (HookEntry) input;
        if (!Intrinsics.areEqual(entry.group, key) && !Intrinsics.areEqual(entry.id, key)) {
            return entry;
        }
        return new HookEntry(entry.id, entry.group, entry.member, entry.required, HookStatus.UNKNOWN, "", false, 0L);
    }
}
