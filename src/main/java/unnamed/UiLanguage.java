package unnamed;

/**
 * The settings app's language, stored under "ui_language" in the "monoicon_config" preferences.
 * SYSTEM follows the device locale; the other two force their locale.
 */
public enum UiLanguage {
    SYSTEM("system"),
    SIMPLIFIED_CHINESE("zh-CN"),
    ENGLISH("en");

    public static final UiLanguageCompanion Companion = new UiLanguageCompanion();

    /** The text stored in the preferences for this language. */
    public final String value;

    UiLanguage(String value) {
        this.value = value;
    }
}
