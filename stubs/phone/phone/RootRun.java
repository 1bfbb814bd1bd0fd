/*
 * Stand-in for the phone (not part of MonoIcon): runs the root helper's commands the way the app
 * runs them, through ThemeRootHelper.runRootHelper (su -M -c, then app_process with the app's APK,
 * see stubs/bin), under Robolectric as the app, on a phone whose /data it makes (PhoneData). For
 * each command it prints what the helper printed and the result the app reads, or the app's error.
 * Run it through stubs/phone/run root-helper FOLDER.
 */
package phone;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ThemeRootHelper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RootRun {
    static final String HELPER = "com.velmelia.monoicon.theme.archive.RootThemeArchive";

    public static void main(String[] args) {
        runAndExit(RootRun.class);
    }

    /** Runs the stand-in run's test class and exits with its outcome. */
    static void runAndExit(Class<?> run) {
        Result result = JUnitCore.runClasses(run);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** A theme patch as the sync writes it: the MonoIcon metadata and one icon. */
    public static File patch(File folder) throws Exception {
        File zip = new File(folder, "patch.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("META-INF/monoicon-theme-v1.tsv"));
            out.write("com.example.app\tcom.example.app.MainActivity\tres/drawable-xxhdpi/com.example.app.png\n".getBytes());
            out.putNextEntry(new ZipEntry("res/drawable-xxhdpi/com.example.app.png"));
        }
        return zip;
    }

    /** Runs the helper's command through su as the app uid 10123 instead of root; returns su's exit code and output. */
    public static Pair<Integer, String> runAsAppUid(String command, File output) throws Exception {
        return ThemeRootHelper.runShell(List.of("su", "-c", "CLASSPATH=" + PhoneData.APK
                + " exec setpriv --reuid=10123 --regid=10123 --clear-groups --inh-caps=+dac_read_search"
                + " --ambient-caps=+dac_read_search /system/bin/app_process /system/bin " + HELPER + " " + command), null, output);
    }

    static void run(Context context, String command, File input) {
        System.out.println("$ " + command + (input != null ? " < " + input : ""));
        try {
            String result = ThemeRootHelper.Default.runRootHelper(context, command, input, file -> {
                try {
                    Files.readAllLines(file.toPath()).forEach(line -> System.out.println("  " + line));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            System.out.println("  app reads: " + result);
        } catch (Exception e) {
            System.out.println("  app error: " + e);
        }
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File phone = PhoneData.data().getParentFile();
        PhoneData.wipe();
        PhoneData.install(context);
        System.out.println("phone /data: " + PhoneData.data());
        run(context, "status", null);
        run(context, "full", patch(phone));
        run(context, "recoverable", null);
        run(context, "restore", null);
        System.out.println("# MonoIcon's theme as an earlier install left it, and a large desktop icon");
        PhoneData.installMonoIconTheme();
        PhoneData.installLargeIcon("com.example.app");
        run(context, "status", null);
        run(context, "large-list", null);
        run(context, "restore", null);
        run(context, "status", null);
        System.out.println("broadcasts: " + Files.readAllLines(new File(phone, "broadcasts").toPath()));
        System.out.println("$ status, as the app uid 10123 instead of root");
        System.out.println("  " + runAsAppUid("status", new File(phone, "uid-run.txt")).getSecond().trim());
    }
}
