/*
 * Follows the launcher startup check. writeState puts a state line in the launcher's files
 * directory, and launcherStarted sends LAUNCHER_SAFETY_STARTED and returns the pending jobs.
 * Phone.runJob then runs the job, after which "enabled" and "safety_blocked" in "monoicon_config"
 * show the outcome. freshProcess and the deletion of the state files run around each test, because
 * the version check, the app context and the loaded flag are statics that outlive a test.
 */
package com.velmelia.monoicon.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import phone.Phone;

import unnamed.AppResources;
import unnamed.DeviceCheck;
import unnamed.DiagnosticsHook;
import unnamed.LaunchSafety;
import unnamed.Thunk;

/** The startup check after the hooked launcher starts: its broadcast, its job and the job's outcome. */
@RunWith(RobolectricTestRunner.class)
public class LauncherSafetyTest {
    /**
     * With MONOICON_PHONE unset the parent is null and File treats the child as a path relative to
     * the working directory.
     */
    public static final File SAFETY_DIR = new File(System.getenv("MONOICON_PHONE"), "data/user_de/0/com.miui.home/files");

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences config = context.getSharedPreferences("monoicon_config", 0);

    /** A fresh app process: the HyperOS version is read again at its first use. */
    public static void freshProcess(String hyperOsVersion) throws ReflectiveOperationException {
        ShadowSystemProperties.override("ro.mi.os.version.name", hyperOsVersion);
        // hyperOs4 is a Kotlin lazy value. A new initializer plus _value set back to
        // UNINITIALIZED_VALUE makes the next read evaluate again with the overridden property;
        // otherwise the first cached answer would stick.
        Field initializer = DeviceCheck.hyperOs4.getClass().getDeclaredField("initializer");
        Field value = DeviceCheck.hyperOs4.getClass().getDeclaredField("_value");
        initializer.setAccessible(true);
        value.setAccessible(true);
        initializer.set(DeviceCheck.hyperOs4, new Thunk((byte) 23));
        value.set(DeviceCheck.hyperOs4, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null));
        AppResources.appContext = null;
        // The safety state is read once per process, so the flag is cleared to force the file to
        // be read again.
        LaunchSafety.INSTANCE.setStateLoaded(false);
    }

    /** The launcher's startup state as the module in it writes it. */
    public static void writeState(int pid, boolean stable, int earlyRestarts) throws Exception {
        SAFETY_DIR.mkdirs();
        // The current boot id makes the state count as this boot's. The stable flag is written as
        // 1 or 0, followed by the launcher pid and the early restart count.
        Files.write(new File(SAFETY_DIR, "monoicon_safety_state.txt").toPath(),
            String.format("MONOICON_SAFE 1 1 %s 1 %d %d %d t0\n", DiagnosticsHook.readBootId(), stable ? 1 : 0, pid, earlyRestarts)
                .getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void launcherOnHyperOs4() throws Exception {
        freshProcess("OS4.0");
        AppResources.init(context);
        Phone.installLauncher(context);
    }

    @After
    public void nextProcess() throws Exception {
        freshProcess("OS4.0");
        // listFiles() returns null when the directory does not exist, hence the empty array.
        for (File file : SAFETY_DIR.listFiles() == null ? new File[0] : SAFETY_DIR.listFiles()) {
            file.delete();
        }
    }

    /** The hooked launcher started with this pid: the module in it sends LAUNCHER_SAFETY_STARTED. */
    private List<JobInfo> launcherStarted(int pid) {
        context.sendBroadcast(new Intent("com.example.monoicon.action.LAUNCHER_SAFETY_STARTED")
            .setPackage(context.getPackageName()).putExtra("launcher_pid", pid));
        // The broadcast is delivered on the main looper, so it must be idled before the receiver's
        // job can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        return context.getSystemService(JobScheduler.class).getAllPendingJobs();
    }

    @Test
    public void anEarlyRestartInThisBootFoundByTheScheduledCheckSwitchesTheModuleOff() throws Exception {
        // Same pid, not stable and one early restart: the job finishes without asking to
        // reschedule and turns the module off and blocked.
        writeState(4321, false, 1);
        List<JobInfo> jobs = launcherStarted(4321);
        assertEquals(4321, jobs.get(0).getExtras().getInt("launcher_pid"));

        JobService job = Phone.runJob(jobs.get(0));
        assertTrue(shadowOf(job).getIsJobFinished());
        assertFalse(shadowOf(job).getIsRescheduleNeeded());
        assertFalse(config.getBoolean("enabled", true));
        assertTrue(config.getBoolean("safety_blocked", false));
    }

    @Test
    public void whileTheStateStillBelongsToTheEarlierLauncherTheCheckPollsAndThenSwitchesTheModuleOff() throws Exception {
        // The state names pid 1111 while the launcher started as 4321, so the job keeps checking
        // until it gives up and switches the module off.
        writeState(1111, false, 0);
        JobService job = Phone.runJob(launcherStarted(4321).get(0));
        assertTrue(shadowOf(job).getIsJobFinished());
        assertFalse(config.getBoolean("enabled", true));
        assertTrue(config.getBoolean("safety_blocked", false));
    }

    @Test
    public void aLauncherThatCameUpStablyLeavesTheModuleOn() throws Exception {
        // A stable start for the same pid leaves "enabled" on and "safety_blocked" unset.
        writeState(4321, true, 0);
        JobService job = Phone.runJob(launcherStarted(4321).get(0));
        assertTrue(shadowOf(job).getIsJobFinished());
        assertTrue(config.getBoolean("enabled", true));
        assertFalse(config.getBoolean("safety_blocked", false));
    }

    @Test
    public void withLauncherSafetyDisabledNothingIsScheduled() throws Exception {
        // With "OS3.0" nothing is scheduled even for a state that would otherwise switch the
        // module off.
        freshProcess("OS3.0");
        writeState(4321, false, 1);
        assertTrue(launcherStarted(4321).isEmpty());
    }
}
