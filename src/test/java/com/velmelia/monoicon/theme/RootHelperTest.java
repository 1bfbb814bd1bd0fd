/*
 * Runs ThemeRootHelper.Default's commands against a scratch phone tree from PhoneData, wiped and
 * reinstalled before each test, and checks both their results and what they leave in the workspace
 * and icon folders. Fresh-phone tests check status, recoverability and restore; others first
 * install a large icon or the module's theme. Two guards are checked: a run that is not uid 0, and
 * a current Android user other than 0, each fail with no workspace folder created. The restore
 * tests read the phone's recorded refresh calls and broadcasts to check the refresh steps' order,
 * and the journal kept when a step fails.
 */
package com.velmelia.monoicon.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.PhoneData;
import phone.RootRun;

import unnamed.RefreshOutcome;
import unnamed.RootException;
import unnamed.SyncAbortException;
import unnamed.ThemeRootHelper;
import unnamed.ThemeState;

/** The root helper's commands, run as the app runs them (ThemeRootHelper: su -M, app_process with the app's APK) in the phone's scratch tree. */
@RunWith(RobolectricTestRunner.class)
public class RootHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The phone root is the data folder's parent; the refresh record, broadcast log, current-user
     * file and run output the tests read or write sit there.
     */
    private final File phone = PhoneData.data().getParentFile();
    /**
     * The helper's own folder, where the tests look for its lock file and its state-v1 journal.
     */
    private final File workspace = new File(PhoneData.data(), "system/monoicon-theme");
    private final File icons = new File(PhoneData.data(), "system/theme/icons");
    private final ThemeRootHelper helper = ThemeRootHelper.Default;

    @Before
    public void freshPhone() throws Exception {
        PhoneData.wipe();
        PhoneData.install(context);
    }

    @Test
    public void statusOnAFreshPhoneIsInactive() throws Exception {
        assertEquals(ThemeState.INACTIVE, helper.getStatus(context));
    }

    @Test
    public void fullTakesThePatchOnStdinAndItsChecksRejectIt() throws Exception {
        File patch = RootRun.patch(phone);
        // The package-name pattern is one of MonoIconThemeArchive's blank constants.
        RootException error = assertThrows(RootException.class, () -> helper.runRootHelper(context, "full", patch, null));
        // The helper's failure reaches the app as the exception's simple class name and message.
        // Nothing is installed, and only the lock file is left in the workspace.
        assertEquals("IllegalArgumentException: Invalid theme package name", error.getMessage());
        assertFalse(icons.exists());
        assertEquals("[lock]", Arrays.toString(workspace.list()));
    }

    @Test
    public void recoverableAndRestoreOnAFreshPhone() throws Exception {
        assertFalse(helper.isRecoverable(context));
        // With no theme installed the restore has no refresh to wait for: pending is false yet
        // confirmed is true.
        RefreshOutcome restored = helper.restoreTheme(context);
        assertFalse(restored.pending);
        assertTrue(restored.confirmed);
    }

    @Test
    public void largeListNeedsMonoIconsThemeThenScansTheDesktopIcons() throws Exception {
        PhoneData.installLargeIcon("com.example.app");
        // Without the module's theme on the phone the scan aborts with SyncAbortException, not a
        // RootException.
        assertThrows(SyncAbortException.class, () -> helper.runRootHelper(context, "large-list", null, null));
        PhoneData.installMonoIconTheme();
        // The scan reads each PNG with the file mode that is one of MonoIconThemeArchive's blank constants.
        RootException error = assertThrows(RootException.class, () -> helper.runRootHelper(context, "large-list", null, null));
        assertTrue(error.getMessage(), error.getMessage().startsWith("IllegalArgumentException: Illegal mode \"\""));
    }

    @Test
    public void aRunThatIsNotUid0IsRefused() throws Exception {
        // runAsAppUid runs the status command under an app uid and writes to the given file; the
        // second value of its result is the output checked below.
        String output = RootRun.runAsAppUid("status", new File(phone, "uid-run.txt")).getSecond();
        // The helper answers with a single line of marker, code and message naming the uid, and
        // stops before the workspace is created.
        assertEquals("MONOICON_THEME_V1 ROOT_DENIED Root theme helper ran without root privileges (UID 10123)", output.trim());
        assertFalse(workspace.exists());
    }

    @Test
    public void restoreRemovesMonoIconsThemeAndHasHyperOsRefreshItsIcons() throws Exception {
        PhoneData.installMonoIconTheme();
        RefreshOutcome restored = helper.restoreTheme(context);
        assertTrue(restored.pending);
        assertTrue(restored.confirmed);
        assertFalse(icons.exists());
        assertFalse(new File(workspace, "state-v1").exists());
        // The three refresh calls must be recorded in this order, one per line.
        assertEquals("ThemeResources.resetIcons()\nThemeResourcesSystem.resetIcons()\nsendThemeConfigurationChangeMsg(8)\n",
                Files.readString(new File(phone, "theme-refresh").toPath()));
        assertEquals("--user 0 -a miui.intent.action.ACTION_THEME_CHANGED\n",
                new String(Files.readAllBytes(new File(phone, "broadcasts").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aRefreshThatHyperOsDoesNotTakeStaysPendingInTheJournal() throws Exception {
        PhoneData.installMonoIconTheme();
        // The phone's record of the refresh is a folder, so MiuiConfiguration's call fails.
        new File(phone, "theme-refresh").mkdirs();
        RefreshOutcome restored = helper.restoreTheme(context);
        assertTrue(restored.pending);
        assertFalse(restored.confirmed);
        // The message names the failed refresh step first, followed by its error.
        assertTrue(restored.message, restored.message.startsWith("MiuiConfiguration.sendThemeConfigurationChangeMsg(8): "));
        assertFalse(icons.exists());
        // The journal keeps the pending refresh, so that the next run retries it.
        assertTrue(new File(workspace, "state-v1").exists());
    }

    @Test
    public void theHelperRunsOnlyWhileUser0IsInTheForeground() throws Exception {
        // The current-user file reports user 10, so the user check fails with exit 68 and the
        // helper does no other work.
        Files.writeString(new File(phone, "current-user").toPath(), "10\n");
        RootException error = assertThrows(RootException.class, () -> helper.getStatus(context));
        assertEquals("Cannot verify that Android user 0 is active (exit 68). Current Android user: 10", error.getMessage());
        assertFalse(workspace.exists());
    }
}
