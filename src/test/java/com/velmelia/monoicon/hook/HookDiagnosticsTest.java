/*
 * Checks the hook diagnostics path from report to screen. HookedProcess.start makes a hooked
 * process report its snapshot, which lands in the "monoicon_hook_diagnostics" preferences under
 * the package name. diagnosticsScreen opens the settings activity, taps "Hook diagnostics" and
 * flattens all visible texts into newline-joined lines, so each assertion checks an ordered block
 * by substring. snapshot() builds serialized snapshots so parseSnapshot's limits can be tested
 * without a process.
 */
package com.velmelia.monoicon.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.compose.ui.semantics.SemanticsNode;

import com.velmelia.monoicon.ModuleSettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import phone.HookedProcess;
import phone.Phone;
import unnamed.DiagnosticsHook;
import unnamed.HookEntry;
import unnamed.HookStatus;
import unnamed.ProcessSnapshot;

/** Hook diagnostics: the hooked processes' reports, the provider that keeps them and the settings app's list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HookDiagnosticsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Mode 0 is MODE_PRIVATE. Entries are keyed by package name, so one package keeps one stored
     * report.
     */
    private SharedPreferences stored() {
        return app.getSharedPreferences("monoicon_hook_diagnostics", 0);
    }

    /** The settings app's main page after tapping "Hook diagnostics", one text a line. */
    private static String diagnosticsScreen() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its compose content
        // exists before the first idle.
        Activity activity = Robolectric.buildActivity(ModuleSettingsActivity.class).setup().get();
        Phone.idle();
        // Asserting the tap's result makes a missing entry fail here instead of as a puzzling text
        // mismatch further down.
        assertTrue(Phone.tap(activity, "Hook diagnostics"));
        // The app waits 650 ms of real time for the replies; two rounds leave room on a busy machine.
        Phone.idleAndWait();
        Phone.idleAndWait();
        // Texts from every semantics root are collected in order. Joining them with "\n" lets one
        // assertion match name, owner, target, status and flags as consecutive lines.
        List<String> lines = new ArrayList<>();
        for (SemanticsNode root : Phone.roots(activity)) {
            Phone.printTexts(root, lines);
        }
        return String.join("\n", lines);
    }

    @Test
    public void theSettingsAppListsTheHooksOfTheLauncherAndSystemUiAsTheModuleReportedThem() throws Exception {
        // Each process reports under its own uid. Only an owning uid is stored; the 10_300 case
        // below is refused.
        HookedProcess.start(app, "com.miui.home", 10_100);
        HookedProcess.start(app, "com.android.systemui", 10_101);
        String screen = diagnosticsScreen();
        assertTrue(screen, screen.contains("com.miui.home (Java)\nReceived a current runtime report"));
        assertTrue(screen, screen.contains("com.android.systemui (Java)\nReceived a current runtime report"));
        // A hook's block runs: id, owner, target signature, status line, then its flags. Awaiting
        // first hit means installed but not yet called.
        assertTrue(screen, screen.contains("DesktopIcon\nDesktopIcon\ncom.miui.home.launcher.ShortcutIcon#setIconDrawable("
            + "android.graphics.drawable.Drawable,android.graphics.Bitmap)\nInstalled, awaiting first hit\nrequired: true"));
        assertTrue(screen, screen.contains("Diagnostic hooks disabled in this build\nSkipped"));
        // firstHitElapsedMs appears only for a hook that was observed, after its required flag.
        assertTrue(screen, screen.contains("HyperOs4SystemEvents\nHyperOs4SystemEvents\nandroid.app.Application#attach("
            + "android.content.Context)\nInstalled and observed\nrequired: false\nfirstHitElapsedMs: 100"));
    }

    @Test
    public void aReportThatDoesNotAnswerTheCurrentRequestIsShownAsHistorical() throws Exception {
        // Stopping right after start leaves the stored report but no process to answer the
        // screen's new request, so its status is prefixed with "Previous:".
        HookedProcess.start(app, "com.miui.home", 10_100).stop();
        String screen = diagnosticsScreen();
        assertTrue(screen, screen.contains("com.miui.home (Java)\nNo current reply. Entries below are historical or unknown."));
        assertTrue(screen, screen.contains("DesktopIcon\nDesktopIcon\ncom.miui.home.launcher.ShortcutIcon#setIconDrawable("
            + "android.graphics.drawable.Drawable,android.graphics.Bitmap)\nPrevious: Installed, awaiting first hit"));
        // SystemUI never reported: its declared hooks are listed as not reported.
        assertTrue(screen, screen.contains("SystemUiDrawable\nSystemUiNotificationIcons\ncom.miui.systemui.graphics."
            + "AppIconsManager#getAppIconInner(java.lang.String,int,android.content.pm.ApplicationInfo,"
            + "android.content.pm.PackageManager)\nNot reported"));
    }

    @Test
    public void aReportFromAProcessThatIsNotThePackagesOwnIsRefusedAndNotStored() throws Exception {
        HookedProcess.start(app, "com.miui.home", 10_100);
        // The accepted report is stored. commit() clears synchronously, so the next check sees
        // only what the second start writes.
        assertNotNull(stored().getString("com.miui.home", null));
        stored().edit().clear().commit();
        // Same package but a uid that does not own it: the report is refused and the store stays
        // empty.
        HookedProcess.start(app, "com.miui.home", 10_300);
        assertTrue(stored().getAll().isEmpty());
    }

    /**
     * Every entry is identical except its id "hook<i>". The three nulls after the version are what
     * must survive a round trip as nulls.
     */
    private static String snapshot(int points, String detail) {
        List<HookEntry> entries = new ArrayList<>();
        for (int i = 0; i < points; i++) {
            entries.add(new HookEntry("hook" + i, "Owner", "a.B#c()", true, HookStatus.INSTALLED, detail, false, 0L));
        }
        return DiagnosticsHook.serializeSnapshot(new ProcessSnapshot("com.miui.home", "com.miui.home", 1, 1L, 2L, 3L,
            "2.6.0", null, null, null, entries));
    }

    @Test
    public void snapshotsKeepTheirNullsAndParsingRefusesOversizedOrForeignOnes() {
        // 96 entries are still accepted. A 400-character detail is cut to 320 on parsing instead
        // of being refused.
        ProcessSnapshot parsed = DiagnosticsHook.parseSnapshot(snapshot(96, "x".repeat(400)));
        assertNull(parsed.bootId);
        assertNull(parsed.processStartTicks);
        assertEquals(96, parsed.points.size());
        assertEquals(320, ((HookEntry) parsed.points.get(0)).detail.length());

        // One entry over 96 is refused. A detail of 131,072 characters is refused outright rather
        // than cut.
        assertThrows(IllegalArgumentException.class, () -> DiagnosticsHook.parseSnapshot(snapshot(97, "")));
        assertThrows(IllegalArgumentException.class, () -> DiagnosticsHook.parseSnapshot(snapshot(1, "x".repeat(131_072))));
        // An unknown schema number or status name gives IllegalArgumentException. A missing "pid"
        // key fails inside org.json and surfaces as JSONException.
        assertThrows(IllegalArgumentException.class,
            () -> DiagnosticsHook.parseSnapshot(snapshot(1, "").replace("\"schema\":1", "\"schema\":2")));
        assertThrows(IllegalArgumentException.class,
            () -> DiagnosticsHook.parseSnapshot(snapshot(1, "").replace("INSTALLED", "HOOKED")));
        assertThrows(JSONException.class, () -> DiagnosticsHook.parseSnapshot(snapshot(1, "").replace("\"pid\"", "\"id\"")));
    }
}
