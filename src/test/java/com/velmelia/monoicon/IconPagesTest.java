package com.velmelia.monoicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;

import phone.Phone;
import phone.PhoneWallpaper;

import unnamed.AppResources;
import unnamed.ColorRequest;
import unnamed.ColorSource;
import unnamed.WallpaperColorStore;

/**
 * The icon style page and the four shape pages: the preview of the phone's apps' icons, and the
 * choices and values that are saved (or handed to the wallpaper colour store) and render the icons
 * again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconPagesTest {
    private static final String MAIL = "icon-preview-com.example.mail/com.example.mail.Main";
    private static final String NOTES = "icon-preview-com.example.notes/com.example.notes.Main";
    private static final String SECURITY = "icon-preview-com.miui.securitycenter/com.miui.securitycenter.Main";

    private final Context context = RuntimeEnvironment.getApplication();

    /** Each test is a fresh app process on a phone with HyperOS 4, the system the module supports. */
    @Before
    public void freshProcessOnHyperOs4() {
        AppResources.appContext = null;
        ShadowSystemProperties.override("ro.mi.os.version.name", "OS4.0");
    }

    private ActivityController<ModuleSettingsActivity> controller;

    /**
     * The page's preview work stops with the activity, and its last frames run, before the next
     * test starts (Compose's main dispatcher waits for a frame it has already asked for).
     */
    @After
    public void closeTheApp() throws InterruptedException {
        controller.pause().stop().destroy();
        Thread.sleep(500);
        Phone.idle();
    }

    private Activity openIconPage() throws InterruptedException {
        controller = Robolectric.buildActivity(ModuleSettingsActivity.class).setup();
        Activity activity = controller.get();
        tap(activity, "Icon style");
        return activity;
    }

    private static void tap(Activity activity, String text) throws InterruptedException {
        assertTrue("no item \"" + text + "\"", Phone.tap(activity, text));
        Phone.settle(activity);
    }

    private static List<String> screen(Activity activity) {
        List<String> lines = new ArrayList<>();
        for (SemanticsNode root : Phone.roots(activity)) {
            Phone.printTexts(root, lines);
        }
        return lines;
    }

    /** The pixels of the node tagged tag, as drawn on the screen. */
    private static Bitmap drawn(Activity activity, String tag) {
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        for (SemanticsNode root : Phone.roots(activity)) {
            SemanticsNode node = Phone.findTag(root, tag);
            if (node != null) {
                Rect bounds = node.getBoundsInWindow();
                return Bitmap.createBitmap(screen, (int) bounds.getLeft(), (int) bounds.getTop(),
                    (int) bounds.getWidth(), (int) bounds.getHeight());
            }
        }
        throw new AssertionError("no node tagged " + tag);
    }

    private SharedPreferences config() {
        return context.getSharedPreferences("monoicon_config", 0);
    }

    @Test
    public void previewShowsThePhonesAppsAsShapedMonochromeIcons() throws Exception {
        Phone.installApps(context);
        Activity activity = openIconPage();
        List<String> page = screen(activity);
        for (Object[] app : Phone.APPS) {
            assertTrue(app[1] + " in " + page, page.contains(app[1]));
        }
        Bitmap mail = drawn(activity, MAIL);
        int page0 = mail.getPixel(0, 0);
        int shape = mail.getPixel(mail.getWidth() / 2, mail.getHeight() / 8);
        int glyph = mail.getPixel(mail.getWidth() / 2, mail.getHeight() / 2);
        // The corner lies outside the round shape; the shape and the glyph have one colour each,
        // neither of them the app's own blue and white.
        assertNotEquals(shape, page0);
        assertNotEquals(glyph, shape);
        assertNotEquals(0xFF1E88E5, shape);
        assertNotEquals(0xFFFFFFFF, glyph);
        assertEquals(glyph, mail.getPixel(mail.getWidth() / 2 + 4, mail.getHeight() / 2 + 4));
    }

    @Test
    public void anotherIconStyleOrColourStyleIsSavedAndTheIconsAreRenderedAgain() throws Exception {
        Phone.installApps(context);
        Activity activity = openIconPage();
        Bitmap before = drawn(activity, NOTES);
        tap(activity, "Generated");
        assertEquals("generated", config().getString("default_icon_source_style", null));
        Bitmap generated = drawn(activity, NOTES);
        assertFalse(before.sameAs(generated));
        tap(activity, "Vibrant");
        assertEquals("Vibrant", config().getString("icon_color_style", null));
        assertFalse(generated.sameAs(drawn(activity, NOTES)));
    }

    @Test
    public void lawniconsDrawsAnAppWithItsBundledMaskAndTheOthersAsBefore() throws Exception {
        Phone.installApps(context);
        Activity activity = openIconPage();
        Bitmap security = drawn(activity, SECURITY);
        Bitmap mail = drawn(activity, MAIL);
        tap(activity, "Lawnicons");
        assertEquals("lawnicons", config().getString("default_icon_source_style", null));
        assertFalse(security.sameAs(drawn(activity, SECURITY)));
        assertTrue(mail.sameAs(drawn(activity, MAIL)));
    }

    @Test
    public void withNoLauncherAppsThePageSaysSo() throws Exception {
        // MonoIcon has no launcher entry of its own either (as when its icon is hidden); the
        // package manager's filters outlive the test, so they are put back.
        ComponentName own = new ComponentName(context, ModuleSettingsActivity.class);
        List<IntentFilter> filters = new ArrayList<>(shadowOf(context.getPackageManager()).getIntentFiltersForActivity(own));
        shadowOf(context.getPackageManager()).clearIntentFilterForActivity(own);
        try {
            Activity activity = openIconPage();
            assertTrue(screen(activity).toString(), screen(activity).contains("No apps with a launcher icon"));
        } finally {
            for (IntentFilter filter : filters) {
                shadowOf(context.getPackageManager()).addIntentFilterForActivity(own, filter);
            }
        }
    }

    @Test
    @Config(shadows = PhoneWallpaper.class)
    public void aColourSourceChosenOnTheSheetGoesToTheStoreAndTheIconsAreDrawnFromIt() throws Exception {
        Phone.installApps(context);
        // The system's colours of a red wallpaper, which the system-only source leaves out; the
        // store starts afresh with the app, as in a new process.
        Phone.setWallpaper(0xFFC62828, 0xFFC62828);
        WallpaperColorStore.appContext = null;
        WallpaperColorStore.lastLoadTime = 0L;
        Activity activity = openIconPage();
        Bitmap before = drawn(activity, NOTES);
        tap(activity, "Wallpaper colour source");
        assertTrue(screen(activity).toString(), screen(activity).containsAll(List.of("System only", "Root only")));
        tap(activity, "System only");
        // The sheet is gone and the row names the source.
        List<String> page = screen(activity);
        assertTrue(page.toString(), page.contains("System only"));
        assertFalse(page.toString(), page.contains("Root only"));
        assertEquals(ColorSource.SYSTEM_ONLY, WallpaperColorStore.currentRequest.source);
        // The store loads the new colours and the icons are drawn again off the main thread, so
        // the check waits up to 10 s for the new drawing.
        Bitmap after = drawn(activity, NOTES);
        for (int round = 0; round < 100 && before.sameAs(after); round++) {
            Thread.sleep(100);
            Phone.idle();
            after = drawn(activity, NOTES);
        }
        assertFalse(before.sameAs(after));
    }

    @Test
    public void dismissingTheColourSourceSheetChangesNothing() throws Exception {
        Phone.installApps(context);
        Activity activity = openIconPage();
        List<String> page = screen(activity);
        ColorRequest request = WallpaperColorStore.currentRequest;
        Bitmap before = drawn(activity, NOTES);
        tap(activity, "Wallpaper colour source");
        Phone.topDialog().onBackPressed();
        Phone.settle(activity);
        assertEquals(page, screen(activity));
        assertSame(request, WallpaperColorStore.currentRequest);
        assertTrue(before.sameAs(drawn(activity, NOTES)));
    }

    private Activity openShapePage(String title) throws InterruptedException {
        controller = Robolectric.buildActivity(ModuleSettingsActivity.class).setup();
        tap(controller.get(), title);
        return controller.get();
    }

    private static void enter(Activity activity, String tag, String value) throws InterruptedException {
        assertTrue("no item tagged " + tag, Phone.enter(activity, tag, value));
        Phone.settle(activity);
    }

    @Test
    public void eachShapePageSavesAMovedOrTypedValueAndTheIconsChange() throws Exception {
        Phone.installApps(context);
        // Mail's glyph is generated: it takes the artwork roundness once that stops following the
        // icon's roundness, which Notes (its own monochrome layer) takes.
        config().edit().putBoolean("generated_artwork_follow_icon_roundness", false).commit();
        String[][] pages = {{"Roundness", "roundness_percent", NOTES}, {"Size", "size_percent", NOTES},
            {"Border", "border_percent", NOTES}, {"Artwork roundness", "generated_artwork_roundness_percent", MAIL}};
        Activity activity = openShapePage("Icon shape");
        for (String[] page : pages) {
            tap(activity, page[0]);
            Bitmap before = drawn(activity, page[2]);
            enter(activity, "shape-slider", "40");
            assertEquals(40, config().getInt(page[1], -1));
            Bitmap moved = drawn(activity, page[2]);
            assertFalse(page[0], before.sameAs(moved));
            enter(activity, "shape-percent", "70");
            assertEquals(70, config().getInt(page[1], -1));
            assertFalse(page[0], moved.sameAs(drawn(activity, page[2])));
            activity.onBackPressed();
            Phone.settle(activity);
        }
    }

    @Test
    public void aTypedValueOutsideTheRangeIsStoredClampedAndResetRestoresTheDefault() throws Exception {
        Activity activity = openShapePage("Size");
        enter(activity, "shape-percent", "150");
        assertEquals(100, config().getInt("size_percent", -1));
        enter(activity, "shape-percent", "-5");
        assertEquals(0, config().getInt("size_percent", -1));
        assertTrue(screen(activity).contains("0%"));
        tap(activity, "Reset");
        assertEquals(100, config().getInt("size_percent", -1));
        assertTrue(screen(activity).contains("100%"));
    }
}
