package unnamed;

/**
 * The extractor that turns the wallpaper bitmap read through root into seed colors.
 * ANDROID_WALLPAPER uses the platform's WallpaperColors; the others use ImageUtils.extractPalette.
 */
public enum ColorProviderType {
    ANDROID_WALLPAPER;

    /** The extractors in their order on the icon page's engine picker. */
    public static final java.util.List<ColorProviderType> ENTRIES = java.util.List.of(values());

    public static final EnumParsers PARSERS = EnumParsers.INSTANCE;
}
