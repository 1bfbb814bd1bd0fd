/*
 * Sends the refresh broadcast to HyperOs4RefreshReceiver, checks the job it queues under a fixed
 * id, and runs that job through the PhoneJobs shadow to follow the sync to its recorded status.
 * Before each test the phone tree is wiped, queued jobs are cleared, AppResources' stored context
 * is dropped, and the OS version property reads OS4.0. The sync's outcome is read from the status
 * string in the hyperos4-theme-sync preferences and from the PNGs rendered into the cache folder
 * per package. After each test the main looper is idled, so work the sync posted there finishes
 * inside the test.
 */
package com.velmelia.monoicon.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.velmelia.monoicon.hook.HyperOs4RefreshReceiver;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.shadows.ShadowSystemProperties;

import phone.Phone;
import phone.PhoneApkAssets;
import phone.PhoneData;
import phone.PhoneJobs;

import unnamed.AppResources;
import unnamed.SyncStage;
import unnamed.SyncStatus;
import unnamed.SyncStatusParser;

import static org.robolectric.Shadows.shadowOf;

/** The theme sync: the refresh broadcast, the job it schedules, and the sync that job runs through the root helper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneJobs.class, PhoneApkAssets.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeSyncTest {
    // The job id the receiver schedules under; PhoneJobs.queued and PhoneJobs.run look the job up
    // by it.
    private static final int JOB = 1296651336;
    private final Context context = RuntimeEnvironment.getApplication();

    /** A fresh app process on HyperOS 4; MonoIcon is on (the master switch's default). */
    @Before
    public void hyperOsPhone() throws Exception {
        PhoneData.wipe();
        PhoneJobs.reset();
        // Cleared so that AppResources holds no context from an earlier test in this process.
        AppResources.appContext = null;
        ShadowSystemProperties.override("ro.mi.os.version.name", "OS4.0");
        PhoneData.install(context);
    }

    /** The main thread runs what the sync left for it (windows of earlier tests show its status) before Robolectric empties the looper. */
    @After
    public void mainThreadCatchesUp() {
        Phone.idle();
    }

    private ShadowJobService broadcastAndRunTheJob(String reason) throws Exception {
        context.sendBroadcast(new Intent(reason).setClass(context, HyperOs4RefreshReceiver.class));
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // queue is checked.
        shadowOf(context.getMainLooper()).idle();
        // Exactly one job is queued, and it carries the broadcast's action as its reason.
        assertEquals(List.of(reason), PhoneJobs.queued(JOB));
        return PhoneJobs.run(context, JOB);
    }

    private String status() {
        return context.getSharedPreferences("hyperos4-theme-sync", 0).getString("status", null);
    }

    private File[] rendered(String packageName) {
        // File.listFiles returns null when the folder does not exist, which the tests use to show
        // that nothing was rendered for a package.
        return new File(context.getCacheDir(), "hyperos-theme-png/" + packageName).listFiles();
    }

    @Test
    public void scanRendersEachLauncherActivityAndRecordsTheArchiveStepsFailure() throws Exception {
        PhoneData.installLauncherApps(context);
        ShadowJobService job = broadcastAndRunTheJob("scan");
        assertEquals(1, rendered("com.example.mail").length);
        // The notes package gets two PNGs, one for each of its launcher activities.
        assertEquals(2, rendered("com.example.notes").length);
        // Each is drawn from its app's own icon, a white disc on the app's colour: a lighter centre
        // than its ring, whose tone follows the app's colour.
        Bitmap mail = BitmapFactory.decodeFile(rendered("com.example.mail")[0].getPath());
        Bitmap notes = BitmapFactory.decodeFile(rendered("com.example.notes")[0].getPath());
        for (Bitmap icon : new Bitmap[]{mail, notes}) {
            // The centre pixel must be brighter than a point nearer the top edge, for both apps.
            assertTrue(Color.luminance(icon.getPixel(96, 96)) > Color.luminance(icon.getPixel(96, 30)));
        }
        assertNotEquals(mail.getPixel(96, 30), notes.getPixel(96, 30));
        // The package-name pattern is one of MonoIconThemeArchive's blank constants.
        SyncStatus recorded = SyncStatusParser.parse(status());
        assertEquals("error", recorded.state);
        assertEquals(SyncStage.INSTALL_ICONS, recorded.stage);
        assertEquals("Invalid theme package name", recorded.detail);
        assertTrue(job.getIsJobFinished());
        // The sync fails at INSTALL_ICONS, yet the job still reports itself finished and asks to
        // be rescheduled, so a later run retries.
        assertTrue(job.getIsRescheduleNeeded());
    }

    @Test
    public void anUnknownReasonSchedulesNothing() {
        context.sendBroadcast(new Intent("reboot").setClass(context, HyperOs4RefreshReceiver.class));
        shadowOf(context.getMainLooper()).idle();
        assertTrue(context.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
        assertTrue(PhoneJobs.queued(JOB).isEmpty());
    }

    @Test
    public void withoutHyperOsLauncherTheJobFinishesItsWorkAndChangesNothing() throws Exception {
        ShadowJobService job = broadcastAndRunTheJob("scan");
        assertTrue(job.getIsJobFinished());
        // Without the launcher there is nothing to sync: the job finishes without a reschedule,
        // records no status, renders nothing and creates no workspace.
        assertFalse(job.getIsRescheduleNeeded());
        assertNull(status());
        assertNull(rendered("com.example.mail"));
        assertFalse(new File(PhoneData.data(), "system/monoicon-theme").exists());
    }

    @Test
    public void withTheSwitchOffARefreshRestoresTheSystemIcons() throws Exception {
        PhoneData.installLauncherApps(context);
        context.getSharedPreferences("monoicon_config", 0).edit().putBoolean("enabled", false).commit();
        broadcastAndRunTheJob("style");
        // With the master switch off the style refresh takes the restore path: the status becomes
        // inactive and nothing is rendered, yet the helper ran and left its lock file.
        assertEquals("inactive", status());
        assertNull(rendered("com.example.mail"));
        assertTrue(new File(PhoneData.data(), "system/monoicon-theme/lock").isFile());
    }
}
