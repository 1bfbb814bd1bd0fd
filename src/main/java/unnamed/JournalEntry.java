package unnamed;

/**
 * One record of ThemeInstallManager's write-ahead journal (state-v1): the hash of the theme file
 * before MonoIcon first installed (the original to restore, "-" when there was none), the hash a
 * journaled publish is replacing, the hash it publishes, whether an icon refresh is still owed,
 * and the global is_default_icon value found before the install ("-" when unset) with whether it
 * still has to be applied. writeJournal writes the fields in this order, one a line.
 */
public final class JournalEntry {
    public final String expectedHash;
    public final String targetHash;
    public final String actualHash;
    public final boolean restorePending;
    public final String globalSetting;
    public final boolean globalSettingPending;

    public JournalEntry(
            String expectedHash,
            String targetHash,
            String actualHash,
            boolean restorePending,
            String globalSetting,
            boolean globalSettingPending
    ) {
        this.expectedHash = expectedHash;
        this.targetHash = targetHash;
        this.actualHash = actualHash;
        this.restorePending = restorePending;
        this.globalSetting = globalSetting;
        this.globalSettingPending = globalSettingPending;
    }

    /**
     * A copy of entry with some fields replaced. Each bit of keep leaves one field as it is in
     * entry: 1 expectedHash (never replaced here), 2 targetHash, 4 actualHash, 8 restorePending,
     * 16 globalSetting, 32 globalSettingPending.
     */
    public static JournalEntry copyWith(
            JournalEntry entry,
            String targetHash,
            String actualHash,
            boolean restorePending,
            String globalSetting,
            boolean globalSettingPending,
            int keep
    ) {
        return new JournalEntry(
                entry.expectedHash,
                (keep & 2) != 0 ? entry.targetHash : targetHash,
                (keep & 4) != 0 ? entry.actualHash : actualHash,
                (keep & 8) != 0 ? entry.restorePending : restorePending,
                (keep & 16) != 0 ? entry.globalSetting : globalSetting,
                (keep & 32) != 0 ? entry.globalSettingPending : globalSettingPending
        );
    }
}
