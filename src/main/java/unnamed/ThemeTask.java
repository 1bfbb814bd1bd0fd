package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.app.job.JobWorkItem;
import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

/**
 * Kind 2: one start of HyperOs4ThemeJob, run on the job's executor. It takes every queued work
 * item (one per SyncManager.scheduleJob request), runs one theme sync for all of them, and then
 * finishes the job. running is cleared by onStopJob; the sync checks it between steps.
 */
public final class ThemeTask implements Runnable {
    public final byte kind;
    public AtomicBoolean running;
    public JobParameters params;
    public JobService service;

    public ThemeTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        SyncManager manager = SyncManager.INSTANCE;
        ArrayList<JobWorkItem> items = new ArrayList<>();
        ArrayList<Intent> intents = new ArrayList<>();
        try {
            JobWorkItem item;
            while (running.get() && (item = params.dequeueWork()) != null) {
                items.add(item);
                intents.add(item.getIntent());
            }
        } catch (Exception e) {
            manager.onDeliveryFailed(service, e);
            return;
        }
        if (intents.isEmpty()) {
            // Nothing was delivered, or the job was stopped first.
            service.jobFinished(params, false);
            return;
        }
        AtomicBoolean flag = running;
        Function0 gate = () -> flag.get();
        boolean done = manager.runSync(service, intents, gate);
        if (!running.get()) {
            // Stopped by the system: the items stay undelivered and onStopJob asked for a retry.
            return;
        }
        try {
            if (done) {
                for (JobWorkItem item : items) {
                    params.completeWork(item);
                }
                service.jobFinished(params, false);
            } else {
                // The sync stopped early; the items are delivered again when the job is retried.
                service.jobFinished(params, true);
            }
        } catch (Exception e) {
            manager.onDeliveryFailed(service, e);
        }
    }
}
