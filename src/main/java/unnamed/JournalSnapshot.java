package unnamed;

/**
 * What ThemeInstallManager.readJournal found: the current hash of the theme file ("-" when it is
 * missing), the journal entry (null when there is none to act on), and the resulting state.
 */
public final class JournalSnapshot {
    public final String hash;
    public final JournalEntry entry;
    public final ThemeState state;

    public JournalSnapshot(String hash, JournalEntry entry, ThemeState state) {
        this.hash = hash;
        this.entry = entry;
        this.state = state;
    }
}
