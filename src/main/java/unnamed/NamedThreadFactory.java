package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Names the single worker thread of each of the app's background executors, so the thread shows
 * up by its job in logs and thread dumps. The kind picks the executor.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final byte kind;

    public NamedThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        String name;
        switch (kind) {
            case 0:
                // DiagnosticsHook.scheduler
                name = "MonoIcon-Diagnostics";
                break;
            case 1:
                // HyperOs4ThemeJob.executor
                name = "MonoIcon-ThemeSync";
                break;
            case 5:
                // WallpaperColorStore.loadExecutor
                name = "MonoIcon-WallpaperLoad";
                break;
            default:
                // WallpaperColorStore.notifyExecutor
                name = "MonoIcon-WallpaperNotify";
                break;
        }
        return new Thread(runnable, name);
    }
}
