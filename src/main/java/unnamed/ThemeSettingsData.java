package unnamed;

/**
 * The settings app's own appearance as ThemeSettingsStore stores it in the "manager_ui" preferences:
 * theme mode (0 system, 1 light, 2 dark), key colour (0 for the default), colour style and spec
 * names, the navigation badge, predictive back, swipe-to-dismiss, the pager gesture (0-2) and the
 * page scale (0.8-1.1).
 */
public final class ThemeSettingsData {
    public final int themeMode;
    public final int keyColor;
    public final String colorStyle;
    public final String specName;
    public final boolean navigationBadge;
    public final boolean predictiveBack;
    public final boolean swipeToDismiss;
    public final int pagerGesture;
    public final float pageScale;

    public ThemeSettingsData(int themeMode, int keyColor, String colorStyle, String specName, boolean navigationBadge,
            boolean predictiveBack, boolean swipeToDismiss, int pagerGesture, float pageScale) {
        this.themeMode = themeMode;
        this.keyColor = keyColor;
        this.colorStyle = colorStyle;
        this.specName = specName;
        this.navigationBadge = navigationBadge;
        this.predictiveBack = predictiveBack;
        this.swipeToDismiss = swipeToDismiss;
        this.pagerGesture = pagerGesture;
        this.pageScale = pageScale;
    }

    /**
     * A copy of data with the given values; each field whose bit (in declaration order, themeMode
     * first) is set in mask keeps data's value instead.
     */
    public static ThemeSettingsData copy(ThemeSettingsData data, int themeMode, int keyColor, String colorStyle,
            String specName, boolean navigationBadge, boolean predictiveBack, boolean swipeToDismiss, int pagerGesture,
            float pageScale, int mask) {
        return new ThemeSettingsData((mask & 1) != 0 ? data.themeMode : themeMode, (mask & 2) != 0 ? data.keyColor : keyColor,
                (mask & 4) != 0 ? data.colorStyle : colorStyle, (mask & 8) != 0 ? data.specName : specName,
                (mask & 16) != 0 ? data.navigationBadge : navigationBadge, (mask & 32) != 0 ? data.predictiveBack : predictiveBack,
                (mask & 64) != 0 ? data.swipeToDismiss : swipeToDismiss, (mask & 128) != 0 ? data.pagerGesture : pagerGesture,
                (mask & 256) != 0 ? data.pageScale : pageScale);
    }
}
