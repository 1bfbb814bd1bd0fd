/*
 * Calls the two app components that the hooked processes reach directly. HyperOs4RefreshReceiver
 * turns intents into JobScheduler jobs, and HookDiagnosticsProvider's "report" call checks the
 * Binder caller before storing a snapshot. The @Before version override runs before each test.
 * ShadowBinder sets the calling uid and pid that the provider sees.
 */
package com.velmelia.monoicon.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowSystemProperties;

import unnamed.DiagnosticsHook;
import unnamed.ProcessSnapshot;

/** What the hooked launcher and SystemUI reach in the app: the refresh receiver and the diagnostics provider. */
@RunWith(RobolectricTestRunner.class)
public class HookSideEntryPointsTest {
    private static final int HOME_UID = 10_123;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void hyperOs4() {
        // With "OS3.0" the launcher safety path schedules nothing (see LauncherSafetyTest), so
        // this value is needed for the safety job to appear.
        ShadowSystemProperties.override("ro.mi.os.version.name", "OS4.0");
    }

    private List<JobInfo> jobs() {
        return context.getSystemService(JobScheduler.class).getAllPendingJobs();
    }

    @Test
    public void refreshReceiverHandsTheLauncherPidToTheSafetyJobAndKnownReasonsToTheThemeSync() {
        HyperOs4RefreshReceiver receiver = new HyperOs4RefreshReceiver();
        // The pid travels as the "launcher_pid" extra and must reach the job's extras unchanged.
        receiver.onReceive(context, new Intent("com.example.monoicon.action.LAUNCHER_SAFETY_STARTED").putExtra("launcher_pid", 4321));
        JobInfo safety = jobs().get(0);
        assertEquals(LauncherSafetyJob.class.getName(), safety.getService().getClassName());
        assertEquals(4321, safety.getExtras().getInt("launcher_pid"));

        // An unknown action is ignored, so the count stays at 1. "style" is a known reason and
        // adds a HyperOs4ThemeJob as the second job.
        receiver.onReceive(context, new Intent("no-such-reason"));
        assertEquals(1, jobs().size());
        receiver.onReceive(context, new Intent("style"));
        assertEquals(2, jobs().size());
        assertEquals(HyperOs4ThemeJob.class.getName(), jobs().get(1).getService().getClassName());
    }

    /**
     * The pid inside the snapshot is the pid the process claims. The provider compares it with the
     * Binder calling pid.
     */
    private static Bundle report(int pid, long startedElapsedMs, long capturedElapsedMs) {
        ProcessSnapshot snapshot = new ProcessSnapshot("com.miui.home", "com.miui.home", pid, startedElapsedMs,
            capturedElapsedMs, 1L, "2.6.0", "boot-1", 7L, null, Collections.emptyList());
        Bundle extras = new Bundle();
        extras.putString("snapshot", DiagnosticsHook.serializeSnapshot(snapshot));
        return extras;
    }

    private long storedCapture() {
        String stored = context.getSharedPreferences("monoicon_hook_diagnostics", 0).getString("com.miui.home", null);
        // Reading back through parseSnapshot shows which report the provider actually kept.
        return DiagnosticsHook.parseSnapshot(stored).capturedElapsedMs;
    }

    @Test
    public void diagnosticsProviderKeepsTheNewestReportOfTheCallingHookedProcessOnly() {
        // The package is registered under HOME_UID so the provider can map the calling uid back to
        // com.miui.home.
        PackageInfo home = new PackageInfo();
        home.packageName = "com.miui.home";
        home.applicationInfo = new ApplicationInfo();
        home.applicationInfo.packageName = "com.miui.home";
        home.applicationInfo.uid = HOME_UID;
        shadowOf(context.getPackageManager()).installPackage(home);
        shadowOf(context.getPackageManager()).setPackagesForUid(HOME_UID, "com.miui.home");
        HookDiagnosticsProvider provider = Robolectric.setupContentProvider(HookDiagnosticsProvider.class);

        // A call from the app's own uid is refused with SecurityException and nothing is written.
        ShadowBinder.setCallingUid(context.getApplicationInfo().uid);
        assertThrows(SecurityException.class, () -> provider.call("report", null, report(555, 100L, 200L)));
        assertNull(context.getSharedPreferences("monoicon_hook_diagnostics", 0).getString("com.miui.home", null));

        ShadowBinder.setCallingUid(HOME_UID);
        ShadowBinder.setCallingPid(555);
        // The right uid but a claimed pid (556) that differs from the calling pid (555) is refused
        // as well.
        assertThrows(SecurityException.class, () -> provider.call("report", null, report(556, 100L, 200L)));
        assertTrue(provider.call("report", null, report(555, 100L, 200L)).getBoolean("accepted"));
        assertEquals(200L, storedCapture());
        // A report captured at 150 ms after the stored 200 ms still answers accepted but leaves
        // 200 in place. The later 300 ms report replaces it, so "accepted" does not mean
        // "written".
        assertTrue(provider.call("report", null, report(555, 100L, 150L)).getBoolean("accepted"));
        assertEquals(200L, storedCapture());
        assertTrue(provider.call("report", null, report(555, 100L, 300L)).getBoolean("accepted"));
        assertEquals(300L, storedCapture());
    }
}
