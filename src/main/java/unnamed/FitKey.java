package unnamed;

/**
 * The layout a ShapeMask's fitted scales were computed for: the shape's width and height and its
 * clamped corner radius, in pixels.
 */
public final class FitKey {
    public final float width;
    public final float height;
    public final float radius;

    public FitKey(float width, float height, float radius) {
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FitKey)) return false;
        FitKey that = (FitKey) other;
        return Float.compare(width, that.width) == 0 && Float.compare(height, that.height) == 0
                && Float.compare(radius, that.radius) == 0;
    }

    @Override
    public int hashCode() {
        return (Float.hashCode(width) * 31 + Float.hashCode(height)) * 31 + Float.hashCode(radius);
    }

    @Override
    public String toString() {
        return "FitKey(width=" + width + ", height=" + height + ", radius=" + radius + ")";
    }
}
