/*
 * Loads the module into a process named com.android.systemui and calls the hooked AppIconsManager
 * methods through the framework, checking that notification icons come back themed, cached, and
 * re-rendered after a settings change. LauncherHooksTest.newProcess() runs before and after each
 * test. Setup installs one red oval app and stores size_percent 70 before any test loads the
 * module. The icon helper reuses the reflected getAppIconInner with that app's info. The last test
 * drives DrawableCache directly to check which entry it evicts once it is full.
 */
package com.velmelia.monoicon.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.OvalShape;

import com.miui.systemui.graphics.AppIconsManager;

import io.github.libxposed.api.XposedFramework;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import phone.Module;
import unnamed.DrawableCache;
import unnamed.HookRegistry;
import unnamed.RendererSelector;
import unnamed.ShapedBitmapDrawable;

/** The module in the stand-in SystemUI: the app icons that notifications use. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SystemUiHooksTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own
     * AppIconsManager over the same Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppIconsManager manager = new AppIconsManager(app);
    private ApplicationInfo red;
    private Method getAppIconInner;

    @Before
    public void systemUi() throws Exception {
        LauncherHooksTest.newProcess();
        red = Module.installApp(app, "com.example.red", Color.RED, new OvalShape()).getApplicationInfo();
        // Reflected once so that framework.call can invoke the hooked method; the parameter types
        // must match the declared signature exactly or getMethod throws NoSuchMethodException.
        getAppIconInner = AppIconsManager.class.getMethod("getAppIconInner", String.class, int.class,
                ApplicationInfo.class, PackageManager.class);
        // commit() writes synchronously, unlike apply(), so the size setting is stored before the
        // test body loads the module.
        app.getSharedPreferences("monoicon_config", 0).edit().putInt("size_percent", 70).commit();
    }

    @After
    public void endProcess() {
        LauncherHooksTest.newProcess();
    }

    /**
     * Goes through framework.call rather than calling the manager directly, so the result is
     * whatever the installed hook returns for the red app with 0 as the int argument.
     */
    private Object icon(XposedFramework framework) {
        return framework.call(getAppIconInner, manager, "com.example.red", 0, red, app.getPackageManager());
    }

    @Test
    public void notificationIconsComeBackThemedAndTheSecondCallIsServedFromTheCache() throws Exception {
        XposedFramework framework = Module.load(app, "com.android.systemui");
        // the wallpaper's colours, asked for by the first render, empty the cache when they arrive:
        // let them arrive first
        unnamed.WallpaperColorStore.INSTANCE.getPalette(app);
        // Waiting on an empty task submitted after the load lets the queued load run first when
        // the executor runs its tasks in order; the 30 s limit turns a stuck load into a
        // TimeoutException instead of a hung test.
        unnamed.WallpaperColorStore.loadExecutor.submit(() -> { }).get(30, java.util.concurrent.TimeUnit.SECONDS);
        unnamed.WallpaperColorStore.notifyExecutor.submit(() -> { }).get(30, java.util.concurrent.TimeUnit.SECONDS);
        // describeStatus lists each hook with its state, so these checks confirm both hooks are
        // installed before the first icon is asked for.
        String status = HookRegistry.describeStatus();
        assertTrue(status, status.contains("SystemUiDrawable INSTALLED com.miui.systemui.graphics.AppIconsManager#getAppIconInner("));
        assertTrue(status, status.contains("SystemUiBitmap INSTALLED"));
        Object themed = icon(framework);
        assertTrue(themed instanceof ShapedBitmapDrawable);
        new File("target/hook-icons").mkdirs();
        Module.png((Drawable) themed, new File("target/hook-icons/systemui-returned.png"));
        // assertSame checks identity: the second call must return the very object cached by the
        // first, not an equal re-render.
        assertSame(themed, icon(framework));

        // A settings change empties the cache: the next icon is rendered anew.
        app.getSharedPreferences("monoicon_config", 0).edit().putInt("roundness_percent", 0).commit();
        // Any object other than the first passes, which shows the roundness change emptied the
        // cache and the icon was drawn again.
        assertNotSame(themed, icon(framework));
    }

    @Test
    public void notificationBitmapsAreThemedAtTheOriginalsSizeAndKeptInTheBitmapCache() throws Exception {
        XposedFramework framework = Module.load(app, "com.android.systemui");
        Method getAppIconBitmap = AppIconsManager.class.getMethod("getAppIconBitmap", int.class, String.class);
        // The unhooked call gives the reference width and colour that the themed bitmap is
        // compared against.
        Bitmap original = manager.getAppIconBitmap(0, "com.example.red");
        Bitmap themed = (Bitmap) framework.call(getAppIconBitmap, manager, 0, "com.example.red");
        assertEquals(original.getWidth(), themed.getWidth());
        // Pixel (48, 48) lies inside the installed app's oval, so it is red before theming and
        // must be the selected renderer's foreground colour after.
        assertEquals(Color.RED, original.getPixel(48, 48));
        assertEquals(RendererSelector.select(app).foreground, themed.getPixel(48, 48));
        // The repeated hooked call must return the same Bitmap object, which shows the bitmap
        // cache served it.
        assertSame(themed, framework.call(getAppIconBitmap, manager, 0, "com.example.red"));
    }

    @Test
    public void withThemingSwitchedOffTheOriginalIconComesBack() throws Exception {
        // Switched off before Module.load, so the module starts in this process with theming
        // already disabled.
        app.getSharedPreferences("monoicon_config", 0).edit().putBoolean("enabled", false).commit();
        XposedFramework framework = Module.load(app, "com.android.systemui");
        // The direct call and the hooked call must yield the same object, so the hook hands back
        // the original method's result without rendering.
        assertSame(manager.getAppIconInner("com.example.red", 0, red, app.getPackageManager()), icon(framework));
    }

    @Test
    public void appIconsAreKeptForThe256MostRecentlyUsedPackages() {
        Drawable first = new ColorDrawable(Color.RED);
        DrawableCache.putDrawable(first, "app0");
        for (int i = 1; i <= 256; i++) {
            DrawableCache.putDrawable(new ColorDrawable(Color.BLUE), "app" + i);
            // Reading app0 halfway through marks it most recently used, moving it behind app1 to
            // app128 in the eviction order.
            if (i == 128) {
                assertSame(first, DrawableCache.getDrawable("app0"));
            }
        }
        assertSame(first, DrawableCache.getDrawable("app0"));
        // app0 to app256 make 257 entries for 256 places, so one is evicted: after the read at 128
        // the least recently used is app1, while app0 survives.
        assertNull(DrawableCache.getDrawable("app1"));
    }
}
