/*
 * Runs a theme sync for HyperOS. runSync takes a batch of request intents and, from their actions
 * and the saved sync state, decides whether to recover, reject, resolve a conflict, adopt, or
 * render and install icons through ThemeRootHelper. Reports go through recordStatus, which builds
 * a newline-joined message whose first line is the state. It publishes that message and the
 * conflict and recoverable flags on shared state flows, and saves them to the hyperos4-theme-sync
 * preferences while holding the instance lock. applyRefresh, refreshIcons and reportFailure are
 * thin layers over recordStatus. scheduleJob enqueues work for the HyperOs4ThemeJob component, and
 * onDeliveryFailed handles a failed job delivery without overwriting an earlier report.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velmelia.monoicon.hook.HyperOs4ThemeJob;
import com.velmelia.monoicon.logging.LoggerKt;

import java.io.File;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SyncManager {
    public static final SyncManager INSTANCE = new SyncManager();
    /**
     * Holds the full status message; its first line is the state name, and it starts as "waiting"
     * until something is recorded.
     */
    public static final MutableStateFlow status = StateFlowKt.MutableStateFlow("waiting");
    public static final MutableStateFlow conflict = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final MutableStateFlow recoverable = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /**
     * Read-only views of the three mutable flows, so observers cannot change them; writes go
     * through recordStatus.
     */
    public static final StateFlow recoverableFlow = FlowKt.asStateFlow(recoverable);
    public static final StateFlow statusFlow = FlowKt.asStateFlow(status);
    public static final StateFlow conflictFlow = FlowKt.asStateFlow(conflict);

    /**
     * Null or blank reasons give the generic text; any other reason is wrapped in the DRM message,
     * so the detail is never empty.
     */
    public static final String describeRejection(String str) {
        return (str == null || StringsKt.isBlank(str)) ? "HyperOS did not authorize the installed icon archive" : MiscUtil.concatThree("HyperOS DRM rejected the installed icon archive (", str, ")");
    }

    // Bit 4 of the mask drops the stage, bit 8 drops the detail text.
    public static void recordStatus$default(SyncManager manager, Context context, String state, SyncStage syncStage, String detail, int mask) {
        // The exception is always passed as null here. Mask 28 sets bits 4 and 8, so only the
        // state is kept, e.g. "active". Mask 16 sets neither, so both the stage and the detail
        // stay.
        manager.recordStatus(context, state, (mask & 4) != 0 ? null : syncStage, (mask & 8) != 0 ? "" : detail, null);
    }

    public static boolean refreshIcons(SyncManager manager, Context context, RefreshOutcome refreshOutcome, RefreshOutcome refreshOutcome2) {
        // Reports unconfirmed outcomes under the state "refresh" with no header line; returns true
        // when nothing is pending.
        return manager.applyRefresh(context, refreshOutcome, refreshOutcome2, "", "refresh");
    }

    public final void scheduleJob(Context context, String str, String str2, String str3) {
        // Throws before the try block on a null context, so that case is not turned into a
        // recorded failure.
        context.getClass();
        try {
            Intent action = new Intent(str).putExtra("package", str2).putExtra("validation-result", str3);
            // The override deadline of 1500 ms makes the job run within that time even if other
            // constraints are not met.
            JobInfo build = new JobInfo.Builder(1296651336, new ComponentName(context, (Class<?>) HyperOs4ThemeJob.class)).setOverrideDeadline(1500L).build();
            JobScheduler systemService = context.getSystemService(JobScheduler.class);
            if (systemService == null) {
                throw new IllegalStateException("Android JobScheduler service unavailable");
            }
            int enqueue = systemService.enqueue(build, new JobWorkItem(action));
            // JobScheduler returns 1 (RESULT_SUCCESS) on success; any other value is turned into
            // an exception so it is reported like other scheduling errors.
            if (enqueue != 1) {
                throw new IllegalStateException("Android JobScheduler rejected the " + str + " request (result " + enqueue + ")");
            }
        } catch (Exception e) {
            // Recorded with stage SCHEDULE, which recordStatus treats as a status-text-only update
            // that leaves the conflict and recoverable flags as they are.
            reportFailure(context, SyncStage.SCHEDULE, e, "");
        }
    }

    public final void recordStatus(Context context, String str, SyncStage syncStage, String str3, Exception exc) {
        str3.getClass();
        // Joins the state, an optional "stage=NAME" line and a non-blank detail. For example,
        // "error", stage SCHEDULE and detail "x" give "error\nstage=SCHEDULE\nx".
        String message = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{str, syncStage != null ? MiscUtil.concatTwo("stage=", syncStage.name()) : null, StringsKt.isBlank(str3) ? null : str3}), "\n", "", "", -1, "...", null);
        // Logs only staged reports, and only when an exception is attached or the message differs
        // from the current one, so repeated identical reports are logged once.
        if (syncStage != null && (exc != null || !message.equals(status.getValue()))) {
            LoggerKt.logw("MonoIcon.Theme", message, exc);
        }
        boolean booleanValue = false;
        if (str.equals("conflict")) {
            // The backup check runs before the lock is taken and only for the "conflict" state;
            // every other state publishes recoverable as false.
            try {
                booleanValue = ThemeRootHelper.Default.isRecoverable(context);
            } catch (Exception e2) {
                LoggerKt.logw("MonoIcon.Theme", "Could not check the original theme backup", e2);
                booleanValue = false;
            }
        }
        // Both "conflict" and "rejected" raise the conflict flag.
        boolean z2 = str.equals("conflict") || str.equals("rejected");
        // A scheduling failure only updates the status text.
        boolean scheduling = syncStage == SyncStage.SCHEDULE;
        // Flows and preferences are updated together under the same lock that onDeliveryFailed
        // holds, so its check-then-report sees a consistent status.
        synchronized (this) {
            if (!scheduling) {
                MutableStateFlow mutablestateflow = conflict;
                mutablestateflow.getClass();
                mutablestateflow.setValue(z2);
                MutableStateFlow mutablestateflow2 = recoverable;
                mutablestateflow2.getClass();
                mutablestateflow2.setValue(booleanValue);
            }
            MutableStateFlow mutablestateflow3 = status;
            mutablestateflow3.getClass();
            mutablestateflow3.setValue(message);
            SharedPreferences sharedpreferences = context.getSharedPreferences("hyperos4-theme-sync", Context.MODE_PRIVATE);
            sharedpreferences.getClass();
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.getClass();
            editor.putString("status", message);
            // Saves the current flow values rather than the computed ones, so a SCHEDULE report
            // keeps persisting the earlier flags.
            editor.putBoolean("conflict", ((Boolean) conflict.getValue()).booleanValue());
            editor.putBoolean("recoverable", ((Boolean) recoverable.getValue()).booleanValue());
            // apply writes asynchronously, unlike the commit calls in runSync, which must succeed
            // before the sync goes on.
            editor.apply();
        }
    }

    public final synchronized void onDeliveryFailed(Context context, Exception e) {
        // The state is the text before the first newline, or the whole status if there is none. If
        // an error, refresh, conflict or rejected report is showing, the failure is only logged,
        // so that report stays visible.
        if (SetsKt.setOf(new String[]{"error", "refresh", "conflict", "rejected"}).contains(StringsKt.substringBefore((String) status.getValue(), '\n', (String) status.getValue()))) {
            LoggerKt.logw("MonoIcon.Theme", "Theme sync job delivery failed", e);
        } else {
            reportFailure(context, SyncStage.DELIVER_JOB, e, "");
        }
    }

    public final void reportFailure(Context context, SyncStage syncStage, Exception e, String detail) {
        // Describe the exception and its chain of causes, one line each.
        Sequence causes = SequencesKt.map(SequencesKt.distinct(SequencesKt.generateSequence(e, new ValueMapper((byte) 5))), new ValueMapper((byte) 6));
        ValueFunction valueFunction = new ValueFunction((byte) 21);
        String[] parts = new String[2];
        parts[0] = detail;
        Sequence lines = SequencesKt.map(causes, valueFunction);
        parts[1] = SequencesKt.joinToString(lines, "\n", "", "", -1, "...", null);
        Iterable iterable = ArraysKt.asList(parts);
        ArrayList arrayList = new ArrayList();
        // Blank parts are dropped, so an empty detail or an empty description does not leave a
        // stray blank line.
        for (Object obj : iterable) {
            if (!StringsKt.isBlank((String) obj)) {
                arrayList.add(obj);
            }
        }
        // Always recorded as state "error", with the exception attached so that recordStatus logs
        // it.
        recordStatus(context, "error", syncStage, CollectionsKt.joinToString(arrayList, "\n", "", "", -1, "...", null), e);
    }

    public final boolean applyRefresh(Context context, RefreshOutcome refreshOutcome, RefreshOutcome refreshOutcome2, String detail, String state) {
        String largeLine = null;
        // Only outcomes that are present and not confirmed count as pending; a null outcome means
        // that side was not attempted.
        RefreshOutcome pendingIcons = (refreshOutcome != null && !refreshOutcome.confirmed) ? refreshOutcome : null;
        RefreshOutcome pendingLarge = (refreshOutcome2 != null && !refreshOutcome2.confirmed) ? refreshOutcome2 : null;
        if (pendingIcons == null && pendingLarge == null) {
            // Nothing is recorded when both sides are confirmed or absent, so the caller's next
            // status report decides what is shown.
            return true;
        }
        // The icon stage wins when both sides are pending; the large-icon stage is used only when
        // app icons are fine.
        SyncStage syncStage = pendingIcons != null ? SyncStage.REFRESH_ICONS : SyncStage.REFRESH_LARGE_ICONS;
        String header = !StringsKt.isBlank(detail) ? detail : null;
        String iconsLine = null;
        if (pendingIcons != null) {
            String message = pendingIcons.message;
            iconsLine = "App icons: ".concat(message == null ? "HyperOS did not confirm the icon refresh" : message);
        }
        if (pendingLarge != null) {
            String message = pendingLarge.message;
            largeLine = "Large icons: ".concat(message != null ? message : "HyperOS did not confirm the icon refresh");
        }
        // For example, with app icons confirmed and large icons unconfirmed with no message, the
        // stage is REFRESH_LARGE_ICONS and the detail is "Large icons: HyperOS did not confirm the
        // icon refresh", under any non-blank header. Mask 16 keeps both the stage and the detail.
        recordStatus$default(this, context, state, syncStage, CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{header, iconsLine, largeLine}), "\n", "", "", -1, "...", null), 16);
        return false;
    }

    /**
     * Returns false when a refresh is unconfirmed, the gate refuses, a render yields nothing, the
     * style changes, or an unexpected error occurs. Returns true when the request is handled,
     * including rejection and conflict outcomes.
     */
    public final boolean runSync(Context context, ArrayList list, Function0 gate) {
        ThemeRootHelper themeRootHelper = ThemeRootHelper.Default;
        // stage is advanced before each step so that either catch block reports where the sync
        // stopped; detail carries the rejection text into the abort report.
        SyncStage stage = SyncStage.CHECK_ARCHIVE;
        String detail = "";
        try {
            if (!DeviceCheck.hasMiuiHome(context)) {
                // Returns without recording any status.
                return true;
            }
            ArrayList arrayList = new ArrayList();
            for (Object obj : list) {
                String action = ((Intent) obj).getAction();
                if (action != null) {
                    arrayList.add(action);
                }
            }
            // Duplicate actions collapse, so each action is tested once.
            Set set = CollectionsKt.toSet(arrayList);
            SharedPreferences sharedpreferences = context.getSharedPreferences("hyperos4-theme-sync", Context.MODE_PRIVATE);
            ArrayList arrayList2 = new ArrayList();
            for (Object obj : list) {
                if (Intrinsics.areEqual(((Intent) obj).getAction(), "package")) {
                    arrayList2.add(obj);
                }
            }
            ArrayList arrayList3 = new ArrayList();
            for (Object obj : arrayList2) {
                String stringExtra = ((Intent) obj).getStringExtra("package");
                if (stringExtra != null) {
                    arrayList3.add(stringExtra);
                }
            }
            // Package names come only from "package" requests that carry a non-null "package"
            // extra; renders are limited to these unless a full scan runs.
            Set set2 = CollectionsKt.toSet(arrayList3);
            ThemeState themeState = themeRootHelper.getStatus(context);
            // Requests that only ask for integrity or validation checks do not force a render.
            boolean onlyChecks = true;
            // An empty action set leaves onlyChecks true. For example, {"integrity"} stays true,
            // while {"integrity","wallpaper"} becomes false.
            for (Object obj : set) {
                String str = (String) obj;
                if (!Intrinsics.areEqual(str, "integrity") && !Intrinsics.areEqual(str, "validation")) {
                    onlyChecks = false;
                    break;
                }
            }
            boolean recoverOriginal = false;
            // Recovery needs an explicit "recover" request, a conflict, and a recoverable backup.
            if (set.contains("recover") && themeState == ThemeState.CONFLICT) {
                stage = SyncStage.RECOVER_ORIGINAL;
                recoverOriginal = themeRootHelper.isRecoverable(context);
            }
            // Also entered when the theme is turned off, unless the batch only holds checks.
            if (recoverOriginal || (!onlyChecks && !AppResources.isThemeEnabled())) {
                // Put the system theme back and forget the saved sync state.
                if (recoverOriginal) {
                    stage = SyncStage.RECOVER_ORIGINAL;
                    AppResources.setThemeEnabled(false);
                }
                stage = SyncStage.RESTORE_LARGE_ICONS;
                // Large icons are restored first; app icons are then either recovered from the
                // backup or restored, depending on why this branch was entered.
                RefreshOutcome restoreLargeTheme = themeRootHelper.restoreLargeTheme(context);
                RefreshOutcome restoreTheme;
                if (!recoverOriginal) {
                    stage = SyncStage.RESTORE_ICONS;
                    restoreTheme = themeRootHelper.restoreTheme(context);
                } else {
                    stage = SyncStage.RECOVER_ORIGINAL;
                    restoreTheme = themeRootHelper.recoverTheme(context);
                }
                stage = SyncStage.SAVE_SYNC_STATE;
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.remove("signature");
                editor.remove("needsScan");
                editor.remove("pausedByValidation");
                editor.remove("validation-result");
                // commit is synchronous and returns false on failure, which is turned into an
                // error with stage SAVE_SYNC_STATE.
                if (!editor.commit()) {
                    throw new IllegalStateException("Could not commit the theme sync state");
                }
                // An unconfirmed restore leaves a "refresh" report and returns false instead of
                // claiming the theme is inactive.
                if (!refreshIcons(this, context, restoreTheme, restoreLargeTheme)) {
                    return false;
                }
                recordStatus$default(this, context, "inactive", null, null, 28);
                return true;
            }
            boolean contains = set.contains("adopt");
            if (!contains) {
                // Without "adopt", a conflict with a "validation" request is treated as a HyperOS
                // rejection.
                if (themeState == ThemeState.CONFLICT && set.contains("validation")) {
                    // HyperOS rejected the archive: pause syncing and restore the previous theme.
                    String validationResult = null;
                    Sequence intents = CollectionsKt.asSequence(list);
                    Iterator iterator = intents.iterator();
                    // Takes the result from the first "validation" intent that carries one; other
                    // intents reset the candidate to null, so the loop never returns a stale
                    // value.
                    while (iterator.hasNext()) {
                        Intent intent = (Intent) iterator.next();
                        validationResult = Intrinsics.areEqual(intent.getAction(), "validation") ? intent.getStringExtra("validation-result") : null;
                        if (validationResult != null) {
                            break;
                        }
                    }
                    if (validationResult == null) {
                        // Falls back to the result saved by an earlier rejection.
                        validationResult = sharedpreferences.getString("validation-result", null);
                    }
                    detail = describeRejection(validationResult);
                    stage = SyncStage.SAVE_SYNC_STATE;
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putBoolean("pausedByValidation", true);
                    // Putting a null string removes the key in SharedPreferences, so a missing
                    // result clears any older one.
                    editor.putString("validation-result", validationResult);
                    editor.remove("signature");
                    if (!editor.commit()) {
                        throw new IllegalStateException("Could not commit the theme sync state");
                    }
                    stage = SyncStage.RESTORE_LARGE_ICONS;
                    RefreshOutcome restoreLargeTheme = themeRootHelper.restoreLargeTheme(context);
                    stage = SyncStage.RECOVER_ORIGINAL;
                    RefreshOutcome restoreTheme;
                    // The backup is recovered when one exists; otherwise app icons are restored.
                    if (themeRootHelper.isRecoverable(context)) {
                        restoreTheme = themeRootHelper.recoverTheme(context);
                    } else {
                        stage = SyncStage.RESTORE_ICONS;
                        restoreTheme = themeRootHelper.restoreTheme(context);
                    }
                    if (!applyRefresh(context, restoreTheme, restoreLargeTheme, detail, "rejected")) {
                        return false;
                    }
                    // Reached only when both restores are confirmed; VERIFY_SYSTEM_THEME marks
                    // that the user still needs to check the system theme.
                    recordStatus$default(this, context, "rejected", SyncStage.VERIFY_SYSTEM_THEME, detail, 16);
                    return true;
                }
                if (themeState == ThemeState.CONFLICT) {
                    stage = SyncStage.RESTORE_LARGE_ICONS;
                    RefreshOutcome restoreLargeTheme = themeRootHelper.restoreLargeTheme(context);
                    String conflictDetail = "The active archive is missing, changed, or does not match MonoIcon's saved state";
                    // Only large icons are restored for a plain conflict; app icons are passed as
                    // null so they do not affect the refresh check.
                    if (!applyRefresh(context, null, restoreLargeTheme, "The active archive is missing, changed, or does not match MonoIcon's saved state", "conflict")) {
                        return false;
                    }
                    // Keep the stage and detail of an earlier conflict report.
                    SyncStatus previous = SyncStatusParser.parse((String) status.getValue());
                    if (Intrinsics.areEqual(previous.state, "conflict")) {
                        SyncStage previousStage = previous.stage;
                        // A previous REFRESH_LARGE_ICONS stage came from an unconfirmed restore
                        // rather than the original conflict, so it falls through to the fresh
                        // CHECK_ARCHIVE report.
                        if (previousStage != SyncStage.REFRESH_LARGE_ICONS) {
                            SyncStage reportedStage = previousStage == null ? SyncStage.CHECK_ARCHIVE : previousStage;
                            String err = previous.detail;
                            recordStatus$default(this, context, "conflict", reportedStage, !StringsKt.isBlank(err) ? err : conflictDetail, 16);
                            return true;
                        }
                    }
                    recordStatus$default(this, context, "conflict", SyncStage.CHECK_ARCHIVE, "The active archive is missing, changed, or does not match MonoIcon's saved state", 16);
                    return true;
                }
                // While paused by an earlier rejection, each sync keeps the system theme and
                // reports "rejected" again instead of rendering.
                if (sharedpreferences.getBoolean("pausedByValidation", false)) {
                    detail = describeRejection(sharedpreferences.getString("validation-result", null));
                    stage = SyncStage.RESTORE_LARGE_ICONS;
                    RefreshOutcome restoreLargeTheme = themeRootHelper.restoreLargeTheme(context);
                    RefreshOutcome restoreTheme;
                    // App icons are restored only when the large restore is confirmed and the
                    // theme is inactive; otherwise only the large outcome is checked.
                    if (restoreLargeTheme.confirmed && themeState == ThemeState.INACTIVE) {
                        stage = SyncStage.RESTORE_ICONS;
                        restoreTheme = themeRootHelper.restoreTheme(context);
                    } else {
                        restoreTheme = null;
                    }
                    if (!applyRefresh(context, restoreTheme, restoreLargeTheme, detail, "rejected")) {
                        return false;
                    }
                    recordStatus$default(this, context, "rejected", SyncStage.VERIFY_SYSTEM_THEME, detail, 16);
                    return true;
                }
            } else {
                if (themeState == ThemeState.CONFLICT) {
                    stage = SyncStage.ADOPT_THEME;
                    // Accepting the current archive resolves a conflict before the saved state is
                    // cleared and the sync continues into rendering.
                    themeRootHelper.runRootHelper(context, "accept", null, null);
                }
                stage = SyncStage.SAVE_SYNC_STATE;
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.remove("signature");
                editor.remove("pausedByValidation");
                editor.remove("validation-result");
                if (!editor.commit()) {
                    throw new IllegalStateException("Could not commit the theme sync state");
                }
            }
            if (onlyChecks) {
                // An existing "error" or "refresh" report is left in place for check-only batches;
                // otherwise the plain "active" or "inactive" state is shown.
                if (!SetsKt.setOf(new String[]{"error", "refresh"}).contains(SyncStatusParser.parse((String) status.getValue()).state)) {
                    recordStatus$default(this, context, themeState != ThemeState.ACTIVE ? "inactive" : "active", null, null, 28);
                    return true;
                }
                return true;
            }
            stage = SyncStage.READ_WALLPAPER;
            // Passes whether the batch asked for a wallpaper update.
            WallpaperColorStore.INSTANCE.getState(context, set.contains("wallpaper"));
            stage = SyncStage.PREPARE_RENDER;
            String iconStyleHash = MonoIconShapes.iconStyleHash(context);
            stage = SyncStage.SAVE_SYNC_STATE;
            // A full render is needed unless the saved signature still matches an active theme.
            boolean fullScan = !(!context.getSharedPreferences("hyperos4-theme-sync", Context.MODE_PRIVATE).getBoolean("needsScan", false) && themeState == ThemeState.ACTIVE && !set.contains("scan") && !set.contains("adopt") && Intrinsics.areEqual(sharedpreferences.getString("signature", null), iconStyleHash));
            // The status equals plain "active" only after a report with mask 28; any staged or
            // detailed status forces a render.
            boolean renderIcons = !(!fullScan && set2.isEmpty() && Intrinsics.areEqual(status.getValue(), "active"));
            // Returns without work only when there is no icon render and no "large-icons" request.
            if (!renderIcons && !set.contains("large-icons")) {
                return true;
            }
            // The gate is checked before any files are created.
            if (!((Boolean) gate.invoke()).booleanValue()) {
                return false;
            }
            // A random name keeps concurrent runs from sharing a workspace; the finally block
            // deletes it on every exit path.
            File workDir = new File(context.getCacheDir(), "theme-archive-render-" + UUID.randomUUID());
            stage = SyncStage.PREPARE_RENDER;
            try {
                if (!workDir.mkdir()) {
                    throw new IllegalStateException("Could not create the icon rendering workspace in the app cache");
                }
                if (renderIcons) {
                    LauncherIconRenderer launcherIconRenderer = new LauncherIconRenderer(context, workDir, fullScan, set2, gate);
                    stage = SyncStage.RENDER_ICONS;
                    Map iconMap = (Map) launcherIconRenderer.render();
                    if (iconMap == null) {
                        return false;
                    }
                    // The gate and the theme switch are checked again, because either can change
                    // during a long render.
                    if (!(((Boolean) gate.invoke()).booleanValue() && AppResources.isThemeEnabled())) {
                        return false;
                    }
                    stage = SyncStage.PREPARE_RENDER;
                    // Give up if the icon style changed while rendering.
                    if (!Intrinsics.areEqual(iconStyleHash, MonoIconShapes.iconStyleHash(context))) {
                        return false;
                    }
                    stage = SyncStage.INSTALL_ICONS;
                    File tmp = File.createTempFile("monoicon-theme-", ".zip", context.getCacheDir());
                    RefreshOutcome installed;
                    try {
                        MonoIconThemeArchive.writePatchArchive(tmp, iconMap);
                        // A full scan installs the whole set; otherwise only the rendered packages
                        // are updated. The temporary zip is deleted even if writing or installing
                        // fails.
                        installed = RootShellUtils.parseResult(themeRootHelper.runRootHelper(context, fullScan ? "full" : "update", tmp, null));
                    } finally {
                        tmp.delete();
                    }
                    if (!refreshIcons(this, context, installed, null)) {
                        return false;
                    }
                }
                stage = SyncStage.READ_LARGE_ICON_CATALOG;
                ArrayList arrayList8 = new ArrayList();
                FileLogHandler fileLogHandler = new FileLogHandler((byte) 5);
                fileLogHandler.target = arrayList8;
                // Orders the assignment of target before the later stores, so the handler's list
                // is visible before the root helper uses it.
                VarHandle.storeStoreFence();
                // The helper prints the count of catalog entries, and the handler collects them. A
                // mismatch, or a non-numeric count from parseInt, becomes an error at
                // READ_LARGE_ICON_CATALOG.
                if (Integer.parseInt(themeRootHelper.runRootHelper(context, "large-list", null, fileLogHandler)) != arrayList8.size()) {
                    throw new IllegalStateException("Large-icon catalog is incomplete");
                }
                LargeIconTask largeIconTask = new LargeIconTask(context, workDir, arrayList8, gate);
                stage = SyncStage.RENDER_LARGE_ICONS;
                File collect = (File) largeIconTask.invoke();
                // A null result is treated like a stopped gate and returns false without
                // reporting.
                if (collect == null) {
                    return false;
                }
                stage = SyncStage.INSTALL_LARGE_ICONS;
                if (!refreshIcons(this, context, null, RootShellUtils.parseResult(themeRootHelper.runRootHelper(context, "large-apply", collect, null)))) {
                    return false;
                }
                stage = SyncStage.SAVE_SYNC_STATE;
                SharedPreferences.Editor editor2 = sharedpreferences.edit();
                // Saved only after both installs are confirmed, so a failed run leaves the old
                // signature and the next run renders again.
                editor2.putString("signature", iconStyleHash);
                if (fullScan) {
                    // needsScan is cleared only by a full scan, so an incremental update keeps a
                    // pending full-scan request.
                    editor2.remove("needsScan");
                }
                if (!editor2.commit()) {
                    throw new IllegalStateException("Could not commit the theme sync state");
                }
                recordStatus$default(this, context, "active", null, null, 28);
                return true;
            } finally {
                FilesKt.deleteRecursively(workDir);
            }
        } catch (SyncAbortException e) {
            String message = e.getMessage();
            Iterable parts = ArraysKt.asList(new String[]{detail, message == null ? "" : message});
            ArrayList arrayList9 = new ArrayList();
            for (Object obj : parts) {
                if (!StringsKt.isBlank((String) obj)) {
                    arrayList9.add(obj);
                }
            }
            // The exception is attached, so recordStatus logs this report.
            recordStatus(context, "conflict", stage, CollectionsKt.joinToString(arrayList9, "\n", "", "", -1, "...", null), e);
            return true;
        } catch (Exception e10) {
            // Any other failure becomes an "error" status carrying the current stage and any
            // rejection detail, and the run returns false.
            reportFailure(context, stage, e10, detail);
            return false;
        }
    }
}
