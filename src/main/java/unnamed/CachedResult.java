package unnamed;

/**
 * The last home image loaded, kept with the identity of the wallpaper it was read from, so a
 * later load of the same wallpaper can reuse it.
 */
public final class CachedResult {
    public RootIdentity identity;
    public WallpaperImage image;

    @Override
    public String toString() {
        return "CachedResult(identity=" + this.identity + ", image=" + this.image + ")";
    }
}
