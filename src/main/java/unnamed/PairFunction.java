package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * HookRegistry.hookMethod's result for the entry it stored: kind 14 marks it INSTALLED on detail,
 * the hooked member's identifier; kind 15 marks it FAILED with detail, the Throwable, summarised.
 * The current map value is updated, or entry when the key is gone.
 */
public final class PairFunction implements Function1 {
    public final byte kind;
    public HookEntry entry;
    public Object detail;

    public PairFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object input) {
        HookEntry current = input != null ? (HookEntry) input : entry;
        if (kind == 14) {
            return HookEntry.copy(current, (String) detail, HookStatus.INSTALLED, "", 0L, 203);
        }
        return HookEntry.copy(current, null, HookStatus.FAILED, HookRegistry.summarize((Throwable) detail), 0L, 207);
    }
}
