/*
 * Forwards each event to every listener in children, in array order, one after another.
 */
package unnamed;

public final class CompositeListener implements Listener {
    public Listener[] children;

    @Override
    public final void dispatch(Event event) {
        Listener[] listeners = children;
        for (Listener listener : listeners) {
            listener.dispatch(event);
        }
    }
}
