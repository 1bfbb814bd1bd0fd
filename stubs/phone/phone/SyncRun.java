/*
 * Stand-in for the phone (not part of MonoIcon): runs the theme sync as the phone would, under
 * Robolectric. On HyperOS 4 with HyperOS's launcher and the launcher apps of PhoneData, the user
 * having switched the system theme icons on, it sends the refresh broadcast with reason "scan" to
 * HyperOs4RefreshReceiver, runs the job that the receiver scheduled (PhoneJobs), whose sync goes
 * through the root helper (stubs/bin), and prints the app's log lines, each status the sync records
 * in hyperos4-theme-sync, and the job's end. The rendered icons are copied to FOLDER/icons.
 * Run it through stubs/phone/run theme-sync FOLDER.
 */
package phone;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velmelia.monoicon.hook.HyperOs4RefreshReceiver;

import java.io.File;
import java.nio.file.Files;

import kotlin.io.FilesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {PhoneJobs.class, PhoneApkAssets.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyncRun {
    static final int JOB = 1296651336;

    public static void main(String[] args) {
        RootRun.runAndExit(SyncRun.class);
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PhoneData.wipe();
        ShadowSystemProperties.override("ro.mi.os.version.name", "OS4.0");
        PhoneData.install(context);
        PhoneData.installLauncherApps(context);
        ShadowLog.stream = System.out;
        SharedPreferences sync = context.getSharedPreferences("hyperos4-theme-sync", 0);
        SharedPreferences.OnSharedPreferenceChangeListener recorded = (prefs, key) -> {
            if ("status".equals(key)) {
                System.out.println("== recorded status: " + prefs.getString(key, null).replace("\n", " | "));
            }
        };
        sync.registerOnSharedPreferenceChangeListener(recorded);

        System.out.println("== broadcast: scan -> HyperOs4RefreshReceiver");
        context.sendBroadcast(new Intent("scan").setClass(context, HyperOs4RefreshReceiver.class));
        shadowOf(context.getMainLooper()).idle();
        System.out.println("== scheduled: " + context.getSystemService(JobScheduler.class).getAllPendingJobs()
                + ", work " + PhoneJobs.queued(JOB));
        ShadowJobService job = PhoneJobs.run(context, JOB);
        System.out.println("== job finished: " + job.getIsJobFinished() + ", retry wanted: " + job.getIsRescheduleNeeded());
        System.out.println("== hyperos4-theme-sync status: " + sync.getString("status", null).replace("\n", " | "));

        File icons = new File(System.getProperty("phone.out"), "icons");
        FilesKt.deleteRecursively(icons);
        FilesKt.copyRecursively(new File(context.getCacheDir(), "hyperos-theme-png"), icons, true, (file, error) -> { throw new IllegalStateException(error); });
        Files.walk(icons.toPath()).filter(Files::isRegularFile).forEach(png -> System.out.println("== rendered: " + png));
    }
}
