package unnamed;

import android.os.SystemClock;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Kind 21: turns one error message into a single line of at most 400 characters
 * (RootShellUtils.compactOutput), so that each cause takes one line of a status or of the root
 * helper's result line.
 * Kinds 12 and 13 update a HookRegistry entry: 12 marks it FAILED with value (the Throwable);
 * 13 records its first hit and sets value (a Ref.BooleanRef) when that changed the entry.
 */
public final class ValueFunction implements Function1 {
    public final byte kind;
    public Object value;

    public ValueFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (kind) {
            case 12:
                return HookEntry.copy((HookEntry) input, null, HookStatus.FAILED, HookRegistry.summarize((Throwable) value), 0L, 207);
            case 13: {
                HookEntry entry = (HookEntry) input;
                if (entry.hitObserved) {
                    return entry;
                }
                ((Ref.BooleanRef) value).element = true;
                return new HookEntry(entry.id, entry.group, entry.member, entry.required, entry.status, entry.detail, true,
                        SystemClock.elapsedRealtime());
            }
            default:
                break;
        }
        return RootShellUtils.compactOutput((String) input);
    }
}
