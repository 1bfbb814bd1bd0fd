package unnamed;

/**
 * The extractor that turns the wallpaper bitmap read through root into seed colors.
 * ANDROID_WALLPAPER uses the platform's WallpaperColors; the others use ImageUtils.extractPalette.
 */
public enum ColorProviderType {
    ANDROID_WALLPAPER
}
