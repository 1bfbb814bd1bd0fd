/*
 * Pairs a hook function with its options and exposes the function as its key.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class KeyedHook implements HookProvider {
    public Function1 hook;
    public HookOptions state;

    @Override
    public final Function1 getKey() {
        return hook;
    }
}
