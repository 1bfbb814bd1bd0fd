package unnamed;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;

/** What the Theme page and the root read of the stored appearance while they compose. */
public final class ThemeStates {
    private ThemeStates() {
    }

    /** The stored appearance; the caller recomposes when ThemeSettingsStore publishes a new one. */
    public static ThemeSettingsData current(Composer composer) {
        return (ThemeSettingsData) SnapshotStateKt.collectAsState(ThemeSettingsStore.settingsFlow, null, composer, 0, 1).getValue();
    }

    /** Whether the app is dark: as the system is for mode 0, light for 1, dark for 2. */
    public static boolean isDark(Composer composer) {
        int mode = current(composer).themeMode;
        return mode == 0 ? DarkThemeKt.isSystemInDarkTheme(composer, 0) : mode == 2;
    }
}
