/*
 * A modifier element that carries a Density and an enabled flag into a ProxyNode: create builds a
 * node with both, and update copies them onto an existing node. equals and hashCode cover both
 * fields, so elements with the same pair compare equal.
 */
package unnamed;

final class ProxyElement extends ModifierNodeElement {
    public final Density value;
    public final boolean enabled;

    public ProxyElement(Density value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ProxyElement))
            return false;
        ProxyElement other = (ProxyElement) obj;
        return ObjectUtils.equals(value, other.value) && enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        // Calls value.hashCode directly, so value must not be null here.
        return Boolean.hashCode(enabled) + (value.hashCode() * 31);
    }

    @Override
    public final ModifierNode create() {
        ProxyNode node = new ProxyNode();
        node.value = value;
        node.enabled = enabled;
        return node;
    }

    @Override
    public final void update(ModifierNode l) {
        // The cast requires the node to be a ProxyNode, as made by create.
        ProxyNode node = (ProxyNode) l;
        node.value = value;
        node.enabled = enabled;
    }
}
