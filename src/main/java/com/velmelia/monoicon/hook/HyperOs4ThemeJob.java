package com.velmelia.monoicon.hook;

import android.app.job.JobParameters;
import android.app.job.JobService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.NamedThreadFactory;
import unnamed.AppResources;
import unnamed.ThemeTask;

/**
 * Runs the theme task on a single shared background thread. The task gets a flag that
 * onStopJob clears when the system stops the job.
 */
public final class HyperOs4ThemeJob extends JobService {
    /**
     * A single thread shared by every instance runs theme tasks one at a time, in the order they
     * were queued.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 1));
    public AtomicBoolean running;

    @Override public boolean onStartJob(JobParameters params) {
        // Each start gets a new flag, so onStopJob clears only the flag of the most recent start.
        running = new AtomicBoolean(true);
        // The job may run in a process that no activity has started: the sync reads the
        // module's switches through AppResources.
        AppResources.init(this);
        ThemeTask task = new ThemeTask((byte) 2);
        task.running = running;
        task.params = params;
        task.service = this;
        executor.execute(task);
        // Returning true keeps the job active after this method returns.
        return true;
    }

    @Override public boolean onStopJob(JobParameters params) {
        if (running != null) running.set(false);
        return true;
    }
}
