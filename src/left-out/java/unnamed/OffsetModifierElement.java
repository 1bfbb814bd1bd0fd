/*
 * Holds x and y float values plus an rtlAware flag and turns them into a ma1 node. f creates a new
 * node carrying the three values in its fields r, s and t. g copies the same values onto an
 * existing node. equals and hashCode cover exactly these three values, so elements with equal
 * settings compare and hash alike.
 */
package unnamed;

final class OffsetModifierElement extends r21 {
    public float x;
    public float y;
    public boolean rtlAware;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {

            return true;

        }

        // x and y are compared through sz.c rather than with ==, while the flag is compared
        // directly.
        return ((obj instanceof OffsetModifierElement) &&

                sz.c(this.x, ((OffsetModifierElement) obj).x) &&

                sz.c(this.y, ((OffsetModifierElement) obj).y) &&

                this.rtlAware == ((OffsetModifierElement) obj).rtlAware);
    }

    @Override
    public final int hashCode() {
        // The float hash of x is multiplied by 31 and passed with y to MiscUtil.hashCombineFloat,
        // and the flag's hash is added last, so all three fields feed the result.
        return Boolean.hashCode(this.rtlAware) +

                MiscUtil.hashCombineFloat(this.y, Float.hashCode(this.x) * 31, 31);
    }

    @Override
    public final l21 f() {
        float x = this.x;
        float y = this.y;
        boolean rtlAware = this.rtlAware;
        ma1 offsetModifierNode = new ma1();
        offsetModifierNode.r = x;
        offsetModifierNode.s = y;
        offsetModifierNode.t = rtlAware;
        return offsetModifierNode;
    }

    @Override
    public final void g(l21 node) {
        ma1 offsetModifierNode = (ma1) node;
        float x = this.x;
        float y = this.y;
        boolean rtlAware = this.rtlAware;
        // The call on tg.U(offsetModifierNode) happens only when at least one stored value differs
        // from this element; the three fields are overwritten either way.
        if (!sz.c(offsetModifierNode.r, x) ||
                !sz.c(offsetModifierNode.s, y) ||
                offsetModifierNode.t != rtlAware) {
            tg.U(offsetModifierNode).X(false);
        }
        offsetModifierNode.r = x;
        offsetModifierNode.s = y;
        offsetModifierNode.t = rtlAware;
    }

    @Override
    public final String toString() {
        return MiscUtil.buildStrings("OffsetModifierElement(x=", sz.d(this.x), ", y=", sz.d(this.y), ", rtlAware=").append(this.rtlAware).append(")").toString();
    }

    public OffsetModifierElement() {}
}
