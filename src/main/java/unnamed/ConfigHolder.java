package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * The icon configuration of a hooked process: the render settings (an AppIconRenderer: style,
 * colours and per-app overrides) that the hooks' ShapedBitmapDrawables draw with, as last read
 * from themeSource, and the drawables drawing from them, which refresh asks to draw again.
 */
public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    /**
     * Reads the render settings anew and returns them as an AppIconRenderer; null until the
     * hooks load the configuration. Drawables register in drawables only while it is set, since
     * only then can a refresh bring them new settings.
     */
    public static volatile Function0 themeSource;

    /** Colours that win over the settings' own while set. */
    public static volatile IconColors colorsOverride;

    /** The registered drawables as weak keys (the values are Unit); guarded by itself. */
    public static final WeakHashMap drawables = new WeakHashMap();

    /** The render settings last read from themeSource, null before the first read. */
    public volatile AppIconRenderer settings;

    /** The settings' foreground and background colours. */
    public volatile IconColors colors;

    private ConfigHolder() {
    }

    /**
     * The configuration, read from themeSource on first use. Throws IllegalStateException while
     * no settings can be had.
     */
    public static ConfigHolder current() {
        if (INSTANCE.settings == null) {
            load();
        }
        if (INSTANCE.settings == null) {
            throw new IllegalStateException("The icon configuration is not loaded");
        }
        return INSTANCE;
    }

    /**
     * Reads the settings again and has every registered drawable draw again on the main thread;
     * each one picks up changed colours and shapes while it draws.
     */
    public static void refresh() {
        load();
        ArrayList live;
        synchronized (drawables) {
            live = new ArrayList(drawables.keySet());
        }
        if (!live.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (Object drawable : live) {
                    ((Drawable) drawable).invalidateSelf();
                }
            });
        }
    }

    /**
     * The resolved shape settings of the icon named sourceName ("package/activity", as
     * AppIconRenderer keys it): those of its package, with the package's overrides applied.
     */
    public static ShapeInfo resolveStyle(String sourceName) {
        return current().settings.resolveStyle(StringsKt.substringBefore(sourceName, '/', sourceName));
    }

    private static void load() {
        Function0 source = themeSource;
        if (source == null) {
            return;
        }
        AppIconRenderer loaded = (AppIconRenderer) source.invoke();
        synchronized (INSTANCE) {
            INSTANCE.colors = new IconColors(loaded.foreground, loaded.background);
            INSTANCE.settings = loaded;
        }
    }
}
