/*
 * Keeps this modifier node in its host ItemDispatcher's items for as long as the node is attached.
 * Attaching first removes an existing entry and then adds the node again, and detaching removes
 * it; with no host, both calls do nothing.
 */
package unnamed;

public final class AttachableNode extends ModifierNode {

    public ItemDispatcher host;

    @Override
    public final boolean isSticky() {
        return false;
    }

    @Override
    public final void onAttach() {
        ItemDispatcher current = this.host;
        if (current != null) {
            current.items.remove(this);
        }

        if (current != null) {
            current.items.add(this);
        }

        this.host = current;
    }

    @Override
    public final void onDetach() {
        ItemDispatcher current = this.host;
        if (current != null) {
            current.getClass();
            current.items.remove(this);
        }

    }
}
