/*
 * Stores a white point as CIE xy chromaticity with value equality. a() converts it to XYZ, scaled
 * so that Y is 1.
 */
package unnamed;

public final class WhitePoint {
    public final float x;
    public final float y;

    public WhitePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float[] a() {
        float X = this.x;
        float Y = this.y;
        // For example, x 0.3127 and y 0.329 give X 0.9505 and Z 1.0891. A y of 0 makes X and Z
        // infinite or NaN.
        float Z = (1.0F - X - Y) / Y;
        return new float[]{X / Y, 1.0F, Z};
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WhitePoint)) {
            return false;
        }
        WhitePoint other = (WhitePoint) o;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches Float.hashCode.
        if (Float.compare(this.x, other.x) != 0) {
            return false;
        }
        return Float.compare(this.y, other.y) == 0;
    }

    @Override
    public final int hashCode() {
        int hash = Float.hashCode(this.x) * 31;
        return Float.hashCode(this.y) + hash;
    }

    @Override
    public final String toString() {
        return "WhitePoint(x=" + this.x + ", y=" + this.y + ")";
    }
}
