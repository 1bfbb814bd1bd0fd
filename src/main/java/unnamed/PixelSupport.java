package unnamed;

/**
 * The pixel tests of IconUtils.isBackgroundDetailed: whether two neighbouring pixels of a background
 * differ so little that it still counts as smooth, and how sharply the colour bends across three
 * pixels in a row.
 */
public final class PixelSupport {
    private PixelSupport() {
    }

    /**
     * True when the pixel at (x, y) is close to its neighbour color: no channel differs by more
     * than 8, or by more than 32 when either pixel lies on the border of the given width.
     */
    public static boolean isSmoothNeighbor(boolean inner, int color, int[] pixels, int width, int border, int height, int x, int y) {
        boolean otherInner = x >= border && y >= border && x < width - border && y < height - border;
        int limit = inner && otherInner ? 8 : 32;
        int other = pixels[y * width + x];
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs((color >>> shift & 0xff) - (other >>> shift & 0xff)) > limit) {
                return false;
            }
        }
        return true;
    }

    /** The largest second difference |a - 2b + c| over the red, green and blue channels. */
    public static int colorDistance(int a, int b, int c) {
        int distance = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            distance = Math.max(distance, Math.abs((a >>> shift & 0xff) - 2 * (b >>> shift & 0xff) + (c >>> shift & 0xff)));
        }
        return distance;
    }
}
