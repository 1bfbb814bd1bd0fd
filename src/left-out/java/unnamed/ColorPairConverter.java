/*
 * Modifier element that holds a strength and a tint. create builds a ColorPaintingEffect node
 * carrying both values, and update copies them onto an existing node. equals and hashCode cover
 * the same two fields, so two elements with equal values compare equal.
 */
package unnamed;

final class ColorPairConverter extends ModifierNodeElement {
    public float strength;
    public CounterState tint;

    /**
     * True for the same instance, or for another ColorPairConverter whose strength matches by
     * float == and whose tint matches by ObjectUtils.areEqual.
     */
    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof ColorPairConverter) {
                final float strength = this.strength;
                final ColorPairConverter other = (ColorPairConverter) object;
                if (strength == other.strength && ObjectUtils.areEqual(tint, other.tint)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final ModifierNode create() {
        final ColorPaintingEffect effect = new ColorPaintingEffect();
        effect.strength = this.strength;
        effect.tint = this.tint;
        return effect;
    }

    /**
     * The node must come from create, since any other node type fails the cast.
     */
    @Override
    public final void update(ModifierNode node) {
        final ColorPaintingEffect effect = (ColorPaintingEffect) node;
        effect.strength = strength;
        effect.tint = tint;
    }

    @Override
    public final int hashCode() {
        final int hashCode;
        final CounterState tint = this.tint;
        if (tint != null) {
            hashCode = tint.hashCode();
        } else {
            hashCode = 0;
        }
        // A null tint hashes as 0, so strength 1.0f with no tint gives Float.hashCode(1.0f).
        return hashCode * 31 + Float.hashCode(strength);
    }

    public ColorPairConverter() {}
}
