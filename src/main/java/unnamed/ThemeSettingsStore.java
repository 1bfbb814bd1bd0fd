/*
 * ThemeSettingsStore keeps the settings app's current appearance in the defaultSettings state
 * flow, exposed read-only as settingsFlow. load fills it once from the "manager_ui" preferences.
 * save then replaces it through an update function, writes it back to the preferences and
 * publishes a clamped copy. Both methods lock the single instance, so a save never interleaves
 * with the first load.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ThemeSettingsStore {
    /**
     * Null until load runs; once set, later loads return at once and save starts writing to disk.
     */
    public static SharedPreferences prefs;
    public static final ThemeSettingsStore INSTANCE = new ThemeSettingsStore();
    public static final MutableStateFlow defaultSettings;
    public static final StateFlow settingsFlow;

    static {
        // The starting value uses the same fallbacks as load, so the pages see these values before
        // any load.
        final MutableStateFlow mutableStateFlow = StateFlowKt
                .MutableStateFlow(new ThemeSettingsData(0, 0, "TonalSpot", "Spec2025", true, true, true, 1, 1.0f));
        defaultSettings = mutableStateFlow;
        settingsFlow = FlowKt.asStateFlow(mutableStateFlow);
    }

    public final synchronized void load(Context context) {
        // Only the first call reads the preferences; later calls keep whatever save has published
        // since.
        if (prefs != null) {
            return;
        }
        final SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("manager_ui",
                Context.MODE_PRIVATE);
        prefs = sharedPreferences;
        // Clears five keys that neither load nor save reads or writes.
        sharedPreferences.edit().remove("check_update").remove("monet").remove("blur").remove("floating_bar").remove("glass_bar").apply();
        final MutableStateFlow mutableStateFlow = defaultSettings;
        final String style = sharedPreferences.getString("color_style", "TonalSpot");
        final String spec = sharedPreferences.getString("color_spec", "Spec2025");
        // Stored values out of range are clamped (theme_mode 7 reads as 2, page_scale 1.5 as 1.1),
        // but key_color is taken as stored.
        final ThemeSettingsData themeSettingsData = new ThemeSettingsData(
                RangesKt.coerceIn(sharedPreferences.getInt("theme_mode", 0), 0, 2),
                sharedPreferences.getInt("key_color", 0),
                style == null ? "TonalSpot" : style,
                spec == null ? "Spec2025" : spec,
                sharedPreferences.getBoolean("navigation_badge", true),
                sharedPreferences.getBoolean("predictive_back", true),
                sharedPreferences.getBoolean("swipe_dismiss", true),
                RangesKt.coerceIn(sharedPreferences.getInt("pager_gesture", 1), 0, 2),
                RangesKt.coerceIn(sharedPreferences.getFloat("page_scale", 1.0F), 0.8F, 1.1F));
        mutableStateFlow.setValue(themeSettingsData);
    }

    /**
     * Applies update to the current settings. Preferences are written only after load has set prefs,
     * but the state flow is always updated.
     */
    public final synchronized void save(Function1 update) {
        final MutableStateFlow mutableStateFlow = defaultSettings;
        // update receives the current value and returns the new one; it runs while the lock is
        // held.
        final ThemeSettingsData settings = (ThemeSettingsData) update.invoke(mutableStateFlow.getValue());
        final SharedPreferences prefs2 = prefs;
        if (prefs2 != null) {
            final SharedPreferences.Editor editor = prefs2.edit();
            if (editor != null) {
                editor.putInt("theme_mode", settings.themeMode);
                editor.putInt("key_color", settings.keyColor);
                editor.putString("color_style", settings.colorStyle);
                editor.putString("color_spec", settings.specName);
                editor.putBoolean("navigation_badge", settings.navigationBadge);
                editor.putBoolean("predictive_back", settings.predictiveBack);
                editor.putBoolean("swipe_dismiss", settings.swipeToDismiss);
                editor.putInt("pager_gesture", RangesKt.coerceIn(settings.pagerGesture, 0, 2));
                editor.putFloat("page_scale", RangesKt.coerceIn(settings.pageScale, 0.8F, 1.1F));
                editor.apply();
            }
        }
        // Mask 126 covers bits 2 to 64, so key colour, style, spec and the three switches keep
        // settings' values; the placeholders are ignored. Mode, gesture and scale are clamped, so
        // a pageScale of 0.5 is published as 0.8.
        ThemeSettingsData saved = ThemeSettingsData.copy(settings, RangesKt.coerceIn(settings.themeMode, 0, 2),
                0, null, null, false, false, false,
                RangesKt.coerceIn(settings.pagerGesture, 0, 2),
                RangesKt.coerceIn(settings.pageScale, 0.8F, 1.1F), 126);
        mutableStateFlow.setValue(saved);
    }
}
