/*
 * An immutable path segment holding three pairs of relative offsets, with value-based equality,
 * hashing and a readable toString.
 */
package unnamed;

public final class RelativeCurveTo extends PathSegment {
    public final float dx1;
    public final float dy1;
    public final float dx2;
    public final float dy2;
    public final float dx3;
    public final float dy3;

    public RelativeCurveTo(float f, float f2, float f3, float f4, float f5, float f6) {
        // Passes 2 to the PathSegment constructor; the six offsets are stored unchanged.
        super(2);
        this.dx1 = f;
        this.dy1 = f2;
        this.dx2 = f3;
        this.dy2 = f4;
        this.dx3 = f5;
        this.dy3 = f6;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RelativeCurveTo)) {
            return false;
        }
        RelativeCurveTo that = (RelativeCurveTo) other;
        // Float.compare makes NaN equal to NaN and keeps 0.0F and -0.0F distinct, unlike ==.
        return Float.compare(this.dx1, that.dx1) == 0
                && Float.compare(this.dy1, that.dy1) == 0
                && Float.compare(this.dx2, that.dx2) == 0
                && Float.compare(this.dy2, that.dy2) == 0
                && Float.compare(this.dx3, that.dx3) == 0
                && Float.compare(this.dy3, that.dy3) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash starts from dx1 times 31 and folds in each later field through hashCombineFloat
        // with 31, adding dy3's hash last with no further multiply, so field order affects the
        // result.
        int i = Float.hashCode(dx1) * 31;
        int hashCode = MiscUtil.hashCombineFloat(dy1, i, 31);
        int hashCode2 = MiscUtil.hashCombineFloat(dx2, hashCode, 31);
        int hashCode3 = MiscUtil.hashCombineFloat(dy2, hashCode2, 31);
        int hashCode4 = MiscUtil.hashCombineFloat(dx3, hashCode3, 31);
        return Float.hashCode(dy3) + hashCode4;
    }

    @Override
    public final String toString() {
        // The output reads RelativeCurveTo(dx1=..., dy1=..., dx2=..., dy2=..., dx3=..., dy3=...),
        // with each float as StringBuilder appends it.
        StringBuilder builder = MiscUtil.buildFloatsMixed("RelativeCurveTo(dx1=", this.dx1, ", dy1=", this.dy1, ", dx2=");
        MiscUtil.appendFloatsAndStrings(builder, this.dx2, ", dy2=", this.dy2, ", dx3=");
        builder.append(this.dx3);
        builder.append(", dy3=");
        builder.append(this.dy3);
        builder.append(")");
        return builder.toString();
    }
}
