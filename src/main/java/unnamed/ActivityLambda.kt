package unnamed

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * Applies the settings the main page hands it. A new language is stored under `ui_language` in
 * `monoicon_config` and the activity is recreated, because the activity sets its locale only when
 * its context is attached. The same settings again change nothing.
 */
class ActivityLambda(@JvmField val kind: Byte) : (SettingsState) -> Unit {
    @JvmField
    var activity: Activity? = null

    @JvmField
    var state: MutableState<SettingsState>? = null

    override fun invoke(settings: SettingsState) {
        val state = state!!
        val activity = activity!!
        if (settings == state.value) {
            return
        }
        // Written at once (commit), so the recreated activity reads the new value.
        activity.applicationContext.getSharedPreferences(SettingsState.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(SettingsState.LANGUAGE_KEY, settings.uiLanguage.value)
            .commit()
        state.value = settings
        activity.recreate()
    }
}
