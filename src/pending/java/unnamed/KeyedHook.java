package unnamed;

/**
 * Pairs a listener with its options; getKey returns the listener.
 */
public final class KeyedHook implements HookProvider {
    public ColorListener hook;
    public HookOptions state;

    @Override
    public final ColorListener getKey() {
        return hook;
    }
}
