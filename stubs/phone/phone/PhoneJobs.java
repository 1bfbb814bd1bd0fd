/*
 * Stand-in for the phone's JobScheduler (not part of MonoIcon), on top of Robolectric's, which
 * keeps only the job: it also keeps each enqueued work item with its job, as the system does, and
 * runs a pending job as the system would: it creates the job's service, starts it with job
 * parameters whose dequeueWork hands out the queued items, and waits until the job finishes. A job
 * that asks for a retry stays pending, and the items it did not complete are delivered again.
 * Tests and RootRun name it in @Config(shadows = PhoneJobs.class).
 */
package phone;

import android.app.job.IJobCallback;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.os.Binder;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowJobService;

import static org.robolectric.Shadows.shadowOf;

@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class PhoneJobs extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    static final Map<Integer, Deque<JobWorkItem>> work = new HashMap<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem item) {
        work.computeIfAbsent(job.getId(), id -> new ArrayDeque<>()).add(item);
        return super.enqueue(job, item);
    }

    /** Robolectric resets only its own shadows: the tests call this before each test. */
    @Resetter
    public static void reset() {
        work.clear();
    }

    /** The actions of the work items waiting for jobId. */
    public static List<String> queued(int jobId) {
        List<String> actions = new ArrayList<>();
        for (JobWorkItem item : work.getOrDefault(jobId, new ArrayDeque<>())) {
            actions.add(item.getIntent().getAction());
        }
        return actions;
    }

    /** Runs the pending job jobId and returns its service's shadow once the job has finished. */
    public static ShadowJobService run(Context context, int jobId) throws Exception {
        JobInfo job = context.getSystemService(JobScheduler.class).getPendingJob(jobId);
        JobService service = Robolectric.setupService(Class.forName(job.getService().getClassName()).asSubclass(JobService.class));
        Deque<JobWorkItem> items = work.computeIfAbsent(jobId, id -> new ArrayDeque<>());
        List<JobWorkItem> delivered = new ArrayList<>();
        int[] workIds = {0};
        Binder binder = new Binder();
        IJobCallback callback = (IJobCallback) Proxy.newProxyInstance(IJobCallback.class.getClassLoader(),
                new Class<?>[]{IJobCallback.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "dequeueWork": {
                            JobWorkItem item = items.poll();
                            if (item != null) {
                                item.setWorkId(++workIds[0]);
                                delivered.add(item);
                            }
                            return item;
                        }
                        case "completeWork": return delivered.removeIf(item -> item.getWorkId() == (Integer) args[1]);
                        case "asBinder": return binder;
                        default: return null;
                    }
                });
        binder.attachInterface(callback, "android.app.job.IJobCallback");
        JobParameters params = new JobParameters(binder, null, jobId, job.getExtras(), null, null, 0, true, false, false, null, null, null);
        context.getSystemService(JobScheduler.class).cancel(jobId);
        service.onStartJob(params);
        ShadowJobService shadow = shadowOf(service);
        for (long end = System.currentTimeMillis() + 170_000; !shadow.getIsJobFinished() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (shadow.getIsRescheduleNeeded()) {
            for (int i = delivered.size() - 1; i >= 0; i--) {
                items.addFirst(delivered.get(i));
            }
            context.getSystemService(JobScheduler.class).schedule(job);
        }
        return shadow;
    }
}
