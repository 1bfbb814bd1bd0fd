package unnamed;

/**
 * Where the wallpaper image behind a WallpaperSnapshot stands: still loading, loaded from the
 * wallpaper itself, or only a live wallpaper's thumbnail.
 */
public enum ImageOrigin {
    LOADING,
    READY,
    THUMBNAIL
}
