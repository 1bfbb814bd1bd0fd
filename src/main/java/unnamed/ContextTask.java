package unnamed;

import android.content.Context;

/**
 * A background job that needs only a context. Kind 2 runs the launcher startup safety check.
 */
public final class ContextTask implements Runnable {
    public final byte kind;
    public Context context;

    public ContextTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        LaunchSafety.INSTANCE.checkStartupSafety(this.context);
    }
}
