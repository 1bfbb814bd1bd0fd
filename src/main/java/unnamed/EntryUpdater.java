package unnamed;

import java.util.function.BiFunction;

import kotlin.jvm.functions.Function1;

/**
 * The update HookRegistry hands to compute, computeIfPresent and replaceAll of its hooks map:
 * every kind maps the current entry (null in compute when the key is absent) through function.
 * The kind only tells the call sites apart (0 recordHit, 1 registerFailure, 2 markFailed, 3 reset,
 * 4 and 5 hookMethod).
 */
public final class EntryUpdater implements BiFunction {
    public final byte kind;
    public Function1 function;

    public EntryUpdater(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object key, Object entry) {
        return function.invoke(entry);
    }
}
