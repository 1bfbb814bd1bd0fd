package com.velmelia.monoicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;

import phone.Phone;

import unnamed.AppResources;

/** The icon style page: its preview of the phone's apps' icons and the choices that re-render it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconStylePageTest {
    private static final String MAIL = "icon-preview-com.example.mail/com.example.mail.Main";
    private static final String NOTES = "icon-preview-com.example.notes/com.example.notes.Main";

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
            SemanticsNode node = find(root, tag);
            if (node != null) {
                Rect bounds = node.getBoundsInWindow();
                return Bitmap.createBitmap(screen, (int) bounds.getLeft(), (int) bounds.getTop(),
                    (int) bounds.getWidth(), (int) bounds.getHeight());
            }
        }
        throw new AssertionError("no node tagged " + tag);
    }

    private static SemanticsNode find(SemanticsNode node, String tag) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getTestTag())
                && tag.equals(node.getConfig().get(SemanticsProperties.INSTANCE.getTestTag()))) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, tag);
            if (found != null) {
                return found;
            }
        }
        return null;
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
    public void anotherIconStyleIsSavedAndTheIconsAreRenderedAgain() throws Exception {
        Phone.installApps(context);
        Activity activity = openIconPage();
        Bitmap before = drawn(activity, NOTES);
        tap(activity, "Generated");
        assertEquals("generated", context.getSharedPreferences("monoicon_config", 0).getString("default_icon_source_style", null));
        assertFalse(before.sameAs(drawn(activity, NOTES)));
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
}
