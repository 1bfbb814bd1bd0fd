/*
 * Modifier element carrying a single float. create builds a FloatNode holding it and update writes
 * it onto an existing node, while equals and hashCode depend only on that float.
 */
package unnamed;

final class FloatConverter extends ModifierNodeElement {
    public float value;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        FloatConverter other;
        if (object instanceof FloatConverter) {
            other = (FloatConverter) object;
        } else {
            other = null;
        }
        // A non-FloatConverter argument was turned into null above, so this one check rejects both
        // a type mismatch and a different value.
        if (other == null || value != other.value) {
            return false;
        }
        return true;
    }

    @Override
    public final ModifierNode create() {
        final FloatNode floatNode = new FloatNode();
        floatNode.value = this.value;
        return floatNode;
    }

    @Override
    public final void update(ModifierNode node) {
        ((FloatNode) node).value = value;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode(false) is a constant term, so only value changes the hash.
        int i = Float.hashCode(value) * 31;
        return Boolean.hashCode(false) + i;
    }

    public FloatConverter() {}
}
