/*
 * Exercises the Theme page of ModuleSettingsActivity and the ThemeSettingsStore behind it. For
 * each choice it checks the value written to the manager_ui preferences, what the page then shows
 * and, for colours, the pixels the window draws. themePage opens the page; picture renders the
 * decor view into a bitmap, which brightness and keyColourIcon sample. The last two tests call the
 * store's load and save directly and read settingsFlow. freshProcess resets the store's static
 * state before each test, and closeApp destroys the activity after it.
 */
package com.velmelia.monoicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.velmelia.monoicon.SettingsAppTest.screen;
import static com.velmelia.monoicon.SettingsAppTest.tap;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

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
import unnamed.ThemeSettingsStore;
import unnamed.ThemeSettingsData;

/** The Theme page, where the user sets the settings app's own appearance, and the store behind it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemePageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Each test is a fresh app process: the store starts from its defaults and loads its preferences again. */
    @Before
    public void freshProcess() {
        AppResources.appContext = null;
        ThemeSettingsStore.prefs = null;
        // The defaults carry TonalSpot and Spec2025, which styleAndSpecListsShowOnlyWithAKeyColour
        // expects to see once a key colour is chosen.
        ThemeSettingsStore.defaultSettings.setValue(new ThemeSettingsData(0, 0, "TonalSpot", "Spec2025", true, true, true, 1, 1.0f));
        ShadowSystemProperties.override("ro.mi.os.version.name", "OS4.0");
    }

    private SharedPreferences prefs() {
        // The store's preference file: tests read what the page wrote here and seed values in it
        // before load.
        return context.getSharedPreferences("manager_ui", Context.MODE_PRIVATE);
    }

    private ActivityController<ModuleSettingsActivity> controller;

    /**
     * The app is closed after each test, and the main thread runs what the test left for it (an
     * earlier test's window redraws when the store changes), so that no Compose work waits in the
     * looper that Robolectric empties before the next test.
     */
    @After
    public void closeApp() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Phone.idle();
    }

    private Activity themePage() {
        controller = Robolectric.buildActivity(ModuleSettingsActivity.class).setup();
        Activity activity = controller.get();
        // screen settles the first composition before the Theme entry is looked for.
        screen(activity);
        tap(activity, "Theme");
        return activity;
    }

    private static Bitmap picture(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the view must already be measured,
        // which setup has done.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int brightness(Activity activity) {
        // Sums red, green and blue of one pixel near the left edge, from 0 to 765. White gives
        // 765; the thresholds 3*64 = 192 and 3*192 = 576 ask for an average channel below 64 for
        // dark and above 192 for light.
        int pixel = picture(activity).getPixel(4, 200);
        return ((pixel >> 16) & 255) + ((pixel >> 8) & 255) + (pixel & 255);
    }

    @Test
    public void darkAndLightChoicesRecolourThePages() {
        Activity activity = themePage();
        tap(activity, "Dark");
        assertEquals(2, prefs().getInt("theme_mode", -1));
        assertTrue(brightness(activity) < 3 * 64);
        tap(activity, "Light");
        assertEquals(1, prefs().getInt("theme_mode", -1));
        assertTrue(brightness(activity) > 3 * 192);
    }

    /** The colour of the Key color row's icon, which is drawn in the accent (primary) colour. */
    private static int keyColourIcon(Activity activity) {
        for (SemanticsNode root : Phone.roots(activity)) {
            SemanticsNode row = Phone.find(root, "Key color");
            if (row != null) {
                float density = activity.getResources().getDisplayMetrics().density;
                androidx.compose.ui.geometry.Rect bounds = row.getBoundsInWindow();
                // Samples 28 dp right of the row's left edge, at its vertical middle; at density 2
                // that is 56 px in.
                return picture(activity).getPixel((int) (bounds.getLeft() + 28 * density), (int) ((bounds.getTop() + bounds.getBottom()) / 2));
            }
        }
        throw new AssertionError("no Key color row");
    }

    @Test
    public void keyColourBlueIsSavedAndBecomesTheAccent() {
        Activity activity = themePage();
        int before = keyColourIcon(activity);
        // The default accent is a purple: more red than green.
        assertTrue(Integer.toHexString(before), ((before >> 16) & 255) > ((before >> 8) & 255));
        tap(activity, "Key color");
        tap(activity, "Blue");
        // The preference holds the chosen colour as a full ARGB int, alpha included.
        assertEquals(0xFF2196F3, prefs().getInt("key_color", 0));
        int after = keyColourIcon(activity);
        // Blue's accent has more green than red, and more blue than either.
        assertTrue(Integer.toHexString(after), ((after >> 8) & 255) > ((after >> 16) & 255) && (after & 255) > ((after >> 8) & 255));
    }

    @Test
    public void styleAndSpecListsShowOnlyWithAKeyColour() {
        Activity activity = themePage();
        // With the default key colour neither list shows. Picking Blue brings both with the
        // defaults set in freshProcess, and Default hides them again.
        assertFalse(screen(activity).contains("Color Style"));
        tap(activity, "Key color");
        tap(activity, "Blue");
        assertTrue(screen(activity).containsAll(List.of("Color Style", "TonalSpot", "Color Spec", "Spec2025")));
        tap(activity, "Key color");
        tap(activity, "Default");
        List<String> texts = screen(activity);
        assertFalse(texts.contains("Color Style"));
        assertFalse(texts.contains("Color Spec"));
    }

    @Test
    public void typedPageScaleIsClampedAndTextKeepsTheSlider() {
        Activity activity = themePage();
        tap(activity, "Page Scale");
        assertTrue(Phone.type(activity, "150"));
        tap(activity, "OK");
        // 150 is above the upper bound of 1.1 and is clamped to it; saveClampsGestureAndScale
        // shows the lower bound, where 0.5 becomes 0.8.
        assertEquals(1.1f, prefs().getFloat("page_scale", 0f), 0.0001f);

        tap(activity, "Page Scale");
        setSlider(activity, 0.9f);
        // Text that is not a number leaves the slider's value of 0.9, which the page shows as 90%.
        assertTrue(Phone.type(activity, "big"));
        tap(activity, "OK");
        assertEquals(0.9f, prefs().getFloat("page_scale", 0f), 0.0001f);
        assertTrue(screen(activity).contains("90%"));
    }

    private static void setSlider(Activity activity, float value) {
        for (SemanticsNode root : Phone.roots(activity)) {
            // Uses the first node found on any root that offers SetProgress, then idles so the
            // change is composed.
            SemanticsNode slider = Phone.findAction(root, SemanticsActions.INSTANCE.getSetProgress());
            if (slider != null) {
                slider.getConfig().get(SemanticsActions.INSTANCE.getSetProgress()).getAction().invoke(value);
                Phone.idle();
                return;
            }
        }
        throw new AssertionError("no slider on screen");
    }

    @Test
    public void navigationBadgeSwitchSavesItsValue() {
        Activity activity = themePage();
        tap(activity, "Navigation badge");
        // The default passed to each read is the opposite of the expected value, so a missing key
        // fails the check.
        assertFalse(prefs().getBoolean("navigation_badge", true));
        tap(activity, "Navigation badge");
        assertTrue(prefs().getBoolean("navigation_badge", false));
    }

    /** Stored values out of range are clamped on load, and the first load drops the obsolete keys. */
    @Test
    public void loadClampsStoredValuesAndDropsObsoleteKeys() {
        // Every int and float here is out of range except key_color, which may be any colour int;
        // the five booleans are the obsolete keys.
        prefs().edit().putInt("theme_mode", 5).putInt("pager_gesture", -1).putFloat("page_scale", 1.5f)
                .putBoolean("monet", true).putBoolean("blur", true).putBoolean("check_update", true)
                .putBoolean("floating_bar", true).putBoolean("glass_bar", true).putInt("key_color", 7).commit();
        ThemeSettingsStore.INSTANCE.load(context);
        ThemeSettingsData data = (ThemeSettingsData) ThemeSettingsStore.settingsFlow.getValue();
        // Mode 5 is clamped to 2, gesture -1 rises to 0, scale 1.5 falls to 1.1, and key colour 7
        // is kept.
        assertEquals(2, data.themeMode);
        assertEquals(0, data.pagerGesture);
        assertEquals(1.1f, data.pageScale, 0f);
        assertEquals(7, data.keyColor);
        for (String obsolete : new String[] {"monet", "blur", "check_update", "floating_bar", "glass_bar"}) {
            assertFalse(obsolete, prefs().contains(obsolete));
        }
    }

    /** Saving clamps the pager gesture and page scale that it stores; the published value clamps the mode too. */
    @Test
    public void saveClampsGestureAndScale() {
        ThemeSettingsStore.INSTANCE.load(context);
        // Mode 9, gesture 4 and scale 0.5 go in. The file stores the gesture as 2 and the scale as
        // 0.8 but keeps mode 9, which settingsFlow then shows as 2.
        ThemeSettingsStore.INSTANCE.save(old -> ThemeSettingsData.copy((ThemeSettingsData) old, 9, 0, null, null, false, false,
                false, 4, 0.5f, 126));
        assertEquals(2, prefs().getInt("pager_gesture", -1));
        assertEquals(0.8f, prefs().getFloat("page_scale", 0f), 0f);
        assertEquals(9, prefs().getInt("theme_mode", -1));
        assertEquals(2, ((ThemeSettingsData) ThemeSettingsStore.settingsFlow.getValue()).themeMode);
    }
}
