package unnamed;

/**
 * The two colours (ARGB) the hooks' shaped icons are drawn in, as ShapedBitmapDrawable reads them:
 * width holds the foreground colour (the glyph) and height the background colour (the shape),
 * the two values the drawable keeps in targetWidth and targetHeight.
 */
public final class Dimensions {
    public final int width;
    public final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

}
