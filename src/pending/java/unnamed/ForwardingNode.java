package unnamed;

/**
 * Forwards every coordinates change to delegate, which must be set before the first change
 * arrives.
 */
public final class ForwardingNode extends ModifierNode implements ChangeListener {
    public ColorListener delegate;

    @Override
    public final void onChanged(final NodeCoordinates coordinates) {
        this.delegate.invoke(coordinates);
    }
}
