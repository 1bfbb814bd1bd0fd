package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sets up icon theming in a hooked process: the render settings are read from the module's
 * configuration with context, and the shaped icons are dropped and the settings read again when
 * the configuration (ConfigHolder.refresh) or the wallpaper colours (ValueMapper kind 21) change.
 */
public final class ThemeHooks {
    /** Held here: the preferences keep their listeners only weakly. */
    private static SharedPreferences.OnSharedPreferenceChangeListener settingsListener;

    private ThemeHooks() {
    }

    public static void attach(Context context) {
        ConfigHolder.themeSource = () -> RendererSelector.select(context);
        ValueMapper onWallpaper = new ValueMapper((byte) 21);
        WallpaperColorStore.listeners.add((SnapshotListener) onWallpaper::invoke);
        settingsListener = (preferences, key) -> {
            CacheRegistry.memoryCache.clear();
            CacheRegistry.smallCache.clear();
            ConfigHolder.refresh();
        };
        AppResources.preferences(context).registerOnSharedPreferenceChangeListener(settingsListener);
    }
}
