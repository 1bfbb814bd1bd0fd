package unnamed;

/**
 * What the store loads: the color source, and whether root colors come from the platform's
 * WallpaperColors extractor (androidWallpaper) rather than ImageUtils.extractPalette. Compared by
 * value in setSource, by reference where stale work is dropped.
 */
public final class ColorRequest {
    public final ColorSource source;
    public final boolean androidWallpaper;

    public ColorRequest(ColorSource source, boolean androidWallpaper) {
        this.source = source;
        this.androidWallpaper = androidWallpaper;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ColorRequest)) return false;
        ColorRequest that = (ColorRequest) other;
        return this.source == that.source && this.androidWallpaper == that.androidWallpaper;
    }

    @Override
    public int hashCode() {
        return this.source.hashCode() * 31 + Boolean.hashCode(this.androidWallpaper);
    }

    @Override
    public String toString() {
        return "ColorRequest(source=" + this.source + ", androidWallpaper=" + this.androidWallpaper + ")";
    }
}
