package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function1;

/**
 * Kind 1 (HookRegistry.registerFailure): files a failure of key on every entry whose owner or key
 * equals it, and sets matched when there is one. An installed entry stays installed, and when key
 * had already failed, entries already marked failed keep their own (first) detail.
 */
public final class FailureFunction implements Function1 {
    public final byte kind;
    public String key;
    public Ref.BooleanRef matched;
    public boolean alreadyFailed;
    public String message;

    public FailureFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object input) {
        HookEntry entry = (HookEntry) input;
        if (!Intrinsics.areEqual(entry.group, key) && !Intrinsics.areEqual(entry.id, key)) {
            return entry;
        }
        matched.element = true;
        if (entry.status == HookStatus.INSTALLED || (alreadyFailed && entry.status == HookStatus.FAILED)) {
            return entry;
        }
        return HookEntry.copy(entry, null, HookStatus.FAILED, message, 0L, 207);
    }
}
