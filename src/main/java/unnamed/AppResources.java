package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import io.github.libxposed.service.XposedService;
import io.github.libxposed.service.XposedServiceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The module's configuration, kept in the "monoicon_config" preferences, and its link to the
 * Xposed framework's service.
 */
public final class AppResources {
    public static final AppResources INSTANCE = new AppResources();

    /** The framework's service while it is bound, otherwise null. */
    public static final MutableStateFlow xposedService = StateFlowKt.MutableStateFlow(null);

    public static volatile Context appContext;

    /**
     * In a hooked process, the app's "monoicon_config" as the framework hands it to the module
     * (its remote preferences); null in the app itself.
     */
    public static volatile SharedPreferences remotePreferences;

    /** The module's configuration: the remote preferences in a hooked process, else context's. */
    public static SharedPreferences preferences(Context context) {
        SharedPreferences remote = remotePreferences;
        return remote != null ? remote : context == null ? null : context.getSharedPreferences("monoicon_config", Context.MODE_PRIVATE);
    }

    /** True while the hooks theme icons (the master switch). */
    public static boolean isThemingActive() {
        return isServiceRequired();
    }

    /** The shape settings that packageName's icons are rendered with (its overrides applied). */
    public static ShapeInfo policyFor(String packageName) {
        return ConfigHolder.resolveStyle(packageName);
    }

    /**
     * Keeps the application context and, on the first call only, starts listening for the
     * framework's service.
     */
    public static void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        boolean first;
        synchronized (INSTANCE) {
            first = appContext == null;
            if (first) {
                appContext = applicationContext != null ? applicationContext : context;
            }
        }
        if (first) {
            XposedServiceHelper.registerListener(new XposedServiceHelper.OnServiceListener() {
                @Override
                public void onServiceBind(XposedService service) {
                    xposedService.setValue(service);
                }

                @Override
                public void onServiceDied(XposedService service) {
                    xposedService.setValue(null);
                }
            });
        }
    }

    /**
     * The hooks are switched on (the master switch "enabled"), so the launcher's icons come from
     * the hooked processes and the framework's service has to be bound for them.
     */
    public static boolean isServiceRequired() {
        SharedPreferences preferences = preferences(appContext);
        return preferences != null && preferences.getBoolean("enabled", true);
    }

    /** The framework's service while it is bound (xposedService's value), otherwise null. */
    public static XposedService getService() {
        return (XposedService) xposedService.getValue();
    }

    public static boolean isServiceAvailable() {
        return getService() != null;
    }

    /** Safety mode switched the module off ("safety_blocked"), until the user turns it on again. */
    public static boolean isSafetyBlocked() {
        Context context = appContext;
        return context != null && context.getSharedPreferences("monoicon_config", Context.MODE_PRIVATE).getBoolean("safety_blocked", false);
    }

    /** Stores one switch of the module's configuration. */
    public static void put(String key, boolean value) {
        appContext.getSharedPreferences("monoicon_config", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /** Stores one value (a Boolean, an Integer or a String) of the module's configuration. */
    public static void save(String key, Object value) {
        android.content.SharedPreferences.Editor editor = appContext.getSharedPreferences("monoicon_config", Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    /**
     * The system theme icons follow the master switch: while MonoIcon is on the theme sync installs
     * them, otherwise it restores the system's.
     */
    public static boolean isThemeEnabled() {
        return isServiceRequired();
    }

    public static void setThemeEnabled(boolean enabled) {
        put("enabled", enabled);
    }

    /**
     * The restarted launcher never reported a safe start while the startup check polled for it:
     * safety mode switches the module off until the user turns it on again.
     */
    public static void onRetriesExhausted() {
        put("enabled", false);
        put("safety_blocked", true);
    }

    /**
     * The shape settings every app gets unless it overrides them (the base values of
     * AppIconOverrides), read from the given context's "monoicon_config", or the app's when null.
     */
    public static ShapeInfo loadPrimaryValue(Context context) {
        SharedPreferences preferences = preferences(context != null ? context : appContext);
        return new ShapeInfo(
                defaultIconStyle(preferences),
                preferences.getInt(tg.shapeKey(ShapeSetting.ROUNDNESS), tg.shapeDefault(ShapeSetting.ROUNDNESS)),
                preferences.getInt(tg.shapeKey(ShapeSetting.SIZE), tg.shapeDefault(ShapeSetting.SIZE)),
                preferences.getInt(tg.shapeKey(ShapeSetting.BORDER), tg.shapeDefault(ShapeSetting.BORDER)),
                preferences.getInt(tg.shapeKey(ShapeSetting.ARTWORK_ROUNDNESS), tg.shapeDefault(ShapeSetting.ARTWORK_ROUNDNESS)),
                preferences.getBoolean("generated_artwork_follow_icon_roundness", true));
    }

    /** The per-app overrides: the table of ColorSchemeTsv stored under "app_overrides". */
    public static Map loadSecondaryValue() {
        return ColorSchemeTsv.parseEntries(appContext.getSharedPreferences("monoicon_config", Context.MODE_PRIVATE).getString("app_overrides", ""));
    }

    /** The ids of the apps that have overrides, sorted. */
    public static ArrayList loadTertiaryValue() {
        ArrayList ids = new ArrayList(loadSecondaryValue().keySet());
        Collections.sort(ids);
        return ids;
    }

    /** One app's overrides; an app without a line has none (every field null). */
    public static AppIconOverrides loadOverrides(String appId) {
        AppIconOverrides overrides = (AppIconOverrides) loadSecondaryValue().get(appId);
        return overrides != null ? overrides : new AppIconOverrides();
    }

    /** Stores one app's overrides in the table; ColorSchemeTsv drops an app left without any. */
    public static void saveOverrides(String appId, AppIconOverrides overrides) {
        LinkedHashMap table = new LinkedHashMap(loadSecondaryValue());
        table.put(appId, overrides);
        saveOverrideTable(table);
    }

    public static void saveOverrideTable(LinkedHashMap table) {
        save("app_overrides", ColorSchemeTsv.formatEntries(table));
    }

    /** The icon style of apps without their own: "default_icon_source_style", MONOCHROME when missing or unknown. */
    public static IconStyle defaultIconStyle() {
        return defaultIconStyle(appContext.getSharedPreferences("monoicon_config", Context.MODE_PRIVATE));
    }

    static IconStyle defaultIconStyle(SharedPreferences preferences) {
        IconStyle style = IconStyle.fromKey(preferences.getString("default_icon_source_style", null));
        return style != null ? style : IconStyle.MONOCHROME;
    }
}
