/*
 * Drives the settings activity on a Robolectric phone with Phone's launcher apps installed,
 * through the icon page's per-app list, detail pages, search, export and import. Steps are taps
 * and entries found by text or tag, each followed by idling the looper, and the checks read the
 * on-screen texts and the app_overrides string in the monoicon_config preferences. Export and
 * import go through a system document picker that Phone.answerSystem answers inside a fresh
 * temporary folder, with the file to open named by the phone.open system property.
 */
package com.velmelia.monoicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.compose.ui.semantics.SemanticsNode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import phone.Phone;

import unnamed.AppResources;

/** The per-app icon overrides on the icon page, as the user meets them on a phone with launcher apps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppOverridesTest {
    /**
     * A new empty directory per test, deleted afterwards; it receives exported files and holds the
     * hand-made import file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<ModuleSettingsActivity> controller;
    private Activity activity;

    @Before
    public void openTheIconPage() throws Exception {
        // Dropping the static context makes AppResources start over as in a new process, so no
        // state from an earlier test is reused.
        AppResources.appContext = null;
        // Apps go in before the activity is built so the first list already contains them.
        Phone.installApps(context);
        controller = Robolectric.buildActivity(ModuleSettingsActivity.class).setup();
        activity = controller.get();
        tap("Icon style");
        Phone.settle(activity);
    }

    @After
    public void noPickedDocument() {
        controller.pause().stop().destroy();
        Phone.idle();
        // A leftover path would make a later test's picker open that file.
        System.clearProperty("phone.open");
    }

    private List<String> screen() {
        // Idling first lets pending Compose work reach the screen before its texts are gathered.
        Phone.idle();
        List<String> lines = new ArrayList<>();
        for (SemanticsNode root : Phone.roots(activity)) {
            Phone.printTexts(root, lines);
        }
        return lines;
    }

    private void tap(String text) {
        assertTrue("no item \"" + text + "\" on " + screen(), Phone.tap(activity, text));
        Phone.idle();
    }

    private void set(String tag, String value) {
        assertTrue("no field " + tag + " on " + screen(), Phone.enter(activity, tag, value));
        Phone.idle();
    }

    private String table() {
        // An absent key reads as an empty string.
        return context.getSharedPreferences("monoicon_config", 0).getString("app_overrides", "");
    }

    @Test
    public void listShowsTheLauncherAppsWithTheirLabels() {
        List<String> list = screen();
        for (Object[] app : Phone.APPS) {
            assertTrue(app[1] + " in " + list, list.contains(app[1]) && list.contains(app[0]));
        }
    }

    @Test
    public void anInstalledAppJoinsTheListWhenItsPackageIsAdded() throws Exception {
        ComponentName main = new ComponentName("com.example.weather", "com.example.weather.Main");
        ActivityInfo activity = shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        activity.nonLocalizedLabel = "Weather";
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        // The app is absent until the broadcast, so its appearance afterwards comes from the
        // package-added handling.
        assertFalse(screen().contains("com.example.weather"));
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weather")));
        Phone.settle(this.activity);
        assertTrue(screen().toString(), screen().contains("Weather") && screen().contains("com.example.weather"));
    }

    @Test
    public void searchNarrowsTheListAndClearWidensItAgain() {
        set("app-search", "MA");
        List<String> list = screen();
        assertTrue(list.toString(), list.contains("com.example.mail") && list.contains("com.example.maps"));
        assertFalse(list.toString(), list.contains("com.example.music") || list.contains("com.example.notes"));
        tap("Clear");
        assertTrue(screen().contains("com.example.music") && screen().contains("com.example.notes"));
    }

    @Test
    public void changingAnAppsRoundnessSavesAnOverrideAndShowsReset() {
        tap("Music");
        assertFalse(screen().contains("Reset"));
        set("app-icon-roundness-com.example.music", "40");
        // Fields are tab-separated with the package first: here the second is empty and the
        // roundness 40 sits in the third.
        assertEquals("com.example.music\t\t40\t\t", table());
        assertTrue(screen().toString(), screen().contains("Roundness: 40%") && screen().contains("Reset"));
        activity.onBackPressed();
        assertTrue(screen().contains("com.example.music · Modified"));
    }

    @Test
    public void resetRemovesTheOverride() {
        tap("Music");
        set("app-icon-roundness-com.example.music", "40");
        tap("Reset");
        // With the only override gone the table is empty and the slider shows the 100% default
        // again.
        assertEquals("", table());
        assertTrue(screen().contains("Roundness: 100%"));
        assertFalse(screen().contains("Reset"));
    }

    @Test
    public void exportWritesTheOverridesAsTsvLines() throws Exception {
        tap("Notes");
        set("app-icon-border-com.example.notes", "12");
        // Notes also gets the generated source, which export writes as its second field.
        tap("generated");
        activity.onBackPressed();
        tap("Music");
        set("app-icon-artwork_roundness-com.example.music", "30");
        activity.onBackPressed();
        tap("Export");
        Phone.answerSystem(activity, folder.getRoot());
        Phone.settle(activity);
        String written = new String(Files.readAllBytes(new File(folder.getRoot(), "monoicon-overrides.tsv").toPath()), StandardCharsets.UTF_8);
        // Music comes before notes although notes was changed first, and the last line has no
        // trailing newline.
        assertEquals("com.example.music\t\t\t\t\t30\t\ncom.example.notes\tgenerated\t\t\t12", written);
        assertTrue(screen().contains("Exported apps: 2"));
    }

    @Test
    public void importAppliesTheValidLinesOfAHandMadeFile() throws Exception {
        File picked = folder.newFile("by-hand.tsv");
        // Of these four lines only maps, with 150 stored as 100, and notes are kept; the mail and
        // ../camera lines are dropped.
        Files.write(picked.toPath(), ("com.example.maps\tlawnicons\t150\t\t\n"
            + "com.example.mail\tgenerated\t10\t90\n"
            + "../camera\t\t5\t5\t5\n"
            + "com.example.notes\t\t\t\t\t20\tfalse\n").getBytes(StandardCharsets.UTF_8));
        // Names the document the picker hands back for the open request.
        System.setProperty("phone.open", picked.getPath());
        tap("Import");
        Phone.answerSystem(activity, folder.getRoot());
        Phone.settle(activity);
        assertEquals("com.example.maps\tlawnicons\t100\t\t\ncom.example.notes\t\t\t\t\t20\tfalse", table());
        List<String> list = screen();
        assertTrue(list.toString(), list.contains("Imported apps: 2") && list.contains("com.example.maps · Modified"));
        // Mail stays in the list, unmodified.
        assertTrue(list.contains("com.example.mail"));
        tap("Maps");
        // Maps shows the stored 100 and offers Reset because it now has an override.
        assertTrue(screen().contains("Roundness: 100%") && screen().contains("Reset"));
    }
}
