package unnamed;

public final class UiLanguageCompanion {
    /**
     * The language whose stored value equals value; any other text, as well as null, means SYSTEM.
     */
    public static UiLanguage fromValue(String value) {
        for (UiLanguage language : UiLanguage.values()) {
            if (language.value.equals(value)) {
                return language;
            }
        }
        return UiLanguage.SYSTEM;
    }
}
