package unnamed;

/**
 * Where the wallpaper colors come from. SYSTEM_FIRST takes the system's wallpaper colors and falls
 * back to the colors read from the wallpaper through root when the system has none; SYSTEM_ONLY
 * and ROOT_ONLY use one source alone. The order matters: WallpaperSnapshot switches on the
 * ordinal.
 */
public enum ColorSource {
    SYSTEM_FIRST,
    SYSTEM_ONLY,
    ROOT_ONLY;

    /** The source used until a setting picks another one. */
    public static final ColorSource DEFAULT = SYSTEM_FIRST;
}
