/*
 * A corner size given as a percentage of the shape's shorter side. Equality and the hash code both
 * use the exact float value of percent.
 */
package unnamed;

public final class PercentCornerSize implements CornerSizeSpec {

    public float percent;

    @Override
    public final float resolve(long size, ScreenDensity density) {
        float minDimension = SizeMath.minDimension(size);
        // Example: percent 25 on a 200 by 80 size, where minDimension gives 80, resolves to 25 /
        // 100 * 80 = 20 pixels.
        return this.percent / 100.0F * minDimension;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof PercentCornerSize)) {
                return false;
            }

            PercentCornerSize that = (PercentCornerSize) other;
            // Float.compare counts NaN as equal to NaN and counts 0.0 as different from -0.0,
            // which matches Float.hashCode.
            if (Float.compare(this.percent, that.percent) != 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.percent);
    }

    @Override
    public final String toString() {
        return "CornerSize(size = " + this.percent + "%)";
    }
}
