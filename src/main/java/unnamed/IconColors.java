package unnamed;

/**
 * The two colours (ARGB) the hooks' shaped icons are drawn in, as ShapedBitmapDrawable reads them:
 * the foreground colour (the glyph) and the background colour (the shape), the two values the
 * drawable keeps in currentForeground and currentBackground.
 */
public final class IconColors {
    public final int foreground;
    public final int background;

    public IconColors(int foreground, int background) {
        this.foreground = foreground;
        this.background = background;
    }

}
