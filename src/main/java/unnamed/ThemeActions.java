/*
 * Turns each Theme page choice into one call to ThemeSettingsStore. Each setter passes its own
 * value plus a nine-bit keep mask to the shared save helper. save hands the store a function that
 * copies the current ThemeSettingsData with those arguments. activity is held here but is not read
 * by any shown method.
 */
package unnamed;

import android.app.Activity;

/**
 * The Theme page's actions: each stores one changed choice through ThemeSettingsStore, which the app
 * follows at once. activity is the page's activity.
 */
public final class ThemeActions {
    public Activity activity;

    /**
     * keep has bits 0–8 in argument order, from themeMode up to pageScale. Each setter clears only
     * its own bit and passes 0, false or null for the other eight values.
     */
    private static void save(int keep, int themeMode, int keyColor, String colorStyle, String specName, boolean navigationBadge,
            boolean predictiveBack, boolean swipeToDismiss, int pagerGesture, float pageScale) {
        ThemeSettingsStore.INSTANCE.save(data -> ThemeSettingsData.copy((ThemeSettingsData) data, themeMode, keyColor, colorStyle,
                specName, navigationBadge, predictiveBack, swipeToDismiss, pagerGesture, pageScale, keep));
    }

    public void setThemeMode(int mode) {
        save(511 & ~1, mode, 0, null, null, false, false, false, 0, 0F);
    }

    public void setKeyColor(int color) {
        // 511 & ~2 = 509 clears bit 1, the position of keyColor, the second value.
        save(511 & ~2, 0, color, null, null, false, false, false, 0, 0F);
    }

    public void setColorStyle(String style) {
        save(511 & ~4, 0, 0, style, null, false, false, false, 0, 0F);
    }

    public void setColorSpec(String spec) {
        save(511 & ~8, 0, 0, null, spec, false, false, false, 0, 0F);
    }

    public void setNavigationBadge(boolean on) {
        save(511 & ~16, 0, 0, null, null, on, false, false, 0, 0F);
    }

    public void setPredictiveBack(boolean on) {
        save(511 & ~32, 0, 0, null, null, false, on, false, 0, 0F);
    }

    public void setSwipeToDismiss(boolean on) {
        save(511 & ~64, 0, 0, null, null, false, false, on, 0, 0F);
    }

    public void setPagerGesture(int gesture) {
        save(511 & ~128, 0, 0, null, null, false, false, false, gesture, 0F);
    }

    public void setPageScale(float scale) {
        save(511 & ~256, 0, 0, null, null, false, false, false, 0, scale);
    }
}
