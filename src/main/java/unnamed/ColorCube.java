package unnamed;

/**
 * A box of the 33 x 33 x 33 color histogram in ImageUtils.extractPalette: the cells with
 * rMin < r <= rMax, gMin < g <= gMax and bMin < b <= bMax, and its volume in cells.
 */
public final class ColorCube {
    public int rMin;
    public int rMax;
    public int gMin;
    public int gMax;
    public int bMin;
    public int bMax;
    public int volume;
}
