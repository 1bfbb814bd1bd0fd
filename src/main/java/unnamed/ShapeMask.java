package unnamed;

import kotlin.ranges.RangesKt;

/**
 * The outline of a mask's opaque part, used to fit the mask inside a rounded shape: the corners of
 * every opaque pixel that borders a transparent pixel or the mask's edge, as x,y pairs in mask
 * pixels. The scales fitted for the last layout are cached on it, keyed by lastKey.
 */
public final class ShapeMask {
    /**
     * Largest extent of the outline as a fraction of the shape's short side: the adaptive-icon
     * safe zone, a 66 dp circle in the 108 dp layer.
     */
    public static final float fillFraction = 66f / 108f;

    public final int width;
    public final int height;
    public final float[] points;
    /** Largest distance of an outline point from the mask's centre along either axis. */
    public final float halfExtent;
    /** Largest scale keeping every outline point inside the shape, for lastKey. */
    public float fitScale;
    /** fitScale, further limited so the outline spans at most fillFraction of the short side. */
    public float cappedScale;
    public FitKey lastKey;

    public ShapeMask(int width, int height, float[] points, float halfExtent) {
        this.width = width;
        this.height = height;
        this.points = points;
        this.halfExtent = halfExtent;
    }

    /**
     * The outline of alpha (one byte per pixel, rows of width bytes; any non-zero alpha counts as
     * opaque), or null when no pixel is opaque.
     */
    public static ShapeMask createMask(byte[] alpha, int width, int height) {
        float[] points = new float[64];
        int count = 0;
        float halfExtent = 0f;
        float centerX = width / 2f;
        float centerY = height / 2f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (alpha[y * width + x] == 0) continue;
                boolean edge = x == 0 || y == 0 || x == width - 1 || y == height - 1
                        || alpha[y * width + x - 1] == 0 || alpha[y * width + x + 1] == 0
                        || alpha[(y - 1) * width + x] == 0 || alpha[(y + 1) * width + x] == 0;
                if (!edge) continue;
                if (count + 8 > points.length) {
                    points = java.util.Arrays.copyOf(points, points.length * 2);
                }
                // The pixel's four corners: containing them contains the whole pixel.
                for (int corner = 0; corner < 4; corner++) {
                    float px = x + (corner & 1);
                    float py = y + (corner >> 1);
                    points[count++] = px;
                    points[count++] = py;
                    halfExtent = Math.max(halfExtent, Math.max(Math.abs(px - centerX), Math.abs(py - centerY)));
                }
            }
        }
        if (count == 0) return null;
        return new ShapeMask(width, height, java.util.Arrays.copyOf(points, count), halfExtent);
    }

    /**
     * The weight that mixes fitScale (0) and cappedScale (1), clamped to 0..1; NaN gives 0.
     */
    public static float clampRadius(float weight) {
        return Float.isNaN(weight) ? 0f : RangesKt.coerceIn(weight, 0f, 1f);
    }
}
