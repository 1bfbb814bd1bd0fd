/*
 * Stores the seven parameters of one relative arc step as final fields and passes 3 to the nh1
 * constructor. equals compares every field, hashCode mixes every field, and toString prints every
 * field by name. Two instances built from the same arguments are therefore equal.
 */
package unnamed;

public final class RelativeArcTo
extends nh1 {
    public final boolean isMoreThanHalf;
    public final boolean isPositiveArc;
    public final float horizontalEllipseRadius;
    public final float verticalEllipseRadius;
    public final float arcStartDx;
    public final float arcStartDy;
    public final float theta;

    /**
     * Arguments come in a different order from the field declarations: the two radii, then theta,
     * then the two flags, then the two offsets.
     */
    public RelativeArcTo(float horizontalEllipseRadius, float verticalEllipseRadius, float theta, boolean isMoreThanHalf, boolean isPositiveArc, float arcStartDx, float arcStartDy) {
        super(3);
        this.horizontalEllipseRadius = horizontalEllipseRadius;
        this.verticalEllipseRadius = verticalEllipseRadius;
        this.theta = theta;
        this.isMoreThanHalf = isMoreThanHalf;
        this.isPositiveArc = isPositiveArc;
        this.arcStartDx = arcStartDx;
        this.arcStartDy = arcStartDy;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RelativeArcTo)) {
            return false;
        }
        object = (RelativeArcTo)object;
        // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0F as different from -0.0F,
        // so an arc with a -0.0F radius does not equal one with 0.0F.
        if (Float.compare(this.horizontalEllipseRadius, ((RelativeArcTo)object).horizontalEllipseRadius) != 0) {
            return false;
        }
        if (Float.compare(this.verticalEllipseRadius, ((RelativeArcTo)object).verticalEllipseRadius) != 0) {
            return false;
        }
        if (Float.compare(this.theta, ((RelativeArcTo)object).theta) != 0) {
            return false;
        }
        if (this.isMoreThanHalf != ((RelativeArcTo)object).isMoreThanHalf) {
            return false;
        }
        if (this.isPositiveArc != ((RelativeArcTo)object).isPositiveArc) {
            return false;
        }
        if (Float.compare(this.arcStartDx, ((RelativeArcTo)object).arcStartDx) != 0) {
            return false;
        }
        return Float.compare(this.arcStartDy, ((RelativeArcTo)object).arcStartDy) == 0;
    }

    public final int hashCode() {
        // The running hash starts at Float.hashCode(horizontalEllipseRadius) * 31 and passes
        // through the MiscUtil helpers, each given 31, for vertical radius, theta, isMoreThanHalf,
        // isPositiveArc and arcStartDx in turn. Float.hashCode(arcStartDy) is then added without
        // another multiply.
        return Float.hashCode(this.arcStartDy) + MiscUtil.hashCombineFloat(this.arcStartDx, MiscUtil.hashCombineBoolean(this.isPositiveArc, MiscUtil.hashCombineBoolean(this.isMoreThanHalf, MiscUtil.hashCombineFloat(this.theta, MiscUtil.hashCombineFloat(this.verticalEllipseRadius, Float.hashCode(this.horizontalEllipseRadius) * 31, 31), 31), 31), 31), 31);
    }

    public final String toString() {
        // Prints fields in constructor order: radii 1 and 2, theta 0, both flags false and offsets
        // 3 and 4 give RelativeArcTo(horizontalEllipseRadius=1.0, verticalEllipseRadius=2.0,
        // theta=0.0, isMoreThanHalf=false, isPositiveArc=false, arcStartDx=3.0, arcStartDy=4.0).
        StringBuilder stringBuilder = new StringBuilder("RelativeArcTo(horizontalEllipseRadius=");
        stringBuilder.append(this.horizontalEllipseRadius);
        stringBuilder.append(", verticalEllipseRadius=");
        stringBuilder.append(this.verticalEllipseRadius);
        stringBuilder.append(", theta=");
        stringBuilder.append(this.theta);
        stringBuilder.append(", isMoreThanHalf=");
        stringBuilder.append(this.isMoreThanHalf);
        stringBuilder.append(", isPositiveArc=");
        stringBuilder.append(this.isPositiveArc);
        stringBuilder.append(", arcStartDx=");
        stringBuilder.append(this.arcStartDx);
        stringBuilder.append(", arcStartDy=");
        stringBuilder.append(this.arcStartDy);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
