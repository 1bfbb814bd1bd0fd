package unnamed;

import android.graphics.Bitmap;

/**
 * A loaded home wallpaper image and where it stands: READY for the wallpaper itself, THUMBNAIL
 * for a live wallpaper's thumbnail.
 */
public final class WallpaperImage {
    public Bitmap bitmap;
    public ImageOrigin origin;

    public WallpaperImage() {
    }

    public WallpaperImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.origin = ImageOrigin.READY;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WallpaperImage)) return false;
        WallpaperImage that = (WallpaperImage) other;
        return java.util.Objects.equals(this.bitmap, that.bitmap) && this.origin == that.origin;
    }

    @Override
    public int hashCode() {
        return (this.bitmap == null ? 0 : this.bitmap.hashCode()) * 31
                + (this.origin == null ? 0 : this.origin.hashCode());
    }

    @Override
    public String toString() {
        return "WallpaperImage(bitmap=" + this.bitmap + ", origin=" + this.origin + ")";
    }
}
