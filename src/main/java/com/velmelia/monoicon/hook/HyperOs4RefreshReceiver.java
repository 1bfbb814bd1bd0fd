/*
 * Routes refresh broadcasts to background jobs. The launcher-safety action schedules
 * LauncherSafetyJob at once with the launcher pid in its extras, unless safety is disabled. Any
 * other action, or none (treated as "scan"), goes to SyncManager only if it is one of seven known
 * reasons, together with the optional package and validation-result extras.
 */
package com.velmelia.monoicon.hook;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.DeviceCheck;
import unnamed.SyncManager;

public final class HyperOs4RefreshReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intrinsics.areEqual(action, "com.example.monoicon.action.LAUNCHER_SAFETY_STARTED")) {
            // Hand the launcher pid over to LauncherSafetyJob, which is scheduled to run right away.
            if (!DeviceCheck.isLauncherSafetyDisabled()) {
                PersistableBundle safetyExtras = new PersistableBundle();
                // A missing pid extra is passed on as 0.
                safetyExtras.putInt("launcher_pid", intent.getIntExtra("launcher_pid", 0));
                // With a fixed job id, a new schedule replaces a pending safety job with that id
                // instead of queuing a second one.
                JobInfo safetyJob = new JobInfo.Builder(1296646992,
                    new ComponentName(context, LauncherSafetyJob.class))
                    .setExtras(safetyExtras)
                    .setOverrideDeadline(0L)
                    .build();
                context.getSystemService(JobScheduler.class).schedule(safetyJob);
            }
            return;
        }
        String reason = action == null ? "scan" : action;
        if (SetsKt.setOf(new String[]{"scan", "style", "wallpaper", "integrity", "validation", "package", "large-icons"})
            .contains(reason)) {
            SyncManager.INSTANCE.scheduleJob(context, reason, intent.getStringExtra("package"),
                intent.getStringExtra("validation-result"));
        }
    }
}
