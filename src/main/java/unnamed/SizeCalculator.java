package unnamed;

import kotlin.Pair;

/**
 * Image size limits for decoding and drawing bitmaps.
 */
public final class SizeCalculator {
    private SizeCalculator() {
    }

    /**
     * Scales width x height down, keeping the aspect ratio, until no side exceeds maxSide and the
     * area is at most maxPixels; sizes that already fit are returned unchanged, and nothing is
     * scaled up. Sides are rounded down, so the limits hold after rounding, and are at least 1.
     * Example: 4000 x 3000 with 1536 and 1500000 gives 1414 x 1060.
     */
    public static Pair fitSize(int width, int height, int maxSide, int maxPixels) {
        int w = Math.max(width, 1);
        int h = Math.max(height, 1);
        double scale = Math.min(1.0, Math.min((double) maxSide / Math.max(w, h),
                Math.sqrt((double) maxPixels / ((double) w * (double) h))));
        int outW = Math.max(1, (int) Math.floor(w * scale));
        int outH = Math.max(1, (int) Math.floor(h * scale));
        return new Pair(Integer.valueOf(outW), Integer.valueOf(outH));
    }
}
