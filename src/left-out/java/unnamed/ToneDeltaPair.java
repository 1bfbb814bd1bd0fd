/*
 * Immutable value describing a required tone difference between two roles: the delta amount, its
 * polarity, whether the pair stays together and how strictly the delta applies. Equality and
 * hashing cover all six fields.
 */
package unnamed;

public final class ToneDeltaPair {

    public final ToneRole roleA;

    public final ToneRole roleB;

    public final double delta;

    public final DeltaPolarity polarity;
    public final boolean stayTogether;

    public final DeltaConstraint deltaConstraint;

    // Bit 0x10 of defaultsMask defaults stayTogether to true, bit 0x20 defaults deltaConstraint to EXACT.
    public ToneDeltaPair(ToneRole roleA, ToneRole roleB, double delta, DeltaPolarity polarity, boolean stayTogether, DeltaConstraint deltaConstraint, int defaultsMask) {
        // Defaults are resolved before any field is set, so a set bit wins over the argument
        // passed; mask 0x30 yields stayTogether true and EXACT whatever the inputs.
        DeltaConstraint constraint = (defaultsMask & 0x20) != 0 ? DeltaConstraint.EXACT : deltaConstraint;
        boolean together = (defaultsMask & 0x10) != 0 ? true : stayTogether;
        this.roleA = roleA;
        this.roleB = roleB;
        this.delta = delta;
        this.polarity = polarity;
        this.stayTogether = together;
        this.deltaConstraint = constraint;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ToneDeltaPair) {
                ToneDeltaPair that = (ToneDeltaPair) other;
                // Double.compare is used for delta, so NaN equals NaN while 0.0 and -0.0 count as
                // different.
                if (ObjectUtils.equal(this.roleA, that.roleA) && ObjectUtils.equal(this.roleB, that.roleB)
                        && Double.compare(this.delta, that.delta) == 0 && this.polarity == that.polarity
                        && this.stayTogether == that.stayTogether && this.deltaConstraint == that.deltaConstraint) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, the same fields equals checks,
        // so equal pairs get equal hashes.
        int i = this.roleA.hashCode() * 31;
        int i2 = (this.roleB.hashCode() + i) * 31;
        int i3 = CommonOps.hashDouble(this.delta, i2, 31);
        int i4 = (this.polarity.hashCode() + i3) * 31;
        int i5 = CommonOps.hashBoolean(this.stayTogether, i4, 31);
        return this.deltaConstraint.hashCode() + i5;
    }

    @Override
    public final String toString() {
        return "ToneDeltaPair(roleA=" + this.roleA + ", roleB=" + this.roleB + ", delta=" + this.delta + ", polarity=" + this.polarity + ", stayTogether=" + this.stayTogether + ", deltaConstraint=" + this.deltaConstraint + ")";
    }
}
