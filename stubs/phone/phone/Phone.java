/*
 * Stand-in for the phone: not part of MonoIcon. It runs the settings app under Robolectric, its
 * host here: launches ModuleSettingsActivity, then for each step given on the command line taps
 * the on-screen item with that text ("back" presses Back in the top window, a dialog's when the app
 * shows one; "TAG=VALUE" types VALUE into the field, or
 * moves the slider, with that test tag), and after the start and after each
 * step prints the texts on screen and writes a PNG of the screen to the folder the caller names.
 * It also plays the system's parts that the app starts: the document picker answers a
 * CreateDocument request with a file of that name in the same folder, an OpenDocument request with
 * the file that the run names (system property phone.open), and permission requests are
 * printed (and left unanswered, as when the user dismisses the dialog).
 * The step "launcher-start PID" plays the hooked launcher starting with that pid: the module in it
 * sends LAUNCHER_SAFETY_STARTED, as the module does; then the system runs the LauncherSafetyJob that
 * this scheduled, and the outcome is printed. With HYPEROS_VERSION set (e.g. OS4.0), the phone
 * runs that HyperOS version, where launcher safety is on; the launcher is com.miui.home, uid 10123.
 * The step "wait SECONDS" lets that much phone time pass (the main page refreshes every 10 s).
 * Before the start it sets a home wallpaper of two colours (PhoneWallpaper gives it its colours).
 * It also installs a few apps with a launcher activity each and a plain icon that it draws itself
 * (installApps).
 * PHONE_THEME sets up the system theme icons (themePhone); the step "jobs" runs the pending jobs.
 * Run it through stubs/phone/start.
 */
package phone;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h760dp", shadows = {PhoneWallpaper.class, PhoneJobs.class, PhoneApkAssets.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    static final String ACTIVITY = "com.velmelia.monoicon.ModuleSettingsActivity";

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: stubs/phone/start SCREENSHOT_FOLDER [TEXT|back|type:TEXT]...");
            System.exit(2);
        }
        System.setProperty("phone.out", args[0]);
        System.setProperty("phone.steps", String.join("\n", Arrays.asList(args).subList(1, args.length)));
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        File out = new File(System.getProperty("phone.out"));
        out.mkdirs();
        String hyperOs = System.getProperty("phone.hyperos", "");
        if (!hyperOs.isEmpty()) {
            ShadowSystemProperties.override("ro.mi.os.version.name", hyperOs);
        }
        setWallpaper(0xFF1565C0, 0xFFFFB300);
        PhoneData.install(org.robolectric.RuntimeEnvironment.getApplication());
        // HOOKED names the packages (com.miui.home, com.android.systemui) that run with the module
        // loaded, each as its own process (HookedProcess) with a uid of its own.
        String[] hooked = System.getenv().getOrDefault("HOOKED", "").trim().split("\\s+");
        for (int i = 0; i < hooked.length && !hooked[i].isEmpty(); i++) {
            HookedProcess.start(org.robolectric.RuntimeEnvironment.getApplication(), hooked[i], 10_100 + i);
        }
        installApps(RuntimeEnvironment.getApplication());
        themePhone(System.getProperty("phone.theme", ""));
        // The controller follows the activity when it is recreated (a new language, for one).
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(ACTIVITY).asSubclass(Activity.class)).setup();
        String stepList = System.getProperty("phone.steps");
        List<String> steps = stepList.isEmpty() ? List.of() : Arrays.asList(stepList.split("\n"));
        show(controller.get(), out, 0, "start");
        for (int i = 0; i < steps.size(); i++) {
            String step = steps.get(i);
            if (step.equals("back")) {
                // Back goes to the top window: a dialog (a bottom sheet) the app shows, else the activity.
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    controller.get().onBackPressed();
                }
            } else if (step.startsWith("wait ")) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(Long.parseLong(step.substring(5).trim())));
            } else if (step.startsWith("launcher-start ")) {
                launcherStart(controller.get(), Integer.parseInt(step.substring("launcher-start ".length()).trim()));
            } else if (step.equals("jobs")) {
                runJobs(controller.get());
            } else if (step.startsWith("type:")) {
                if (!type(controller.get(), step.substring(5))) {
                    throw new AssertionError("no text field on screen for \"" + step + "\"");
                }
            } else if (step.contains("=") && enter(controller.get(), step.substring(0, step.indexOf('=')), step.substring(step.indexOf('=') + 1))) {
                // Entered the value after "=" into the field or slider tagged with the part before it.
            } else if (!tap(controller.get(), step)) {
                throw new AssertionError("no item on screen with the text \"" + step + "\"");
            }
            idleAndWait();
            show(controller.get(), out, i + 1, step);
        }
    }

    /**
     * PHONE_THEME: "on" has HyperOS's launcher and launcher apps and the system theme icons switched
     * on, as stubs/phone/run theme-sync; "changed" adds a MonoIcon theme since replaced by another,
     * "backup" one since removed, whose install kept the original theme.
     */
    static void themePhone(String theme) throws Exception {
        if (theme.isEmpty()) {
            return;
        }
        Context context = RuntimeEnvironment.getApplication();
        PhoneData.installLauncherApps(context);
        if (theme.equals("changed")) {
            PhoneData.replaceMonoIconTheme();
        } else if (theme.equals("backup")) {
            PhoneData.removeMonoIconThemeKeepingBackup();
        }
    }

    /** The step "jobs": prints each pending job with its queued work, and runs it as the system would (PhoneJobs). */
    static void runJobs(Activity activity) throws Exception {
        List<JobInfo> pending = activity.getSystemService(JobScheduler.class).getAllPendingJobs();
        if (pending.isEmpty()) {
            System.out.println("  no job pending");
        }
        for (JobInfo job : pending) {
            System.out.println("  job pending: " + job.getService().getShortClassName() + ", work " + PhoneJobs.queued(job.getId()));
            System.out.println("  job finished, retry wanted: " + PhoneJobs.run(activity.getApplicationContext(), job.getId()).getIsRescheduleNeeded());
        }
    }

    /** A wallpaper of two bands: the top three fifths in one colour, the rest in the other. */
    public static Bitmap twoColours(int top, int bottom) {
        Bitmap wallpaper = Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(bottom);
        Canvas canvas = new Canvas(wallpaper);
        canvas.clipRect(0, 0, 60, 72);
        canvas.drawColor(top);
        return wallpaper;
    }

    /** Sets the home wallpaper to twoColours(top, bottom). */
    public static void setWallpaper(int top, int bottom) throws IOException {
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(twoColours(top, bottom));
    }

    /**
     * Idles, lets a second of real time pass and idles again: a coroutine's delay outside the main
     * looper (kotlinx's default delay) and the hooked processes' threads run on real time.
     */
    public static void idleAndWait() throws InterruptedException {
        idle();
        Thread.sleep(1000);
        idle();
    }

    /** The apps installApps puts on the phone: package, label, background and glyph colour. */
    public static final Object[][] APPS = {
        {"com.example.mail", "Mail", 0xFF1E88E5, Color.WHITE},
        {"com.example.maps", "Maps", 0xFF43A047, 0xFFFFEB3B},
        {"com.example.music", "Music", 0xFFE53935, Color.WHITE},
        {"com.example.notes", "Notes", 0xFFFFB300, 0xFF5D4037},
        // HyperOS's Security (a disc, as Mail and Music), which the Lawnicons bundle has a mask for
        {"com.miui.securitycenter", "Security", 0xFF00897B, Color.WHITE},
    };
    /** The icon's id: @drawable/icon in the APK that PhoneData.buildApk builds. */
    static final int ICON = 0x7e010000;

    /**
     * Installs the APPS, each with a launcher activity ".Main" whose icon (resource ICON of the
     * app's resources) is an adaptive icon drawn here: a coloured square with a disc (Mail and
     * Music) or a smaller square (Maps and Notes) in the glyph colour; Notes also has a monochrome
     * layer (the disc). Each app's APK, at the path a phone gives it, is built by PhoneData.buildApk.
     */
    public static void installApps(Context context) throws Exception {
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        for (int i = 0; i < APPS.length; i++) {
            String name = (String) APPS[i][0];
            ApplicationInfo app = new ApplicationInfo();
            app.packageName = name;
            app.nonLocalizedLabel = (String) APPS[i][1];
            app.icon = ICON;
            app.sourceDir = app.publicSourceDir = PhoneData.buildApk(name, (Integer) APPS[i][2] & 0xffffff).getPath();
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = app;
            packages.installPackage(info);
            ComponentName main = new ComponentName(name, name + ".Main");
            ActivityInfo activity = packages.addActivityIfNotPresent(main);
            activity.applicationInfo = app;
            activity.exported = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(main, filter);
            ShapeDrawable glyph = new ShapeDrawable(i % 2 == 0 ? new OvalShape() : new RectShape());
            glyph.getPaint().setColor((Integer) APPS[i][3]);
            ShapeDrawable mono = new ShapeDrawable(new OvalShape());
            Drawable icon = new AdaptiveIconDrawable(new ColorDrawable((Integer) APPS[i][2]), new InsetDrawable(glyph, 0.33f),
                i == 3 ? new InsetDrawable(mono, 0.3f) : null);
            Resources base = context.getResources();
            ShadowPackageManager.resources.put(name, new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public Drawable getDrawable(int id, Resources.Theme theme) {
                    return id == ICON ? icon.getConstantState().newDrawable() : super.getDrawable(id, theme);
                }
            });
        }
    }

    public static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        }
    }

    /**
     * Lets work on the app's background threads finish, as time passes on a phone: idles the main
     * looper in real time until the screen's texts stay the same for a second (at most ten
     * seconds).
     */
    public static void settle(Activity activity) throws InterruptedException {
        List<String> last = null;
        for (int round = 0, same = 0; round < 100 && same < 10; round++) {
            Thread.sleep(100);
            idle();
            List<String> lines = new ArrayList<>();
            for (SemanticsNode root : roots(activity)) {
                printTexts(root, lines);
            }
            same = lines.equals(last) ? same + 1 : 0;
            last = lines;
        }
    }

    public static List<SemanticsNode> roots(Activity activity) {
        List<SemanticsNode> roots = new ArrayList<>();
        for (View window : windows(activity)) {
            collectRoots(window, roots);
        }
        return roots;
    }

    /** The windows on the screen, bottom to top: the activity's, then each dialog that is showing. */
    public static List<View> windows(Activity activity) {
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        return windows;
    }

    public static Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                top = dialog;
            }
        }
        return top;
    }

    static void collectRoots(View view, List<SemanticsNode> roots) {
        if (view instanceof ViewRootForTest) {
            roots.add(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectRoots(group.getChildAt(i), roots);
            }
        }
    }

    public static List<String> texts(SemanticsNode node) {
        SemanticsConfiguration config = node.getConfig();
        List<String> texts = new ArrayList<>();
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : config.get(SemanticsProperties.INSTANCE.getText())) {
                texts.add(text.getText());
            }
        }
        return texts;
    }

    /** Taps the first clickable item whose merged texts include the given text. */
    public static boolean tap(Activity activity, String text) {
        for (SemanticsNode root : roots(activity)) {
            SemanticsNode node = find(root, text);
            if (node != null) {
                AccessibilityAction<Function0<Boolean>> click = node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
                click.getAction().invoke();
                return true;
            }
        }
        return false;
    }

    /** Types text into the first text field on screen (replacing what it holds). */
    public static boolean type(Activity activity, String text) {
        for (SemanticsNode root : roots(activity)) {
            SemanticsNode node = findAction(root, SemanticsActions.INSTANCE.getSetText());
            if (node != null) {
                node.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction().invoke(new AnnotatedString(text, java.util.List.of()));
                return true;
            }
        }
        return false;
    }

    /**
     * Enters value into the item tagged tag: types it into a text field, or moves a slider to it.
     * False when no such item is on screen.
     */
    public static boolean enter(Activity activity, String tag, String value) {
        for (SemanticsNode root : roots(activity)) {
            SemanticsNode node = findTag(root, tag);
            if (node == null) {
                continue;
            }
            SemanticsConfiguration config = node.getConfig();
            if (config.contains(SemanticsActions.INSTANCE.getSetText())) {
                config.get(SemanticsActions.INSTANCE.getSetText()).getAction().invoke(new AnnotatedString(value, java.util.List.of()));
            } else {
                config.get(SemanticsActions.INSTANCE.getSetProgress()).getAction().invoke(Float.parseFloat(value));
            }
            return true;
        }
        return false;
    }

    /** The first node under node that takes the given action. */
    public static SemanticsNode findAction(SemanticsNode node, SemanticsPropertyKey<?> action) {
        if (node.getConfig().contains(action)) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findAction(child, action);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first node under node (itself included) tagged tag, or null. */
    public static SemanticsNode findTag(SemanticsNode node, String tag) {
        return find(node, n -> n.getConfig().contains(SemanticsProperties.INSTANCE.getTestTag())
            && tag.equals(n.getConfig().get(SemanticsProperties.INSTANCE.getTestTag())));
    }

    public static SemanticsNode find(SemanticsNode node, String text) {
        return find(node, n -> n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && texts(n).contains(text));
    }

    static SemanticsNode find(SemanticsNode node, java.util.function.Predicate<SemanticsNode> test) {
        if (test.test(node)) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void printTexts(SemanticsNode node, List<String> lines) {
        lines.addAll(texts(node));
        for (SemanticsNode child : node.getChildren()) {
            printTexts(child, lines);
        }
    }

    /** The launcher as the stand-in phone has it: com.miui.home, an app of user 0. */
    public static void installLauncher(Context context) {
        PackageInfo home = new PackageInfo();
        home.packageName = "com.miui.home";
        home.applicationInfo = new ApplicationInfo();
        home.applicationInfo.packageName = "com.miui.home";
        home.applicationInfo.uid = 10123;
        shadowOf(context.getPackageManager()).installPackage(home);
    }

    static void launcherStart(Activity activity, int pid) throws Exception {
        Context context = activity.getApplicationContext();
        installLauncher(context);
        context.sendBroadcast(new Intent("com.example.monoicon.action.LAUNCHER_SAFETY_STARTED")
            .setPackage(context.getPackageName()).putExtra("launcher_pid", pid));
        idle();
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        JobInfo safety = null;
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService().getClassName().endsWith(".LauncherSafetyJob")) {
                safety = job;
            }
        }
        if (safety == null) {
            System.out.println("  no launcher safety job scheduled");
            return;
        }
        System.out.println("  job scheduled: " + safety.getService().getShortClassName() + " launcher_pid=" + safety.getExtras().getInt("launcher_pid"));
        scheduler.cancel(safety.getId());
        JobService service = runJob(safety);
        System.out.println("  job finished: " + shadowOf(service).getIsJobFinished() + ", reschedule: " + shadowOf(service).getIsRescheduleNeeded());
        System.out.println("  monoicon_config: " + context.getSharedPreferences("monoicon_config", 0).getAll());
    }

    /**
     * Runs a scheduled job as JobScheduler does: creates its service and starts it with the job's
     * extras; returns the service once the job reports that it finished, or after 30 s.
     */
    public static JobService runJob(JobInfo job) throws Exception {
        JobService service = Robolectric.buildService(Class.forName(job.getService().getClassName()).asSubclass(JobService.class)).create().get();
        JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
            null, 0, true, false, false, null, null, null);
        if (service.onStartJob(params)) {
            for (int i = 0; i < 300 && !shadowOf(service).getIsJobFinished(); i++) {
                Thread.sleep(100);
            }
        }
        return service;
    }

    static ShadowActivity.PermissionsRequest lastPermissionRequest;

    /** Answers what the app asked of the system during the last step. */
    public static void answerSystem(Activity activity, File out) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null && request != lastPermissionRequest) {
            lastPermissionRequest = request;
            System.out.println("  permission request: " + String.join(", ", request.requestedPermissions));
        }
        for (ShadowActivity.IntentForResult started; (started = shadow.getNextStartedActivityForResult()) != null; ) {
            Intent intent = started.intent;
            if (Intent.ACTION_OPEN_DOCUMENT.equals(intent.getAction()) && System.getProperty("phone.open", "").length() > 0) {
                File picked = new File(System.getProperty("phone.open"));
                shadowOf(activity.getContentResolver()).registerInputStreamSupplier(Uri.fromFile(picked), () -> {
                    try {
                        return new java.io.FileInputStream(picked);
                    } catch (FileNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                });
                System.out.println("  document picker: " + picked);
                shadow.receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
                settle(activity);
                continue;
            }
            if (!Intent.ACTION_CREATE_DOCUMENT.equals(intent.getAction())) {
                System.out.println("  started: " + intent);
                continue;
            }
            File document = new File(out, intent.getStringExtra(Intent.EXTRA_TITLE));
            Uri uri = Uri.fromFile(document);
            shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(uri, () -> {
                try {
                    return new FileOutputStream(document);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            System.out.println("  document picker: " + document);
            shadow.receiveResult(intent, Activity.RESULT_OK, new Intent().setData(uri));
            idle();
        }
    }

    static void show(Activity activity, File out, int index, String step) throws Exception {
        // background work that the step started (root commands, the status refresh) gets real time
        Thread.sleep(1500);
        idle();
        settle(activity);
        System.out.println("== " + index + ": " + step);
        answerSystem(activity, out);
        List<String> lines = new ArrayList<>();
        for (SemanticsNode root : roots(activity)) {
            printTexts(root, lines);
        }
        for (String line : lines) {
            System.out.println("  " + line);
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows(activity)) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        File png = new File(out, String.format("%02d.png", index));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  screen: " + png);
    }
}
