package com.velmelia.monoicon.hook;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import io.github.libxposed.api.XposedInterface;
import io.github.libxposed.api.XposedModule;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.AppResources;
import unnamed.HookEntry;
import unnamed.HookRegistry;
import unnamed.Hooks;
import unnamed.IconHookTask;
import unnamed.IconRenderer;
import unnamed.NotifIconHookFunctions;
import unnamed.ReflectiveTask;
import unnamed.ShapeHelper;
import unnamed.ShapeRequest;
import unnamed.ShapedBitmapDrawable;
import unnamed.TaskRunnable;
import unnamed.ThemedIcon;
import unnamed.ValueMapper;

/**
 * The module's entry class, which LSPosed creates (META-INF/xposed/java_init.list). On the load of
 * the launcher or SystemUI it files that process's declared hooks (HookRegistry.hooksFor) and
 * installs them, each owner through an IconHookTask under HookRegistry.runGuarded, so that a
 * missing target marks its owner's entries FAILED and the others still install. The settings
 * are the app's, read through the framework's remote preferences.
 */
public final class IconThemeHook extends XposedModule {
    /** The owners of hooksFor's entries that IconHookTask installs, at the index of its id. */
    private static final List<String> OWNERS = List.of("CircleIconConfig", "CircleIconMaskValue",
            "CircleIconThemeMask", "CircleIconComposeInset", "DesktopIcon", "FolderPreview", "RawIconProvider",
            "SmallFolder", "FolderIdentity", "FolderIdentity1x1", "ResetBackAnim", "DrawableToBitmap",
            "DrawBackgroundUniform", "LayerIconClamp", "FillDrawableSkipJni", "LargeIconGeometry", "RecentsIcon",
            "SystemUiNotificationIcons", "SystemUiStyledIconGuard");

    public IconThemeHook(XposedInterface base, ModuleLoadedParam param) {
        super(base, param);
    }

    @Override
    public void onPackageLoaded(PackageLoadedParam param) {
        List<HookEntry> entries = HookRegistry.INSTANCE.hooksFor(param.getPackageName());
        if (entries.isEmpty()) {
            return;
        }
        AppResources.remotePreferences = getRemotePreferences("monoicon_config");
        Hooks.current = this;
        for (HookEntry entry : entries) {
            HookRegistry.hooks.putIfAbsent(entry.id, entry);
        }
        Map<String, Boolean> owners = new LinkedHashMap<>();
        for (HookEntry entry : entries) {
            owners.putIfAbsent(entry.group, entry.required);
        }
        ClassLoader classLoader = param.getClassLoader();
        owners.forEach((owner, required) -> {
            int id = OWNERS.indexOf(owner);
            if (id >= 0) {
                IconHookTask task = new IconHookTask((byte) id);
                task.hook = this;
                task.classLoader = classLoader;
                HookRegistry.runGuarded(owner, required, task);
            } else if (owner.equals("HyperOs4SystemEvents") || owner.equals("DiagnosticsPublisher")) {
                HookRegistry.runGuarded(owner, required, () -> {
                    try {
                        return install(this, classLoader, "android.app.Application", "attach",
                                owner.equals("HyperOs4SystemEvents") ? new ValueMapper((byte) 3)
                                        : publishDiagnostics(param.getPackageName()), android.content.Context.class);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.toString(), e);
                    }
                });
            }
        });
    }

    /**
     * After the host's Application#attach, posts the diagnostics attach (TaskRunnable kind 10) to
     * the main thread, where the process's application is set up by then.
     */
    private static Function1 publishDiagnostics(String packageName) {
        return chain -> {
            Object result = ((XposedInterface.Chain) chain).proceed();
            TaskRunnable task = new TaskRunnable((byte) 10);
            task.target = packageName;
            new Handler(Looper.getMainLooper()).post(task);
            return result;
        };
    }

    /** Hooks className#name(params), each param a Class or the name of one in the host. */
    private static Unit install(IconThemeHook hook, ClassLoader classLoader, String className, String name,
                                Function1 callback, Object... params) throws ReflectiveOperationException {
        Class<?>[] types = new Class<?>[params.length];
        for (int i = 0; i < params.length; i++) {
            types[i] = params[i] instanceof Class ? (Class<?>) params[i] : classLoader.loadClass((String) params[i]);
        }
        Method method = classLoader.loadClass(className).getDeclaredMethod(name, types);
        hook.deoptimize(method);
        HookRegistry.hookMethod(hook, method, callback);
        return Unit.INSTANCE;
    }

    /** True while the module themes icons (the app's master switch). */
    private static boolean active() {
        return AppResources.isThemingActive();
    }

    public static Object installHook4(IconThemeHook hook, ClassLoader cl) throws ReflectiveOperationException {
        return install(hook, cl, "com.miui.home.launcher.ShortcutIcon", "setIconDrawable", new ValueMapper((byte) 12),
                Drawable.class, Bitmap.class);
    }

    public static Object installHook5(IconThemeHook hook, ClassLoader cl) throws ReflectiveOperationException {
        return install(hook, cl, "com.miui.home.folder.FolderPreviewIconView", "refreshIconDrawable",
                new ValueMapper((byte) 12), Drawable.class);
    }

    public static Object installHook6(IconThemeHook hook, ClassLoader cl) throws ReflectiveOperationException {
        return install(hook, cl, "com.miui.home.icon.IconProvider", "getActivityIcon", new ValueMapper((byte) 11),
                LauncherActivityInfo.class);
    }

    public static Object installHook7(IconThemeHook hook, ClassLoader cl) throws ReflectiveOperationException {
        return install(hook, cl, "com.miui.home.folder.FolderIconPreviewContainer1X1$PreviewIconView",
                "refreshIconDrawable", new ValueMapper((byte) 12), Drawable.class);
    }

    public static Object installHook8(IconThemeHook hook, ClassLoader cl) throws ReflectiveOperationException {
        return install(hook, cl, "com.miui.home.folder.BaseFolderIconPreviewContainer2X2", "setViewDrawable",
                new ValueMapper((byte) 12), "com.miui.home.data.IShortcutInfo",
                "com.miui.home.folder.FolderPreviewIconView", Drawable.class);
    }

    public static Object installHook9(IconThemeHook hook, ClassLoader cl) throws ReflectiveOperationException {
        return install(hook, cl, "com.miui.home.folder.FolderIconPreviewContainer1X1", "loadItemIcons$lambda$0",
                new ValueMapper((byte) 12), "com.miui.home.data.IShortcutInfo",
                "com.miui.home.folder.FolderIconPreviewContainer1X1", int.class, Drawable.class);
    }

    /** While active the launcher's back-animation reset, which redraws its own icon, is left out. */
    public static Object installHook10(IconThemeHook hook, ClassLoader cl) throws ReflectiveOperationException {
        return install(hook, cl, "com.miui.home.launcher.ShortcutIcon", "resetBackAnim",
                chain -> active() ? null : ((XposedInterface.Chain) chain).proceed());
    }

    /** A shaped icon is drawn into the bitmap the floating animation asks for as it draws itself. */
    public static Object installHook11(IconThemeHook hook, ClassLoader cl) throws ReflectiveOperationException {
        return install(hook, cl, "com.miui.home.launcher.anim.util.FloatingIconAnimHelper", "drawableToBitmap",
                chain -> {
                    XposedInterface.Chain call = (XposedInterface.Chain) chain;
                    return call.getArg(0) instanceof ShapedBitmapDrawable icon && active()
                            ? IconRenderer.renderDrawable(icon, (Integer) call.getArg(1), (Integer) call.getArg(2), Bitmap.DENSITY_NONE)
                            : call.proceed();
                }, Drawable.class, int.class, int.class);
    }

    /** While active the floating icon's background is the shaped icon's own, so the launcher draws none. */
    public static Object installHook12(IconThemeHook hook, ClassLoader cl) throws ReflectiveOperationException {
        return install(hook, cl, "com.miui.home.launcher.anim.util.FloatingIconAnimHelper", "drawBackground",
                chain -> active() ? null : ((XposedInterface.Chain) chain).proceed(), android.graphics.Canvas.class,
                android.graphics.Path.class, android.widget.FrameLayout.LayoutParams.class, int.class);
    }

    /** While active the floating icon layer does not clamp the icon, so the shape is drawn whole. */
    public static Object installHook13(IconThemeHook hook, ClassLoader cl) throws ReflectiveOperationException {
        return install(hook, cl, "com.miui.home.recents.views.FloatingIconLayer2", "getMIsClamp",
                chain -> active() ? Boolean.FALSE : ((XposedInterface.Chain) chain).proceed());
    }

    public static Object installHook14(IconThemeHook hook, ClassLoader cl) throws ReflectiveOperationException {
        return install(hook, cl, "com.miui.home.recents.views.FloatingIconUtils$Companion", "fillDrawable",
                new ValueMapper((byte) 20), Drawable.class, boolean.class, int.class, int.class, boolean.class,
                boolean.class, int.class);
    }

    public static Object installHook15(IconThemeHook hook, ClassLoader cl) throws ReflectiveOperationException {
        install(hook, cl, "com.miui.home.launcher.bigicon.BigShortcutIcon", "roundedIcon", new ValueMapper((byte) 20),
                Drawable.class);
        ReflectiveTask task = new ReflectiveTask((byte) 6);
        task.arg1 = cl;
        task.arg2 = cl.loadClass("com.miui.home.launcher.ShortcutIcon");
        task.arg3 = hook;
        return task.invoke();
    }

    public static Object installHook16(IconThemeHook hook, ClassLoader cl) throws ReflectiveOperationException {
        String model = "com.android.systemui.shared.recents.model.";
        install(hook, cl, model + "IconLoader", "getAndInvalidateIfModified", new ValueMapper((byte) 11),
                model + "Task$TaskKey", android.app.ActivityManager.TaskDescription.class,
                android.content.res.Resources.class, boolean.class);
        install(hook, cl, model + "IconLoader", "getIcon", new ValueMapper((byte) 11), model + "Task$TaskKey",
                android.app.ActivityManager.TaskDescription.class);
        return install(hook, cl, model + "TaskKeyLruCache", "put", new ValueMapper((byte) 12), model + "Task$TaskKey",
                Object.class);
    }

    public static Object installHook17(IconThemeHook hook, ClassLoader cl) throws ReflectiveOperationException {
        install(hook, cl, "com.miui.systemui.graphics.AppIconsManager", "getAppIconInner",
                new NotifIconHookFunctions((byte) 2), String.class, int.class,
                android.content.pm.ApplicationInfo.class, android.content.pm.PackageManager.class);
        return install(hook, cl, "com.miui.systemui.graphics.AppIconsManager", "getAppIconBitmap",
                new NotifIconHookFunctions((byte) 3), int.class, String.class);
    }

    public static Object installHook18(IconThemeHook hook, ClassLoader cl) throws ReflectiveOperationException {
        install(hook, cl, "miui.content.res.IconCustomizer", "generateIconStyleDrawable", new ValueMapper((byte) 20),
                Drawable.class);
        return install(hook, cl, "miui.content.res.IconCustomizer", "generateIconStyleDrawable",
                new ValueMapper((byte) 20), Drawable.class, boolean.class);
    }

    /**
     * A hooked method that returns an app's icon (the launcher's activity icon, a recent task's):
     * while active, the icon comes back as MonoIcon's shaped icon of the app's component.
     */
    public static Object interceptIcon(XposedInterface.Chain chain) {
        Object original = chain.proceed();
        if (!(original instanceof Drawable) || original instanceof ShapedBitmapDrawable || !active()) {
            return original;
        }
        IconRenderer.init(chain.getThisObject());
        Object app = chain.getArg(0);
        if (app instanceof LauncherActivityInfo info) {
            return onIconLoaded(Hooks.current, info, (Drawable) original);
        }
        ComponentName component;
        try {
            component = (ComponentName) app.getClass().getMethod("getComponent").invoke(app);
        } catch (ReflectiveOperationException e) {
            return original;
        }
        ThemedIcon themed = ShapeHelper.themedIcon((Drawable) original, component.flattenToString());
        return themed != null ? themed.drawable : original;
    }

    /**
     * A hooked method that hands an icon to a view or cache: a shaped icon goes on as a copy of its
     * own, since a drawable draws for one owner at a time (its bounds and callback) and the shaped
     * icons are shared from the cache.
     */
    public static Object interceptTheme(XposedInterface.Chain chain) {
        Object[] args = chain.getArgs().toArray();
        boolean copied = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof ShapedBitmapDrawable icon) {
                args[i] = icon.getConstantState().newDrawable();
                copied = true;
            }
        }
        return copied ? chain.proceed(args) : chain.proceed();
    }

    /** The shaped icon of info's component, from the cache when it was rendered before; else drawable. */
    public static Drawable onIconLoaded(IconThemeHook hook, LauncherActivityInfo info, Drawable drawable) {
        ThemedIcon themed = ShapeHelper.themedIcon(drawable, info.getComponentName().flattenToString());
        return themed != null ? themed.drawable : drawable;
    }

    /** info's icon loaded anew (a changed app icon): shaped anew, not taken from the cache; else drawable. */
    public static Drawable onIconReloaded(IconThemeHook hook, LauncherActivityInfo info, Drawable drawable) {
        String name = info.getComponentName().flattenToString();
        ShapeRequest request = ShapeHelper.buildRequest(drawable, name);
        Drawable shaped = request == null ? null : ShapeHelper.render(request, AppResources.policyFor(name), false).drawable;
        return shaped != null ? shaped : drawable;
    }
}
