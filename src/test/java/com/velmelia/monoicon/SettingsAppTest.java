/*
 * Drives ModuleSettingsActivity under Robolectric with native graphics and reads its Compose
 * screen as a flat list of texts. screen and tap, which the other settings tests import too, form
 * the loop: tap finds an item by its text, the looper is run, and screen collects what is now
 * shown. Each test follows one user path: page navigation and back, the Chinese language choice
 * surviving a restart, the one-time installed-apps permission request, the theme job scheduled on
 * start, and the Logs page with its export. freshProcessOnHyperOs4 runs before each test.
 */
package com.velmelia.monoicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;

import androidx.compose.ui.semantics.SemanticsNode;

import com.velmelia.monoicon.hook.HyperOs4ThemeJob;
import com.velmelia.monoicon.logging.LoggerKt;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;

import phone.Phone;

import unnamed.AppResources;

/** The settings app as the user meets it: its start, its pages, its language and its permission request. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsAppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /** Each test is a fresh app process on a phone with HyperOS 4, the system the module supports. */
    @Before
    public void freshProcessOnHyperOs4() {
        // appContext is a static field, so without this it would still hold the value left by the
        // previous test in the same JVM.
        AppResources.appContext = null;
        ShadowSystemProperties.override("ro.mi.os.version.name", "OS4.0");
    }

    /**
     * Runs the main looper until idle first, so the list includes every pending recomposition,
     * then appends the texts of each root from Phone.roots, in that order.
     */
    static List<String> screen(Activity activity) {
        Phone.idle();
        List<String> lines = new ArrayList<>();
        for (SemanticsNode root : Phone.roots(activity)) {
            Phone.printTexts(root, lines);
        }
        return lines;
    }

    static void tap(Activity activity, String text) {
        // The failure message is built before the tap, so screen also settles the looper when the
        // tap succeeds; on failure the message lists everything that was shown.
        assertTrue("no item \"" + text + "\" on " + screen(activity), Phone.tap(activity, text));
        Phone.idle();
    }

    @Test
    public void eachMainEntryOpensItsPageAndBackReturns() {
        Activity activity = Robolectric.buildActivity(ModuleSettingsActivity.class).setup().get();
        // Each pair is an entry's label and a text its opened page must show; here both are the
        // same, so each page shows its entry's label again.
        String[][] pages = {{"Icon shape", "Icon shape"}, {"Roundness", "Roundness"}, {"Size", "Size"},
            {"Border", "Border"}, {"Artwork roundness", "Artwork roundness"}, {"Theme", "Theme"},
            {"About", "About"}, {"Logs", "Logs"}};
        List<String> main = screen(activity);
        for (String[] page : pages) {
            assertTrue(page[0] + " on " + main, main.contains(page[0]));
            tap(activity, page[0]);
            List<String> opened = screen(activity);
            assertTrue(page[1] + " in " + opened, opened.contains(page[1]));
            // Language is on the main page and not on the opened ones (ThemeIconsPanelTest ends
            // its panel at it), so its absence shows the main page was left.
            assertFalse(opened.contains("Language"));
            activity.onBackPressed();
            // Comparing whole lists shows that back restores the main page exactly, not just one
            // label of it.
            assertEquals(main, screen(activity));
        }
        // Border is opened from inside Icon shape, so a single back must land on Icon shape, not
        // on the main page.
        tap(activity, "Icon shape");
        tap(activity, "Border");
        activity.onBackPressed();
        assertTrue(screen(activity).contains("Icon shape"));
        assertFalse(screen(activity).contains("Language"));
    }

    @Test
    public void chosenChineseLanguageShowsTheChineseStringsNowAndAtTheNextStart() {
        ActivityController<ModuleSettingsActivity> first = Robolectric.buildActivity(ModuleSettingsActivity.class).setup();
        // The choice takes effect at once: the same activity shows Chinese labels without a
        // restart.
        tap(first.get(), "简体中文");
        List<String> main = screen(first.get());
        assertTrue(main.toString(), main.contains("关于") && main.contains("日志"));
        tap(first.get(), "圆角");
        assertTrue(screen(first.get()).contains("圆角"));
        first.pause().stop().destroy();

        // The new activity is built in the same test, so the preferences from the first remain; it
        // can only show Chinese if the choice was stored.
        Activity next = Robolectric.buildActivity(ModuleSettingsActivity.class).setup().get();
        assertTrue(screen(next).contains("关于"));
    }

    private void addMiuiInstalledAppsPermission() {
        PermissionInfo permission = new PermissionInfo();
        permission.name = "com.android.permission.GET_INSTALLED_APPS";
        permission.packageName = "com.lbe.security.miui";
        permission.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        // Registering the permission in the shadow package manager makes it exist on this
        // simulated phone; both permission tests begin with it.
        shadowOf(context.getPackageManager()).addPermissionInfo(permission);
    }

    @Test
    public void miuiPermissionIsRequestedOnceOnly() {
        addMiuiInstalledAppsPermission();
        ActivityController<ModuleSettingsActivity> first = Robolectric.buildActivity(ModuleSettingsActivity.class).setup();
        Phone.idle();
        assertNotNull(shadowOf(first.get()).getLastRequestedPermission());
        first.pause().stop().destroy();

        ModuleSettingsActivity second = Robolectric.buildActivity(ModuleSettingsActivity.class).setup().get();
        Phone.idle();
        // Same test, same preferences: the second start must not ask again, so the first request
        // is remembered across activity instances.
        assertNull(shadowOf(second).getLastRequestedPermission());
    }

    @Test
    public void withoutTheInstalledAppsGrantTheIconStylePageStaysShutAndTheGrantIsAskedFor() {
        addMiuiInstalledAppsPermission();
        // commit writes synchronously, before the activity is built; the flag marks the start-up
        // request as handled, so the request later seen can only come from the button.
        context.getSharedPreferences("permission_requests", 0).edit().putBoolean("installedAppsRequestHandled", true).commit();
        Activity activity = Robolectric.buildActivity(ModuleSettingsActivity.class).setup().get();
        tap(activity, "Icon style");
        // Language still showing means tapping Icon style left the user on the main page.
        assertTrue(screen(activity).contains("Language"));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        tap(activity, "Allow reading installed apps");
        // The button asks for exactly this permission, as the first entry of the request.
        assertEquals("com.android.permission.GET_INSTALLED_APPS",
            shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void resumeOnHyperOsAsksForALargeIconThemeSync() {
        PackageInfo home = new PackageInfo();
        home.packageName = "com.miui.home";
        home.applicationInfo = new ApplicationInfo();
        home.applicationInfo.packageName = "com.miui.home";
        shadowOf(context.getPackageManager()).installPackage(home);
        // MonoIcon is switched off, yet a job is still expected once the activity is set up.
        context.getSharedPreferences("monoicon_config", 0).edit().putBoolean("enabled", false).commit();

        Robolectric.buildActivity(ModuleSettingsActivity.class).setup();
        // get(0) takes the first pending job; its id is the value ThemeIconsPanelTest keeps as
        // JOB.
        JobInfo job = context.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(1296651336, job.getId());
        assertEquals(HyperOs4ThemeJob.class.getName(), job.getService().getClassName());
    }

    @Test
    public void logsPageListsThisRunAndSavesItToThePickedDocument() throws Exception {
        ActivityController<ModuleSettingsActivity> controller = Robolectric.buildActivity(ModuleSettingsActivity.class).setup();
        Activity activity = controller.get();
        tap(activity, "Logs");
        Phone.idleAndWait();
        List<String> logsPage = screen(activity);
        // Each line has a prefix before the level and tag, so only its end is matched.
        assertTrue(String.valueOf(logsPage), logsPage.stream().anyMatch(l -> l.endsWith(" I/MonoIcon.App: ModuleSettingsActivity onCreate (recreated=false)")));
        // While the page is open, it follows the log.
        LoggerKt.logi("MonoIcon.Test", "logged while the page is open");
        Phone.idleAndWait();
        // The new line shows on the open page without leaving and reopening it.
        assertTrue(screen(activity).stream().anyMatch(l -> l.endsWith(" I/MonoIcon.Test: logged while the page is open")));
        tap(activity, "Save logs");
        // Answers the system document picker with the temporary folder; the save is then expected
        // as monoicon-logs.txt in it.
        Phone.answerSystem(activity, folder.getRoot());
        String saved = new String(Files.readAllBytes(new File(folder.getRoot(), "monoicon-logs.txt").toPath()), StandardCharsets.UTF_8);
        // The trailing newline shows the line is written whole and terminated.
        assertTrue(saved, saved.contains(" I/MonoIcon.App: ModuleSettingsActivity onCreate (recreated=false)\n"));
        // Closing the app ends the page's refresh loop; the main looper then runs what it posted.
        controller.pause().stop().destroy();
        Phone.idle();
    }
}
