package unnamed;

/** State of one declared hook point, as listed in the hook status and the diagnostics snapshot. */
public enum HookStatus {
    /** Declared, not resolved or installed yet. */
    UNKNOWN,
    INSTALLED,
    FAILED,
    /** Listed without being installed (for example, diagnostic hooks in this build). */
    SKIPPED
}
