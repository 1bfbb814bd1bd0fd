/*
 * Path segment of kind 3, which is passed to super, holding one y value that alone drives equals,
 * hashCode and toString.
 */
package unnamed;

public final class VerticalTo extends PathSegment {
    public final float y;

    public VerticalTo(float f) {
        super(3);
        this.y = f;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof VerticalTo)) {
            return false;
        }
        VerticalTo verticalTo = (VerticalTo) object;
        // Float.compare counts NaN equal to NaN and 0.0f unequal to -0.0f, consistent with
        // Float.hashCode.
        return Float.compare(this.y, verticalTo.y) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.y);
    }

    public final String toString() {
        return "VerticalTo(y=" + this.y + ")";
    }
}
