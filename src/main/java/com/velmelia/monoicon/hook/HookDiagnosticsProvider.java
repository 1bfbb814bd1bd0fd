/*
 * Serves a single provider call, "report", which carries an encoded snapshot in the extras under
 * "snapshot" and is answered with "accepted" set to true. The other CRUD entry points return null
 * or throw. The caller is checked in stages: same Android user, then a uid equal to the installed
 * uid of one of two fixed packages, then a snapshot pid equal to the binder pid, and finally the
 * package listed for that uid. The snapshot's fields are then validated, and the entry stored for
 * its process name is compared and possibly replaced.
 */
package com.velmelia.monoicon.hook;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.DiagnosticsHook;
import unnamed.ProcessSnapshot;

/**
 * Receives diagnostics snapshots from hooked processes and stores them in the module's
 * preferences, keyed by process name. Only callers whose uid owns one of the hooked packages
 * and whose pid matches the snapshot are accepted.
 */
public final class HookDiagnosticsProvider extends ContentProvider {
    /**
     * Serialises the read, compare and write of stored snapshots, so two concurrent reports for
     * one process cannot both read the old entry.
     */
    public final Object lock = new Object();

    @Override
    public boolean onCreate() { return true; }

    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException(); }
    @Override public int delete(Uri uri, String s, String[] a) { throw new UnsupportedOperationException(); }
    @Override public int update(Uri uri, ContentValues values, String s, String[] a) { throw new UnsupportedOperationException(); }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only "report" with a null arg is served; anything else throws IllegalArgumentException
        // through the Kotlin helper.
        if (!method.equals("report") || arg != null) { Intrinsics.throwIllegalArgument("Failed requirement."); return null; }
        Context context = getContext();
        if (context == null) { Intrinsics.throwIllegalState("Diagnostics unavailable"); return null; }
        // Both ids must be read before clearCallingIdentity below, because afterward Binder
        // reports this process's own identity.
        int uid = Binder.getCallingUid(); int pid = Binder.getCallingPid();
        // uid / 100000 is the Android user id
        if (uid / 100000 != Process.myUid() / 100000) throw new SecurityException("Different Android user");
        Iterable<String> hooked = CollectionsKt.listOf(new String[]{"com.miui.home", "com.android.systemui"});
        List<String> callingPackages = new ArrayList<>();
        for (String packageName : hooked) {
            Object owned;
            try {
                // A lookup that throws, for example for an uninstalled package, becomes a failure
                // and then counts as not owned, so one missing package does not reject callers of
                // the other.
                owned = context.getPackageManager().getApplicationInfo(packageName, 0).uid == uid;
            } catch (Throwable t) { owned = ResultKt.createFailure(t); }
            if (owned instanceof Failure) owned = Boolean.FALSE;
            if ((Boolean) owned) callingPackages.add(packageName);
        }
        if (callingPackages.isEmpty()) throw new SecurityException("Diagnostics caller is outside the hooked scopes");
        String encoded = extras != null ? extras.getString("snapshot") : null;
        if (encoded == null) { Intrinsics.throwIllegalState("Missing snapshot"); return null; }
        ProcessSnapshot snapshot = DiagnosticsHook.parseSnapshot(encoded);
        // The claimed package must be owned by the calling uid, and the pid must be the binder
        // caller's, so a process reports only about itself; a pid of zero or less is refused.
        boolean ownsProcess = callingPackages.contains(snapshot.packageName) && snapshot.pid == pid && pid > 0;
        if (ownsProcess) {
            // A null package list from the system is treated as empty, which rejects the report.
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            ownsProcess = ArraysKt.indexOf(packagesForUid == null ? new String[0] : packagesForUid, snapshot.packageName) >= 0;
        }
        if (!ownsProcess) throw new SecurityException("Diagnostics caller does not own this scope/process");
        // The process name must be the package or one of its sub-processes: for package "p", "p"
        // and "p:remote" pass but "pother" fails.
        if (!Intrinsics.areEqual(snapshot.processName, snapshot.packageName)
            && !StringsKt.startsWith(snapshot.processName, snapshot.packageName + ":", false)) {
            Intrinsics.throwIllegalArgument("Failed requirement.");
            return null;
        }
        long startedAt = snapshot.startedElapsedMs;
        if (!(startedAt > 0L && snapshot.capturedElapsedMs >= startedAt)) { Intrinsics.throwIllegalArgument("Failed requirement."); return null; }
        // The preference write runs as this provider's own uid; the finally restores the caller
        // identity even when parsing or commit throws.
        long token = Binder.clearCallingIdentity();
        try {
            synchronized (lock) {
                SharedPreferences prefs = context.getSharedPreferences("monoicon_hook_diagnostics", Context.MODE_PRIVATE);
                Object existingParsed;
                try {
                    String encodedExisting = prefs.getString(snapshot.processName, null);
                    existingParsed = encodedExisting != null ? DiagnosticsHook.parseSnapshot(encodedExisting) : null;
                } catch (Throwable t) { existingParsed = ResultKt.createFailure(t); }
                // An unreadable stored value counts as absent, so the incoming snapshot overwrites
                // it.
                ProcessSnapshot existing = existingParsed instanceof Failure ? null : (ProcessSnapshot) existingParsed;
                String incomingBootId = snapshot.bootId;
                // With equal non-null boot ids, the start ticks are ignored; with both boot ids null,
                // only lower incoming start ticks can be stale. For the same pid and start time, only an
                // earlier report time is stale.
                boolean bootIdsMissing = incomingBootId == null && (existing != null ? existing.bootId : null) == null;
                // The incoming snapshot is stale when the stored one is at least as recent.
                boolean stale = existing != null
                    && Intrinsics.areEqual(existing.bootId, incomingBootId)
                    && (!bootIdsMissing || snapshot.processStartTicks < existing.processStartTicks)
                    && snapshot.startedElapsedMs <= existing.startedElapsedMs
                    && (snapshot.pid != existing.pid || snapshot.startedElapsedMs != existing.startedElapsedMs
                        || snapshot.capturedElapsedMs < existing.capturedElapsedMs);
                // A stale report is still answered as accepted, just not stored, and a commit that
                // returns false raises an exception.
                if (!stale && !prefs.edit().putString(snapshot.processName, DiagnosticsHook.serializeSnapshot(snapshot)).commit()) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
            }
            Bundle result = new Bundle();
            result.putBoolean("accepted", true);
            return result;
        } finally { Binder.restoreCallingIdentity(token); }
    }
}
