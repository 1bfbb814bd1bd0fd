/*
 * Loads the module into this process through XposedFramework as if com.miui.home had started.
 * Launcher methods are then invoked through framework.call so the installed hooks run around them,
 * and the tests check the drawables, bitmaps and flags that come back. newProcess clears the
 * module's static registries and caches before and after each test; otherwise hooks and cached
 * icons would carry over. launcher() installs a red oval app and sets size 70% and roundness 20%,
 * which the pixel checks rely on.
 */
package com.velmelia.monoicon.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.FrameLayout;

import com.android.systemui.shared.recents.model.IconLoader;
import com.android.systemui.shared.recents.model.Task;
import com.miui.home.data.IShortcutInfo;
import com.miui.home.folder.BaseFolderIconPreviewContainer2X2;
import com.miui.home.folder.FolderPreviewIconView;
import com.miui.home.icon.IconProvider;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.anim.util.FloatingIconAnimHelper;
import com.miui.home.recents.views.FloatingIconLayer2;
import com.miui.home.recents.views.FloatingIconUtils;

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
import unnamed.AppIconRenderer;
import unnamed.AppResources;
import unnamed.CacheRegistry;
import unnamed.ConfigHolder;
import unnamed.DrawableCache;
import unnamed.HookRegistry;
import unnamed.IconRenderer;
import unnamed.RendererSelector;
import unnamed.ShapedBitmapDrawable;

/** The module in the stand-in launcher, loaded as LSPosed loads it (META-INF/xposed/java_init.list). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherHooksTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LauncherActivityInfo red;
    private IconProvider provider;
    private Method getActivityIcon;

    /** The hooked process's state is static; each test is a new process, and the app's tests run in none. */
    public static void newProcess() {
        // Each static the module fills in a process is reset. initOnce=false makes the renderer
        // initialise again on first use.
        AppResources.remotePreferences = null;
        ConfigHolder.themeSource = null;
        HookRegistry.hooks.clear();
        IconRenderer.initOnce = false;
        IconRenderer.bitmapCache.clear();
        CacheRegistry.smallCache.clear();
        DrawableCache.cache.clear();
    }

    @After
    public void endProcess() {
        newProcess();
    }

    @Before
    public void launcher() throws Exception {
        newProcess();
        red = Module.installApp(app, "com.example.red", Color.RED, new OvalShape());
        provider = new IconProvider(app);
        // Looked up by reflection because framework.call takes a Method and runs any hooks
        // installed on it.
        getActivityIcon = IconProvider.class.getMethod("getActivityIcon", LauncherActivityInfo.class);
        // commit() writes synchronously, so the values are in place before the first hooked call
        // reads them.
        app.getSharedPreferences("monoicon_config", 0).edit().putInt("size_percent", 70).putInt("roundness_percent", 20).commit();
    }

    /**
     * A 960×960 ARGB canvas gives the pixel checks fixed coordinates.
     */
    private static Bitmap draw(Drawable icon) {
        Bitmap bitmap = Bitmap.createBitmap(960, 960, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 960, 960);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void hooksAreListedWithTheirStatusAndAMissingTargetFailsAloneWhileTheOthersWork() throws Exception {
        XposedFramework framework = Module.load(app, "com.miui.home");
        // describeStatus lists each hook with its status and target, and ends with a summary
        // compared literally here.
        String status = HookRegistry.describeStatus();
        assertTrue(status, status.contains("RawIconProvider INSTALLED com.miui.home.icon.IconProvider#getActivityIcon(android.content.pm.LauncherActivityInfo)"));
        assertTrue(status, status.contains("Debug/getColor SKIPPED"));
        assertTrue(status, status.contains("total=21/25"));

        // A launcher without the 2x2 folder preview view.
        newProcess();
        framework = new XposedFramework(app);
        framework.loadModules(Module.class.getClassLoader());
        // The class loader throws only for FolderPreviewIconView and delegates every other name to
        // the module's loader.
        framework.packageLoaded("com.miui.home", new ClassLoader(Module.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.equals("com.miui.home.folder.FolderPreviewIconView")) {
                    throw new ClassNotFoundException(name);
                }
                return super.loadClass(name, resolve);
            }
        });
        status = HookRegistry.describeStatus();
        // The missing class fails only the FolderPreview hook and names the exception. The other
        // hooks still install and the launcher icon still comes back shaped.
        assertTrue(status, status.contains("FolderPreview FAILED com.miui.home.folder.FolderPreviewIconView#refreshIconDrawable(android.graphics.drawable.Drawable) — ClassNotFoundException"));
        assertTrue(status, status.contains("LargeIconUninstallDrawable INSTALLED"));
        assertTrue(framework.call(getActivityIcon, provider, red) instanceof ShapedBitmapDrawable);
    }

    @Test
    public void theLaunchersIconComesBackShapedInTheSettingsColoursAndFollowsAShapeChange() throws Exception {
        XposedFramework framework = Module.load(app, "com.miui.home");
        // A direct call bypasses the hooks and returns the launcher's own icon for comparison.
        Drawable original = provider.getActivityIcon(red);
        ShapedBitmapDrawable rounded = (ShapedBitmapDrawable) framework.call(getActivityIcon, provider, red);
        // A second hooked call with unchanged settings returns the same cached instance.
        assertSame(rounded, framework.call(getActivityIcon, provider, red));
        // The PNGs in target/hook-icons are for looking at; nothing asserts on them.
        File out = new File("target/hook-icons");
        out.mkdirs();
        Module.png(original, new File(out, "launcher-original.png"));
        Module.png(rounded, new File(out, "launcher-roundness20.png"));
        // RendererSelector gives the colours the settings currently choose, so the checks follow
        // the configured foreground and background.
        AppIconRenderer settings = RendererSelector.select(app);
        Bitmap before = draw(rounded);
        // The glyph in the middle, the shape (70% of the side) around it, its corner rounded by 20%.
        assertEquals(settings.foreground, before.getPixel(480, 480));
        assertEquals(settings.background, before.getPixel(215, 215));
        // (198,198) lies by the shape's corner: transparent while rounded, background once
        // roundness is 0.
        assertEquals(Color.TRANSPARENT, before.getPixel(198, 198));

        app.getSharedPreferences("monoicon_config", 0).edit().putInt("roundness_percent", 0).commit();
        // A changed setting gives a new instance instead of the cached one.
        ShapedBitmapDrawable square = (ShapedBitmapDrawable) framework.call(getActivityIcon, provider, red);
        assertNotSame(rounded, square);
        Module.png(square, new File(out, "launcher-roundness0.png"));
        assertEquals(settings.background, draw(square).getPixel(198, 198));
        // The icon handed out before draws in the new shape too.
        assertEquals(settings.background, draw(rounded).getPixel(198, 198));
    }

    @Test
    public void aFolderPreviewGetsACopyOfTheShapedIconOfItsOwn() throws Exception {
        XposedFramework framework = Module.load(app, "com.miui.home");
        Drawable shaped = (Drawable) framework.call(getActivityIcon, provider, red);
        // The preview must get its own ShapedBitmapDrawable. A Drawable has a single set of
        // bounds, so a shared instance would be resized by whichever view drew it last.
        FolderPreviewIconView preview = new FolderPreviewIconView();
        framework.call(BaseFolderIconPreviewContainer2X2.class.getMethod("setViewDrawable", IShortcutInfo.class,
                FolderPreviewIconView.class, Drawable.class), new BaseFolderIconPreviewContainer2X2(), new ShortcutInfo(), preview, shaped);
        assertTrue(preview.icon instanceof ShapedBitmapDrawable);
        assertNotSame(shaped, preview.icon);
    }

    @Test
    public void theFloatingAnimationDrawsTheShapedIcon() throws Exception {
        XposedFramework framework = Module.load(app, "com.miui.home");
        Drawable shaped = (Drawable) framework.call(getActivityIcon, provider, red);
        // drawableToBitmap is static, hence the null receiver. The result must carry DENSITY_NONE
        // and match a plain 960×960 draw pixel for pixel.
        Bitmap bitmap = (Bitmap) framework.call(FloatingIconAnimHelper.class.getMethod("drawableToBitmap", Drawable.class,
                int.class, int.class), null, shaped, 960, 960);
        assertEquals(Bitmap.DENSITY_NONE, bitmap.getDensity());
        assertTrue(bitmap.sameAs(draw(shaped)));
        // fillDrawable is called on the Kotlin companion and must hand the shaped drawable back
        // unchanged.
        assertSame(shaped, framework.call(FloatingIconUtils.Companion.class.getMethod("fillDrawable", Drawable.class, boolean.class,
                int.class, int.class, boolean.class, boolean.class, int.class), FloatingIconUtils.Companion, shaped, false, 96, 96, false, false, 0));
    }

    @Test
    public void aRecentTasksIconComesBackShapedAsTheDesktopIconDoes() throws Exception {
        XposedFramework framework = Module.load(app, "com.miui.home");
        // The recents icon loader must return the same instance that getActivityIcon cached for
        // the app's component.
        Object recent = framework.call(IconLoader.class.getMethod("getIcon", Task.TaskKey.class, ActivityManager.TaskDescription.class),
                new IconLoader(app), new Task.TaskKey(red.getComponentName()), new ActivityManager.TaskDescription());
        assertSame(framework.call(getActivityIcon, provider, red), recent);
    }

    @Test
    public void theBackAnimationResetTheClampAndTheFloatingBackgroundFollowTheMasterSwitch() throws Exception {
        XposedFramework framework = Module.load(app, "com.miui.home");
        Method reset = ShortcutIcon.class.getMethod("resetBackAnim");
        Method clamp = FloatingIconLayer2.class.getMethod("getMIsClamp");
        Method background = FloatingIconAnimHelper.class.getMethod("drawBackground", Canvas.class, Path.class,
                FrameLayout.LayoutParams.class, int.class);
        Path outline = new Path();
        outline.addRect(0, 0, 8, 8, Path.Direction.CW);
        // With the module enabled, the back animation reset is skipped, clamping is off and the
        // floating background stays transparent. With it disabled, the original behaviour returns:
        // reset done, clamp on and a white fill.
        for (boolean enabled : new boolean[]{true, false}) {
            app.getSharedPreferences("monoicon_config", 0).edit().putBoolean("enabled", enabled).commit();
            ShortcutIcon icon = new ShortcutIcon();
            framework.call(reset, icon);
            assertEquals(!enabled, icon.backAnimReset);
            assertEquals(!enabled, framework.call(clamp, new FloatingIconLayer2()));
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            framework.call(background, null, new Canvas(bitmap), outline, new FrameLayout.LayoutParams(8, 8), Color.WHITE);
            assertEquals(enabled ? Color.TRANSPARENT : Color.WHITE, bitmap.getPixel(4, 4));
        }
    }
}
