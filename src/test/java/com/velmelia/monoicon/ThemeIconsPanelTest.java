package com.velmelia.monoicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.velmelia.monoicon.SettingsAppTest.screen;
import static com.velmelia.monoicon.SettingsAppTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.velmelia.monoicon.hook.HyperOs4RefreshReceiver;
import com.velmelia.monoicon.hook.HyperOs4ThemeJob;
import com.velmelia.monoicon.hook.LauncherSafetyTest;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;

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

import phone.Phone;
import phone.PhoneApkAssets;
import phone.PhoneData;
import phone.PhoneJobs;

import unnamed.AppResources;
import unnamed.SyncManager;
import unnamed.SyncStage;

/** The main page's "System theme icons" panel: the theme sync's status, stage and error, and its restore and apply actions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneJobs.class, PhoneApkAssets.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeIconsPanelTest {
    private static final int JOB = 1296651336;
    private static final String APPLY = "Apply MonoIcon to the current theme";
    private static final String RESTORE = "Restore original theme icons";
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<ModuleSettingsActivity> controller;

    /** A HyperOS 4 phone with MonoIcon on (the master switch's default); the app starts in a fresh process. */
    @Before
    public void hyperOsPhone() throws Exception {
        LauncherSafetyTest.freshProcess("OS4.0");
        AppResources.xposedService.setValue(null);
        PhoneData.wipe();
        PhoneJobs.reset();
        PhoneData.install(context);
        newProcessFlows();
    }

    /**
     * The app is closed and the flows set back before the main thread runs what is left for it:
     * windows of earlier tests that still show the panel take the flows' change there, not in the
     * looper that Robolectric empties before the next test.
     */
    @After
    public void closeApp() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        newProcessFlows();
        Phone.idle();
    }

    /** SyncManager's flows as a new app process has them. */
    private static void newProcessFlows() {
        SyncManager.status.setValue("waiting");
        SyncManager.conflict.setValue(false);
        SyncManager.recoverable.setValue(false);
    }

    /** A refresh broadcast with this reason, and the job it schedules run as the system runs it. */
    private void sync(String reason) throws Exception {
        context.sendBroadcast(new Intent(reason).setClass(context, HyperOs4RefreshReceiver.class));
        shadowOf(context.getMainLooper()).idle();
        PhoneJobs.run(context, JOB);
    }

    private Activity start() {
        controller = Robolectric.buildActivity(ModuleSettingsActivity.class).setup();
        return controller.get();
    }

    /** The screen once it shows what is awaited (the status refresh and root runs get real time). */
    private static List<String> await(Activity activity, Predicate<List<String>> awaited) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            List<String> lines = screen(activity);
            if (awaited.test(lines)) {
                return lines;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("not shown: " + screen(activity));
    }

    /** The panel's lines: from its title to the language entry below it. */
    private static List<String> panel(List<String> lines) {
        return lines.subList(lines.indexOf("System theme icons"), lines.indexOf("Language"));
    }

    /** The sync's integrity check finds this phone's theme in conflict; the app then starts and offers one action, not the other. */
    private Activity startOnConflict(String offered, String notOffered) throws Exception {
        Phone.installLauncher(context);
        sync("integrity");
        Activity activity = start();
        List<String> shown = await(activity, lines -> lines.contains(offered));
        assertTrue(shown.toString(), shown.contains("System theme icons changed. MonoIcon paused syncing.") && !shown.contains(notOffered));
        return activity;
    }

    @Test
    public void aNewAppShowsTheStatusAndStageThatTheLastSyncStored() throws Exception {
        PhoneData.installLauncherApps(context);
        sync("scan");
        newProcessFlows();
        List<String> shown = panel(screen(start()));
        assertEquals(List.of("System theme icons", "Theme icon sync failed", "Sync stage", "Installing standard icons",
            "Error details", "Invalid theme package name"), shown);
    }

    @Test
    public void onAThemeThatReplacedMonoIconsApplyAdoptsItAndRendersEveryLauncherApp() throws Exception {
        PhoneData.replaceMonoIconTheme();
        Phone.installApps(context);
        Activity activity = startOnConflict(APPLY, RESTORE);
        tap(activity, APPLY);
        assertEquals(List.of("adopt"), PhoneJobs.queued(JOB));
        assertEquals(HyperOs4ThemeJob.class.getName(), context.getSystemService(JobScheduler.class).getPendingJob(JOB).getService().getClassName());
        PhoneJobs.run(context, JOB);
        List<String> shown = panel(await(activity, lines -> lines.contains("Invalid theme package name")));
        assertTrue(shown.toString(), shown.contains("Installing standard icons"));
        for (Object[] app : Phone.APPS) {
            assertEquals((String) app[0], 1, new File(context.getCacheDir(), "hyperos-theme-png/" + app[0]).list().length);
        }
    }

    @Test
    public void withTheOriginalsBackupRestoreRecoversItThroughTheRootHelperAndTurnsMonoIconOff() throws Exception {
        PhoneData.removeMonoIconThemeKeepingBackup();
        Activity activity = startOnConflict(RESTORE, APPLY);
        tap(activity, RESTORE);
        assertEquals(List.of("recover"), PhoneJobs.queued(JOB));
        PhoneJobs.run(context, JOB);
        // The root helper put the original back with the theme's label, and HyperOS refreshed its icons.
        List<String> shown = panel(await(activity, lines -> lines.contains("No MonoIcon theme icons are applied")));
        assertEquals("original theme", Files.readString(new File(PhoneData.data(), "system/theme/icons").toPath()));
        assertEquals(List.of("System theme icons", "No MonoIcon theme icons are applied"), shown);
        assertFalse(context.getSharedPreferences("monoicon_config", 0).getBoolean("enabled", true));
        assertNull(context.getSystemService(JobScheduler.class).getPendingJob(JOB));
    }

    @Test
    public void eachRecordedStateShowsItsTextStageAndDetailAndARejectionOffersApply() throws Exception {
        Phone.installLauncher(context);
        SyncManager.INSTANCE.recordStatus(context, "inactive", null, "", null);
        Activity activity = start();
        assertEquals(List.of("System theme icons", "No MonoIcon theme icons are applied"), panel(screen(activity)));

        SyncManager.INSTANCE.recordStatus(context, "rejected", SyncStage.VERIFY_SYSTEM_THEME, SyncManager.describeRejection("E42"), null);
        List<String> rejected = panel(await(activity, lines -> lines.contains(APPLY)));
        assertEquals(List.of("System theme icons", "HyperOS rejected the theme archive. Icon syncing is paused.", "Sync stage",
            "HyperOS theme archive verification", "Error details", "HyperOS DRM rejected the installed icon archive (E42)",
            APPLY, "Disabling MonoIcon will restore this theme"), rejected);

        SyncManager.INSTANCE.recordStatus(context, "paused", null, "", null);
        assertEquals(List.of("System theme icons", "Waiting to sync theme icons"), panel(screen(activity)));
    }

    @Test
    public void withoutHyperOsLauncherTheArchiveIsUnavailableAndTheStoredStatusIsNotShown() throws Exception {
        SyncManager.INSTANCE.recordStatus(context, "error", SyncStage.INSTALL_ICONS, "boom", null);
        newProcessFlows();
        assertEquals(List.of("System theme icons", "Theme archive unavailable in this Android user or environment"), panel(screen(start())));
    }
}
