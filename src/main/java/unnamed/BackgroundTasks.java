package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One background thread for the settings app's short jobs, run one at a time in the order queued.
 */
public final class BackgroundTasks {
    public static final BackgroundTasks INSTANCE = new BackgroundTasks();
    public static final Executor executor = Executors.newSingleThreadExecutor();
}
