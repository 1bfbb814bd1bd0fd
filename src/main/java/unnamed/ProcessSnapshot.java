package unnamed;

import java.util.List;

/**
 * What a hooked process reports about its hooks (DiagnosticsHook.serializeSnapshot and
 * parseSnapshot; the JSON keys are the field names, "package" and "process" for the first two).
 */
public final class ProcessSnapshot {
    public final String packageName;
    public final String processName;
    public final int pid;
    public final long startedElapsedMs;
    public final long capturedElapsedMs;
    public final long capturedAtMillis;
    public final String moduleVersion;
    public final String bootId;
    public final Long processStartTicks;
    public final String requestNonce;
    /** HookEntry items. */
    public final List points;

    public ProcessSnapshot(String packageName, String processName, int pid, long startedElapsedMs,
                           long capturedElapsedMs, long capturedAtMillis, String moduleVersion, String bootId,
                           Long processStartTicks, String requestNonce, List points) {
        this.packageName = packageName;
        this.processName = processName;
        this.pid = pid;
        this.startedElapsedMs = startedElapsedMs;
        this.capturedElapsedMs = capturedElapsedMs;
        this.capturedAtMillis = capturedAtMillis;
        this.moduleVersion = moduleVersion;
        this.bootId = bootId;
        this.processStartTicks = processStartTicks;
        this.requestNonce = requestNonce;
        this.points = points;
    }
}
