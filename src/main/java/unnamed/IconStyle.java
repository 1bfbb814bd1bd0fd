package unnamed;

/**
 * Where a themed icon's glyph is taken from: the app's own monochrome layer (the themed-icon
 * layer of an adaptive icon), the Lawnicons masks bundled with the module, or a mask generated
 * from the full-colour icon. It is the "default_icon_source_style" setting, stored as key, and
 * the per-app style in AppIconOverrides.
 */
public enum IconStyle {
    MONOCHROME("monochrome"),
    LAWNICONS("lawnicons"),
    GENERATED("generated");

    /** The styles in their order on the icon page's picker. */
    public static final java.util.List<IconStyle> ENTRIES = java.util.List.of(values());

    public final String key;

    IconStyle(String key) {
        this.key = key;
    }

    /**
     * True when the style looks the icon up in the Lawnicons bundle first
     * (source 7 of RenderRequest), before the app's own layers.
     */
    public final boolean usesLawnicons() {
        return this == LAWNICONS;
    }

    /** The style stored under key, or null for a missing or unknown key. */
    public static IconStyle fromKey(String key) {
        for (IconStyle style : values()) {
            if (style.key.equals(key)) {
                return style;
            }
        }
        return null;
    }
}
