package unnamed;

/**
 * One hook point in HookRegistry.hooks and in a diagnostics snapshot: its key (id), the owner it
 * is filed under (group), the hooked member ("class#method(params)"), whether it is required, its
 * status with a detail text, and whether and when it was first hit. The JSON keys of
 * DiagnosticsHook.serializeSnapshot are the field names.
 */
public final class HookEntry {
    public final String id;
    public final String group;
    public final String member;
    public final boolean required;
    public final HookStatus status;
    public final String detail;
    public final boolean hitObserved;
    public final long firstHitElapsedMs;

    public HookEntry(String id, String group, String member, boolean required, HookStatus status, String detail,
                     boolean hitObserved, long firstHitElapsedMs) {
        this.id = id;
        this.group = group;
        this.member = member;
        this.required = required;
        this.status = status;
        this.detail = detail;
        this.hitObserved = hitObserved;
        this.firstHitElapsedMs = firstHitElapsedMs;
    }

    /**
     * The callers' short form, with a defaults mask: bit 16 set leaves the status UNKNOWN (a
     * declared entry); clear, the entry is a failure record (FAILED, with detail as its text).
     * Bit 32 leaves detail empty (detail is never null: a snapshot needs it); the hit fields (bits 64, 128) always start unset.
     */
    public HookEntry(String id, String group, String member, boolean required, String detail, int defaults) {
        this(id, group, member, required, (defaults & 16) != 0 ? HookStatus.UNKNOWN : HookStatus.FAILED,
                (defaults & 32) != 0 ? "" : detail, false, 0L);
    }

    /**
     * Copy of entry with member, status, detail and firstHitElapsedMs replaced where their bit of
     * keep (4, 16, 32, 128) is clear; a set bit keeps entry's value.
     */
    public static HookEntry copy(HookEntry entry, String member, HookStatus status, String detail, long firstHitElapsedMs,
                                 int keep) {
        return new HookEntry(entry.id, entry.group, (keep & 4) != 0 ? entry.member : member, entry.required,
                (keep & 16) != 0 ? entry.status : status, (keep & 32) != 0 ? entry.detail : detail,
                entry.hitObserved, (keep & 128) != 0 ? entry.firstHitElapsedMs : firstHitElapsedMs);
    }
}
