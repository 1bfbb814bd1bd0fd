package unnamed

import android.content.Context

/**
 * What the main page shows of the app's own settings and changes with the activity: the language
 * of the settings app, stored as `ui_language` in the `monoicon_config` preferences (the activity
 * applies it to its context when it is created).
 */
data class SettingsState(@JvmField val uiLanguage: UiLanguage) {
    companion object {
        const val PREFERENCES = "monoicon_config"
        const val LANGUAGE_KEY = "ui_language"

        /** Reads the stored settings; a missing or unknown language reads as [UiLanguage.SYSTEM]. */
        @JvmStatic
        fun read(context: Context): SettingsState {
            val stored = context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(LANGUAGE_KEY, UiLanguage.SYSTEM.value)
            return SettingsState(UiLanguageCompanion.fromValue(stored))
        }
    }
}
