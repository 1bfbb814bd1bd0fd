package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Map;

/**
 * Reads the render settings the theme sync draws icons with (an AppIconRenderer) from the
 * module's "monoicon_config" preferences, the wallpaper colours and the current configuration.
 */
public final class RendererSelector {
    private RendererSelector() {
    }

    /**
     * The settings as they are now. Shape values are stored under the snake_case names of
     * AppIconOverrides' fields (as "generated_artwork_follow_icon_roundness" is), the default icon
     * style under "default_icon_source_style" (MONOCHROME when missing or unknown) and the per-app
     * overrides as the tab-separated table of ColorSchemeTsv under "app_overrides". The colours are
     * the icon colour style's ("icon_color_style", ColorStyle) background and foreground for the
     * first wallpaper colour of the chosen colour source (the system accent colour when it has none).
     */
    public static AppIconRenderer select(Context context) {
        SharedPreferences preferences = AppResources.preferences(context);
        IconStyle style = AppResources.defaultIconStyle(preferences);
        Map overrides = (Map) ColorSchemeTsv.parseEntries(preferences.getString("app_overrides", ""));
        ThemeColors palette = WallpaperColorStore.INSTANCE.getPalette(context);
        ArrayList colors = new ArrayList(palette.system);
        colors.addAll(palette.root);
        int seed = colors.isEmpty() ? context.getColor(android.R.color.system_accent1_100) : ((Integer) colors.get(0)).intValue();
        ColorStyle colorStyle = EnumParsers.parseColorStyle(preferences.getString("icon_color_style", null));
        int background = colorStyle.background(seed | 0xFF000000);
        int foreground = colorStyle.foreground(seed | 0xFF000000);
        AppIconRenderer renderer = new AppIconRenderer();
        renderer.style = new IconStyleSettings(style.key, overrides);
        renderer.foreground = foreground;
        renderer.background = background;
        renderer.configuration = new Configuration(context.getResources().getConfiguration());
        renderer.renderOptions = AppResources.loadPrimaryValue(context);
        return renderer;
    }
}
