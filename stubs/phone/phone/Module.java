/*
 * Stand-in for LSPosed loading MonoIcon's module into the HyperOS launcher or SystemUI: not part of
 * MonoIcon. Under Robolectric it installs a few apps with plain coloured icons (one solid shape
 * each), writes the KEY=VALUE settings given into the app's monoicon_config, loads the module as
 * LSPosed does (XposedFramework.loadModules reads META-INF/xposed/java_init.list and creates the
 * entry class; packageLoaded hands it the package), prints the hook status, then calls the host's
 * icon method for each app (the launcher's IconProvider#getActivityIcon or SystemUI's
 * AppIconsManager#getAppIconInner) directly and through the hooks, and writes both icons as
 * PACKAGE-original.png and PACKAGE-returned.png to the folder. In the launcher it then calls each
 * of the other hooked methods once through the hooks, with the first app's returned icon where
 * they take one, and prints what came back (the floating icon's bitmap also as
 * PACKAGE-floating.png). Run it through stubs/phone/module.
 */
package phone;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Process;
import android.widget.FrameLayout;

import com.android.systemui.shared.recents.model.IconLoader;
import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.model.TaskKeyLruCache;
import com.miui.home.data.IShortcutInfo;
import com.miui.home.folder.BaseFolderIconPreviewContainer2X2;
import com.miui.home.folder.FolderIconPreviewContainer1X1;
import com.miui.home.folder.FolderPreviewIconView;
import com.miui.home.icon.IconProvider;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.anim.util.FloatingIconAnimHelper;
import com.miui.home.recents.views.FloatingIconLayer2;
import com.miui.home.recents.views.FloatingIconUtils;
import com.miui.systemui.graphics.AppIconsManager;

import io.github.libxposed.api.XposedFramework;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import unnamed.HookRegistry;
import unnamed.ImageWriter;
import unnamed.ShapedBitmapDrawable;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Module {
    /** The stand-in phone's apps: package, colour and shape of its plain icon (HyperOS's Security has a Lawnicons mask). */
    public static final List<Object[]> APPS = List.of(
            new Object[]{"com.example.red", Color.RED, new OvalShape()},
            new Object[]{"com.example.blue", Color.BLUE, new RectShape()},
            new Object[]{"com.miui.securitycenter", Color.GREEN, new OvalShape()});

    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("usage: stubs/phone/module FOLDER com.miui.home|com.android.systemui [KEY=VALUE]...");
            System.exit(2);
        }
        System.setProperty("module.out", args[0]);
        System.setProperty("module.package", args[1]);
        System.setProperty("module.settings", String.join("\n", Arrays.asList(args).subList(2, args.length)));
        Result result = JUnitCore.runClasses(Module.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Installs the app with a launcher activity and a plain icon of that colour and shape; returns the activity. */
    public static LauncherActivityInfo installApp(Context context, String packageName, int color, Shape shape) {
        ShapeDrawable icon = new ShapeDrawable(shape);
        icon.getPaint().setColor(color);
        icon.setIntrinsicWidth(96);
        icon.setIntrinsicHeight(96);
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Main";
        activity.applicationInfo = app;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        info.activities = new ActivityInfo[]{activity};
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(packageName, activity.name);
        shadowOf(context.getPackageManager()).addActivityIcon(component, icon);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, icon);
        return ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ReflectionHelpers.ClassParameter.from(Context.class, context),
                ReflectionHelpers.ClassParameter.from(LauncherActivityInfoInternal.class,
                        new LauncherActivityInfoInternal(activity, (IncrementalStatesInfo) null, Process.myUserHandle())));
    }

    /** LSPosed's part: loads the module's entry classes and hands them the package's load. */
    public static XposedFramework load(Context app, String packageName) throws Exception {
        XposedFramework framework = new XposedFramework(app);
        framework.loadModules(Module.class.getClassLoader());
        framework.packageLoaded(packageName, Module.class.getClassLoader());
        return framework;
    }

    public static void png(Drawable icon, File file) throws Exception {
        int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 96;
        int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 96;
        ImageWriter.writePng(icon, file, width, height);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File out = new File(System.getProperty("module.out"));
        out.mkdirs();
        String packageName = System.getProperty("module.package");
        List<LauncherActivityInfo> activities = new ArrayList<>();
        for (Object[] spec : APPS) {
            activities.add(installApp(app, (String) spec[0], (Integer) spec[1], (Shape) spec[2]));
        }
        SharedPreferences.Editor settings = app.getSharedPreferences("monoicon_config", 0).edit();
        for (String line : System.getProperty("module.settings").split("\n")) {
            if (line.contains("=")) {
                String key = line.substring(0, line.indexOf('=')), value = line.substring(line.indexOf('=') + 1);
                if (value.equals("true") || value.equals("false")) {
                    settings.putBoolean(key, Boolean.parseBoolean(value));
                } else if (value.matches("-?\\d+")) {
                    settings.putInt(key, Integer.parseInt(value));
                } else {
                    settings.putString(key, value);
                }
            }
        }
        settings.commit();
        XposedFramework framework = load(app, packageName);
        System.out.println(HookRegistry.describeStatus());
        Drawable first = null;
        for (LauncherActivityInfo info : activities) {
            String name = info.getComponentName().getPackageName();
            Drawable original;
            Object returned;
            if (packageName.equals("com.android.systemui")) {
                AppIconsManager manager = new AppIconsManager(app);
                Method method = AppIconsManager.class.getMethod("getAppIconInner", String.class, int.class,
                        ApplicationInfo.class, android.content.pm.PackageManager.class);
                Object[] call = {name, 0, info.getApplicationInfo(), app.getPackageManager()};
                original = manager.getAppIconInner(name, 0, info.getApplicationInfo(), app.getPackageManager());
                returned = framework.call(method, manager, call);
                System.out.println(name + ": second call " + (framework.call(method, manager, call) == returned
                        ? "served from the cache" : "rendered again"));
            } else {
                IconProvider provider = new IconProvider(app);
                original = provider.getActivityIcon(info);
                returned = framework.call(IconProvider.class.getMethod("getActivityIcon", LauncherActivityInfo.class), provider, info);
            }
            png(original, new File(out, name + "-original.png"));
            png((Drawable) returned, new File(out, name + "-returned.png"));
            System.out.println(name + ": returned " + returned.getClass().getSimpleName() + ", written to "
                    + new File(out, name + "-returned.png"));
            first = first == null ? (Drawable) returned : first;
        }
        if (packageName.equals("com.miui.home")) {
            callLauncher(framework, app, activities.get(0), first, out);
        }
    }

    /** Calls the launcher's other hooked methods once each through the hooks, with icon (the app's returned icon). */
    public static void callLauncher(XposedFramework framework, Context app, LauncherActivityInfo info, Drawable icon, File out) throws Exception {
        String name = info.getComponentName().getPackageName();
        System.out.println("Launcher calls with " + name + "'s returned icon:");
        ShortcutIcon desktop = new ShortcutIcon();
        framework.call(ShortcutIcon.class.getMethod("setIconDrawable", Drawable.class, Bitmap.class), desktop, icon, null);
        print("ShortcutIcon#setIconDrawable", "the view holds " + describe(desktop.icon));
        FolderPreviewIconView preview = new FolderPreviewIconView();
        framework.call(FolderPreviewIconView.class.getMethod("refreshIconDrawable", Drawable.class), preview, icon);
        print("FolderPreviewIconView#refreshIconDrawable", "the view holds " + describe(preview.icon));
        FolderIconPreviewContainer1X1.PreviewIconView small = new FolderIconPreviewContainer1X1.PreviewIconView();
        framework.call(FolderIconPreviewContainer1X1.PreviewIconView.class.getMethod("refreshIconDrawable", Drawable.class), small, icon);
        print("FolderIconPreviewContainer1X1$PreviewIconView#refreshIconDrawable", "the view holds " + describe(small.icon));
        preview = new FolderPreviewIconView();
        framework.call(BaseFolderIconPreviewContainer2X2.class.getMethod("setViewDrawable", IShortcutInfo.class,
                FolderPreviewIconView.class, Drawable.class), new BaseFolderIconPreviewContainer2X2(), new ShortcutInfo(), preview, icon);
        print("BaseFolderIconPreviewContainer2X2#setViewDrawable", "the preview holds " + describe(preview.icon));
        FolderIconPreviewContainer1X1 container = new FolderIconPreviewContainer1X1();
        framework.call(FolderIconPreviewContainer1X1.class.getMethod("loadItemIcons$lambda$0", IShortcutInfo.class,
                FolderIconPreviewContainer1X1.class, int.class, Drawable.class), null, new ShortcutInfo(), container, 0, icon);
        print("FolderIconPreviewContainer1X1#loadItemIcons$lambda$0", "the preview holds " + describe(container.previews[0].icon));
        framework.call(ShortcutIcon.class.getMethod("resetBackAnim"), desktop);
        print("ShortcutIcon#resetBackAnim", desktop.backAnimReset ? "ran" : "left out");

        Bitmap floating = (Bitmap) framework.call(FloatingIconAnimHelper.class.getMethod("drawableToBitmap", Drawable.class,
                int.class, int.class), null, icon, 96, 96);
        Bitmap shaped = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 96, 96);
        icon.draw(new Canvas(shaped));
        png(new BitmapDrawable(null, floating), new File(out, name + "-floating.png"));
        print("FloatingIconAnimHelper#drawableToBitmap", "Bitmap " + floating.getWidth() + "x" + floating.getHeight()
                + (!floating.sameAs(shaped) ? ", another image" : icon instanceof ShapedBitmapDrawable ? ", the shaped icon" : ", the icon given")
                + ", written to " + new File(out, name + "-floating.png"));
        Bitmap background = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        Path outline = new Path();
        outline.addRect(0, 0, 96, 96, Path.Direction.CW);
        framework.call(FloatingIconAnimHelper.class.getMethod("drawBackground", Canvas.class, Path.class,
                FrameLayout.LayoutParams.class, int.class), null, new Canvas(background), outline, new FrameLayout.LayoutParams(96, 96), Color.WHITE);
        print("FloatingIconAnimHelper#drawBackground", background.getPixel(48, 48) == Color.WHITE ? "background drawn" : "no background drawn");
        print("FloatingIconLayer2#getMIsClamp", framework.call(FloatingIconLayer2.class.getMethod("getMIsClamp"), new FloatingIconLayer2()));
        Object filled = framework.call(FloatingIconUtils.Companion.class.getMethod("fillDrawable", Drawable.class, boolean.class,
                int.class, int.class, boolean.class, boolean.class, int.class), FloatingIconUtils.Companion, icon, false, 96, 96, false, false, 0);
        print("FloatingIconUtils$Companion#fillDrawable", describe(filled) + (filled == icon ? " (the icon given)" : ""));

        IconLoader loader = new IconLoader(app);
        Task.TaskKey key = new Task.TaskKey(info.getComponentName());
        ActivityManager.TaskDescription description = new ActivityManager.TaskDescription();
        print("IconLoader#getIcon", describe(framework.call(IconLoader.class.getMethod("getIcon", Task.TaskKey.class,
                ActivityManager.TaskDescription.class), loader, key, description)));
        print("IconLoader#getAndInvalidateIfModified", describe(framework.call(IconLoader.class.getMethod("getAndInvalidateIfModified",
                Task.TaskKey.class, ActivityManager.TaskDescription.class, Resources.class, boolean.class),
                loader, key, description, app.getResources(), true)));
        TaskKeyLruCache<Drawable> cache = new TaskKeyLruCache<>();
        framework.call(TaskKeyLruCache.class.getMethod("put", Task.TaskKey.class, Object.class), cache, key, icon);
        print("TaskKeyLruCache#put", "the cache holds " + describe(cache.get(key)));
    }

    private static void print(String method, Object result) {
        System.out.println("  " + method + ": " + result);
    }

    /** A returned icon by its class. */
    private static String describe(Object icon) {
        return icon == null ? "null" : icon.getClass().getSimpleName();
    }
}
