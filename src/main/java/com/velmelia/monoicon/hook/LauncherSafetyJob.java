package com.velmelia.monoicon.hook;

import android.app.job.JobParameters;
import android.app.job.JobService;

import unnamed.DeviceCheck;
import unnamed.RunnableTask;

/**
 * Runs the launcher startup work on its own thread unless launcher safety is disabled.
 */
public final class LauncherSafetyJob extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false ends the job immediately with nothing done.
        if (DeviceCheck.isLauncherSafetyDisabled()) return false;
        RunnableTask startup = new RunnableTask((byte) 3);
        startup.first = this;
        startup.second = params;
        new Thread(startup, "MonoIcon-LauncherStartup").start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the system to reschedule the job after it is stopped; the startup
        // thread is not interrupted here.
        return true;
    }
}
