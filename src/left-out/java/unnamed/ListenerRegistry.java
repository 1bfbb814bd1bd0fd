/*
 * Holds a source object with a kind tag and an enabled flag, plus an observer list and a pending
 * list; the constructor used sets the pairing: a Binding gives kind 1 and enabled true, an Owner
 * gives kind 0 and enabled false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {
    /**
     * A copy-on-write list lets an iteration see a snapshot even while observers are added or
     * removed.
     */
    public final CopyOnWriteArrayList observers;
    public final ArrayList pending = new ArrayList<>();
    public byte kind;
    public Object source;
    public boolean enabled;

    /**
     * Called directly, this leaves kind at 0 and source null.
     */
    public ListenerRegistry(boolean enabled) {
        this.enabled = enabled;
        this.observers = new CopyOnWriteArrayList<>();
    }

    public ListenerRegistry(Binding binding) {
        this(true);
        kind = 1;
        this.source = binding;
    }

    public ListenerRegistry(Owner owner) {
        this(false);
        kind = 0;
        this.source = owner;
    }

    private final void addPending(BackEvent event) {}

    private final void clearAll() {}

    private final void removeListenerNow(BackEvent event) {}

    public final void addListener(BackEvent event) {}

    public final void removeListener(BackEvent event) {}

    public final void notifyListeners() {}
}
