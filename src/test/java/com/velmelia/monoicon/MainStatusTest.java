/*
 * Starts the settings activity on a Robolectric phone prepared as a fresh HyperOS 4 process and
 * checks the main page's status area: the LSPosed connection texts, the master switch and the
 * enabled and safety_blocked flags it writes to monoicon_config, the launcher safety files written
 * when it is turned on in safety mode, and the per-process hook reports read from
 * monoicon_hook_diagnostics. Because the status refreshes in the background, each check runs the
 * main looper and sleeps in short rounds until the awaited text appears. Teardown destroys the
 * activity and removes the system property, the root-refusal marker and the safety files.
 */
package com.velmelia.monoicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.velmelia.monoicon.hook.LauncherSafetyTest.SAFETY_DIR;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.state.ToggleableState;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.velmelia.monoicon.hook.LauncherSafetyTest;

import phone.Phone;

import unnamed.AppResources;
import unnamed.DiagnosticsHook;
import unnamed.LogScreenKtKt;

/** The main page's status parts: the module's state in LSPosed, the warning card with the master switch, the refresh. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainStatusTest {
    /**
     * The switch's label; switchState finds the switch by it, and start waits for it.
     */
    private static final String SWITCH = "Enable MonoIcon";
    private static final String SYNC_HINT = "Launcher theme icons sync automatically. Restart System UI if notification icons have not updated.";
    /**
     * Shown once a refresh finds safety_blocked set, and gone after a successful switch-on.
     */
    private static final String SAFETY = "Startup protection previously disabled MonoIcon. Turn it on to sync theme icons.";
    /**
     * Shown when turning the switch on in safety mode fails because root is refused.
     */
    private static final String ROOT_RETRY = "Unable to retry safely. Grant MonoIcon root access and try again.";

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences config = context.getSharedPreferences("monoicon_config", 0);
    /**
     * While this file exists under the MONOICON_PHONE directory, root requests are refused; one
     * test creates it and teardown deletes it.
     */
    private final File suRefuse = new File(System.getenv("MONOICON_PHONE"), "su-refuse");

    @Before
    public void freshProcessOnHyperOs4() throws ReflectiveOperationException {
        // Prepares a fresh process on HyperOS 4 through the shared helper and clears the held
        // LSPosed service.
        LauncherSafetyTest.freshProcess("OS4.0");
        AppResources.xposedService.setValue(null);
    }

    private ActivityController<ModuleSettingsActivity> controller;

    @After
    public void unbindAndGrantRoot() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Phone.idle();
        // Without this a bound service would carry into the next test.
        System.clearProperty("libxposed.service");
        suRefuse.delete();
        // listFiles gives null when the directory is missing, which the empty array covers.
        for (File file : SAFETY_DIR.listFiles() == null ? new File[0] : SAFETY_DIR.listFiles()) {
            file.delete();
        }
    }

    private static List<String> screen(Activity activity) {
        List<String> lines = new ArrayList<>();
        for (SemanticsNode root : Phone.roots(activity)) {
            Phone.printTexts(root, lines);
        }
        return lines;
    }

    /** Runs the main looper (frames included) until the screen shows what is awaited, giving background work real time. */
    private static List<String> await(Activity activity, Predicate<List<String>> awaited) throws InterruptedException {
        // At most 100 rounds of 20 ms of looper time plus 20 ms of real sleep: about 2 s of looper
        // time and 4 s in all before failing with the screen's texts.
        for (int i = 0; i < 100; i++) {
            // Advances the main looper's clock and runs what falls due, Compose frames included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            List<String> lines = screen(activity);
            if (awaited.test(lines)) {
                return lines;
            }
            // Real time lets work on other threads finish, which looper idling alone doesn't
            // advance.
            Thread.sleep(20);
        }
        throw new AssertionError("not shown: " + screen(activity));
    }

    private static ToggleableState switchState(Activity activity) {
        for (SemanticsNode root : Phone.roots(activity)) {
            ToggleableState state = switchState(root);
            if (state != null) {
                return state;
            }
        }
        return null;
    }

    private static ToggleableState switchState(SemanticsNode node) {
        // A node is checked before its children, so the first matching node in depth-first order
        // gives the state; null means no switch on screen.
        if (Phone.texts(node).contains(SWITCH)) {
            return node.getConfig().get(SemanticsProperties.INSTANCE.getToggleableState());
        }
        for (SemanticsNode child : node.getChildren()) {
            ToggleableState state = switchState(child);
            if (state != null) {
                return state;
            }
        }
        return null;
    }

    private static boolean refreshing(SemanticsNode node) {
        // A progress-bar range marks the refresh indicator; finding one anywhere in the tree means
        // a refresh is still running.
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getProgressBarRangeInfo())) {
            return true;
        }
        return node.getChildren().stream().anyMatch(MainStatusTest::refreshing);
    }

    /** Starts the app and waits for the end of the first status refresh. */
    private Activity start() throws InterruptedException {
        controller = Robolectric.buildActivity(ModuleSettingsActivity.class).setup();
        Activity activity = controller.get();
        // Waiting only for the switch could return mid-refresh; the indicator's absence marks the
        // end of the first refresh.
        await(activity, lines -> lines.contains(SWITCH) && Phone.roots(activity).stream().noneMatch(MainStatusTest::refreshing));
        return activity;
    }

    @Test
    public void boundServiceShowsTheModuleActiveAndNoneTheInactiveState() throws Exception {
        // With this property set to bound, the page reports a connected LSPosed service.
        System.setProperty("libxposed.service", "bound");
        List<String> bound = screen(start());
        assertTrue(bound.toString(), bound.contains("Module active in LSPosed") && bound.contains("LSPosed service connected"));

        // Resets the process state again mid-test, so the second start sees the cleared property
        // as a new process would.
        freshProcessOnHyperOs4();
        System.clearProperty("libxposed.service");
        List<String> none = screen(start());
        assertTrue(none.toString(), none.contains("Module not active: enable MonoIcon in LSPosed") && none.contains("LSPosed service not connected"));
    }

    @Test
    public void masterSwitchTurnsTheModuleOffAndOn() throws InterruptedException {
        Activity activity = start();
        assertEquals(ToggleableState.On, switchState(activity));

        Phone.tap(activity, SWITCH);
        await(activity, lines -> switchState(activity) == ToggleableState.Off);
        // Turning off is written to monoicon_config as enabled false.
        assertFalse(config.getBoolean("enabled", true));

        Phone.tap(activity, SWITCH);
        // Waits for the sync hint, which appears when switching on has finished.
        await(activity, lines -> lines.contains(SYNC_HINT));
        assertEquals(ToggleableState.On, switchState(activity));
        assertTrue(config.getBoolean("enabled", false));
    }

    @Test
    public void withSafetyModeOnAndRootRefusedSwitchingOnClearsNothingAndAsksForRoot() throws Exception {
        Phone.installLauncher(context);
        // Safety mode: module disabled and safety_blocked set, as the startup protection leaves
        // them.
        config.edit().putBoolean("enabled", false).putBoolean("safety_blocked", true).commit();
        suRefuse.getParentFile().mkdirs();
        assertTrue(suRefuse.createNewFile());

        Activity activity = start();
        assertTrue(screen(activity).contains(SAFETY));
        Phone.tap(activity, SWITCH);
        await(activity, lines -> lines.contains(ROOT_RETRY));
        assertEquals(ToggleableState.Off, switchState(activity));
        assertTrue(screen(activity).contains(SAFETY));
        assertFalse(config.getBoolean("enabled", true));
        assertTrue(config.getBoolean("safety_blocked", false));
        // The refusal is also logged with the switch action's failure reason.
        assertTrue(LogScreenKtKt.snapshotLogLines().stream().anyMatch(line -> line.endsWith("master switch on failed: Root access is required to retry safely")));
    }

    @Test
    public void switchingOnInSafetyModeRewritesTheLaunchersSafetyFilesAsRootAndClearsIt() throws Exception {
        Phone.installLauncher(context);
        LauncherSafetyTest.writeState(4321, false, 1);
        config.edit().putBoolean("enabled", false).putBoolean("safety_blocked", true).commit();

        Activity activity = start();
        Phone.tap(activity, SWITCH);
        await(activity, lines -> lines.contains(SYNC_HINT) && !lines.contains(SAFETY));
        // After the switch-on, the state file is rewritten with the current boot id.
        assertEquals("MONOICON_SAFE 1 1 " + DiagnosticsHook.readBootId() + " 1 1 0 0 t0\n", read("monoicon_safety_state.txt"));
        // The reset file holds 32 lowercase hex characters.
        assertTrue(read("monoicon_safety_reset.txt").matches("[0-9a-f]{32}"));
        assertTrue(config.getBoolean("enabled", false));
        assertFalse(config.getBoolean("safety_blocked", true));
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(SAFETY_DIR, name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Builds a hook report in the JSON the page reads: one required point with the given status,
     * and the boot id written as JSON null when null.
     */
    private static String snapshot(String process, String bootId, String status) {
        return "{\"schema\":1,\"mode\":\"java\",\"package\":\"" + process + "\",\"process\":\"" + process + "\",\"pid\":42,"
            + "\"startedElapsedMs\":1,\"capturedElapsedMs\":2,\"capturedAtMillis\":3,\"moduleVersion\":\"1\","
            + "\"bootId\":" + (bootId == null ? "null" : "\"" + bootId + "\"") + ",\"processStartTicks\":null,\"requestNonce\":null,"
            + "\"points\":[{\"id\":\"icon\",\"group\":\"g\",\"member\":\"m\",\"required\":true,\"status\":\"" + status
            + "\",\"detail\":\"\",\"hitObserved\":false,\"firstHitElapsedMs\":0}]}";
    }

    @Test
    public void theStatusShownFollowsItsSourceWithinTheRefreshPeriod() throws InterruptedException {
        Activity activity = start();
        String bootId = DiagnosticsHook.readBootId();
        // Three reports: the launcher installed and System UI failed on this boot, and a widget
        // process from another boot that must not be listed.
        context.getSharedPreferences("monoicon_hook_diagnostics", 0).edit()
            .putString("com.miui.home", snapshot("com.miui.home", bootId, "INSTALLED"))
            .putString("com.android.systemui", snapshot("com.android.systemui", bootId, "FAILED"))
            .putString("com.miui.home:widget", snapshot("com.miui.home:widget", "an-earlier-boot", "INSTALLED"))
            .commit();
        // as the startup check does when the launcher restarted early
        config.edit().putBoolean("enabled", false).putBoolean("safety_blocked", true).commit();
        // The page doesn't react to these writes at once; they show on the next periodic refresh.
        assertFalse(screen(activity).contains(SAFETY));

        // Ten seconds of looper time reach the next refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        List<String> lines = await(activity, shown -> shown.contains(SAFETY));
        assertTrue(lines.toString(), lines.contains("com.miui.home: hooks installed") && lines.contains("com.android.systemui: hooks failed"));
        assertFalse(lines.toString(), lines.stream().anyMatch(line -> line.startsWith("com.miui.home:widget")));
        // The refresh also picks up enabled false from the preferences.
        assertEquals(ToggleableState.Off, switchState(activity));
    }

    @Test
    public void aStoredReportThatDoesNotParseIsShownAsTheRefreshError() throws InterruptedException {
        context.getSharedPreferences("monoicon_hook_diagnostics", 0).edit()
            .putString("com.miui.home", snapshot("com.miui.home", DiagnosticsHook.readBootId(), "INSTALLED"))
            .commit();
        Activity activity = start();
        await(activity, lines -> lines.contains("com.miui.home: hooks installed"));

        context.getSharedPreferences("monoicon_hook_diagnostics", 0).edit()
            .putString("com.android.systemui", snapshot("com.android.systemui", null, "BROKEN"))
            .commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        List<String> lines = await(activity, shown -> shown.stream().anyMatch(line -> line.contains("BROKEN")));
        // The launcher's line drops back to checking… instead of keeping its earlier status.
        assertTrue(lines.toString(), lines.contains("com.miui.home: checking…"));
    }
}
