/*
 * Installs, replaces and removes the icon theme archive at themeFile while keeping a journal and
 * an original backup in a private workspace, so an interrupted install can be finished or undone.
 * readJournal hashes the live file, validates and normalises the journal, and classifies the
 * situation as INACTIVE, ACTIVE or CONFLICT. applyTheme merges a new archive and hands it to
 * publishArchive, which backs up, journals, swaps the file and then calls completeTransition to
 * settle the global icon setting and refresh icons. Most steps recheck the live file's SHA-256
 * against the journal and abort on a mismatch. File writes are fsynced and followed by a
 * directorySyncer call on their directory.
 */
package unnamed;

import com.velmelia.monoicon.theme.archive.RootThemeArchive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class ThemeInstallManager {
    /**
     * Stands for a missing file in hashes, since computeSha256 returns it when the path does not
     * exist, and for an unset global setting in the journal.
     */
    private static final String EMPTY_HASH = "-";
    private static final String ENABLED_SETTING = "1";
    private static final String DISABLED_SETTING = "0";
    /**
     * 384 MiB, that is 402,653,184 bytes; computeSha256 and copyFile check it against the reported
     * length and again against the running byte count, because a file can grow while it is read.
     */
    private static final long MAXIMUM_THEME_BYTES = 384L * 1024L * 1024L;
    private static final int COPY_BUFFER_BYTES = 64 * 1024;
    public static final Regex SHA256_HEX_PATTERN = new Regex(
            "[0-9a-f]{64}"
    );
    /**
     * Matches temporary names of the kind File.createTempFile produces here, such as state-123.tmp
     * or merge-456.zip, so cleanWorkspace can remove leftovers without touching state-v1 or the
     * .icons backups.
     */
    public static final Regex WORKSPACE_FILE_PATTERN = new Regex(
            "(?:(?:stage|original|state|save)-[A-Za-z0-9_-]+\\.tmp|" +
                    "(?:merge|patch)-[A-Za-z0-9_-]+\\.zip|broadcast-[A-Za-z0-9_-]+\\.txt)"
    );

    public final File themeFile;
    public final File workspaceDir;
    public final File stateFile;
    public final File originalBackup;
    /**
     * Called with a source file or directory and a staged copy before that copy is fsynced and
     * moved into place.
     */
    public final Function2 backupStore;
    /**
     * Called with a directory after entries in it were created, renamed or deleted, so those
     * changes are made durable.
     */
    public final Function1 directorySyncer;
    public final RequestSupplier themeSource;
    /**
     * Returns the live global icon setting; readGlobalSetting accepts only "0", "1" or null from
     * it.
     */
    public final Function0 globalIconSetting;
    public final Function1 globalSettingWriter;

    public ThemeInstallManager(
            File themeFile,
            File workspaceDir,
            Function2 backupStore,
            Function1 directorySyncer,
            RequestSupplier themeSource,
            Function0 globalIconSetting,
            Function1 globalSettingWriter
    ) {
        this.themeFile = themeFile;
        this.workspaceDir = workspaceDir;
        this.backupStore = backupStore;
        this.directorySyncer = directorySyncer;
        this.themeSource = themeSource;
        this.globalIconSetting = globalIconSetting;
        this.globalSettingWriter = globalSettingWriter;
        // Both paths sit in the workspace, so atomic moves from workspace temp files onto them
        // stay on one file system.
        this.stateFile = new File(workspaceDir, "state-v1");
        this.originalBackup = new File(workspaceDir, "original.icons");
    }

    /**
     * Recovers a conflicting install journal.
     *
     * @throws IOException              if files cannot be read or replaced
     * @throws NoSuchAlgorithmException if SHA-256 is unavailable
     */
    public final void recoverFromConflict() throws IOException, NoSuchAlgorithmException {
        JournalSnapshot snapshot = readJournal();
        String currentHash = snapshot.hash;
        JournalEntry entry = snapshot.entry;
        // Only a CONFLICT snapshot is acted on; any other state returns without touching files.
        if (snapshot.state != ThemeState.CONFLICT) {
            return;
        }
        // readJournal gives a null entry when a theme archive sits at themeFile with no journal,
        // and that case is not recovered here.
        if (entry == null) {
            throw new SyncAbortException();
        }
        String expectedHash = entry.expectedHash;
        // Recovery is refused while a recognised theme archive is present; it goes on only when
        // themeFile is missing or holds some other file.
        if (!currentHash.equals(EMPTY_HASH) &&
                MonoIconThemeArchive.isThemeArchive(themeFile)) {
            throw new SyncAbortException();
        }
        if (!Intrinsics.areEqual(expectedHash, EMPTY_HASH) &&
                Files.isRegularFile(originalBackup.toPath(), LinkOption.NOFOLLOW_LINKS)) {
            // Keep a copy of the old backup, named by whether it still matches the journal.
            String backupName = computeSha256(originalBackup).equals(expectedHash) ?
                    "previous-original.icons" : "previous-damaged.icons";
            File backup = new File(workspaceDir, backupName);
            // The copy goes through a temp file and an atomic replace, so a crash never leaves a
            // half-written previous-*.icons file.
            File temporary = File.createTempFile("save-", ".tmp", workspaceDir);
            try {
                copyFile(originalBackup, temporary);
                replaceFile(temporary, backup);
            } finally {
                temporary.delete();
            }
        }
        // Confirms themeFile has not changed since readJournal hashed it before the journal and
        // backup are discarded.
        if (!computeSha256(themeFile).equals(currentHash)) {
            throw new SyncAbortException();
        }
        clearState();
    }

    public final RefreshOutcome applyTheme(File sourceArchive, boolean forceIconRefresh)
            throws IOException, NoSuchAlgorithmException {
        // A CONFLICT journal is refused outright, so recoverFromConflict has to clear it before a
        // new theme can be applied.
        JournalSnapshot snapshot = readJournal();
        String currentHash = snapshot.hash;
        JournalEntry currentEntry = snapshot.entry;
        if (snapshot.state == ThemeState.CONFLICT) {

            throw new SyncAbortException();

        }
        // Only an ACTIVE journal counts as an existing install; an INACTIVE entry waiting for a
        // refresh is not used as the merge base, though currentEntry is still settled below.
        JournalEntry entry = currentEntry != null &&
                snapshot.state == ThemeState.ACTIVE ?
                currentEntry : null;
        // The merge base is the saved original while an install is active, or null when none
        // existed (expected hash "-"); otherwise it is whatever theme file exists now.
        File sourceTheme;
        if (entry != null) {
            sourceTheme = resolveSourceFile(entry);
        } else if (themeFile.exists()) {
            sourceTheme = themeFile;
        } else {
            sourceTheme = null;
        }
        File merged = File.createTempFile("merge-", ".zip", workspaceDir);
        try {
            // The live themeFile is passed as a second input only while an install is active,
            // since otherwise it is already the base.
            File mergeSource = entry == null ? null : themeFile;
            int result = MonoIconThemeArchive.writeThemeArchive(sourceTheme, mergeSource, sourceArchive,
                    forceIconRefresh, merged).ordinal();
            // Result ordinal 0 publishes nothing and only settles pending work, 1 publishes
            // merged, 2 defers to applyByState, and any other value throws.
            if (result == 0) {
                // An active entry with no recorded setting gets the current one stored; pending is
                // true when a refresh was already due or the setting is not "1", so a current "0"
                // gives true.
                if (entry != null && entry.globalSetting == null) {
                    String current = readGlobalSetting();
                    boolean pending = entry.restorePending ||
                            !current.equals(ENABLED_SETTING);
                    JournalEntry updated = JournalEntry.copyWith(entry, null, null,
                            pending, current, true, 7);
                    // Rechecking right before the journal write keeps the journal from describing
                    // a file that changed since readJournal.
                    verifyChecksum(currentHash);
                    writeJournal(updated);
                    return completeTransition(updated, false);
                }
                return completeTransition(currentEntry, false);
            }
            if (result != 1) {
                if (result != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                return applyByState(snapshot);
            }
            // On a first install over an existing theme, the current file is saved as
            // original.icons before anything replaces it.
            if (entry == null && sourceTheme != null) {
                File temporary = File.createTempFile("original-", ".tmp", workspaceDir);
                try {
                    copyFile(sourceTheme, temporary);
                    // Hashing the copy rather than the source proves the backup holds exactly the
                    // bytes the snapshot saw; a change in between aborts.
                    if (!computeSha256(temporary).equals(currentHash)) {
                        throw new SyncAbortException();
                    }
                    backupStore.invoke(sourceTheme, temporary);
                    // Append mode writes nothing and truncates nothing; it only opens a descriptor
                    // to fsync whatever backupStore left in the file.
                    try (FileOutputStream output = new FileOutputStream(temporary, true)) {
                        output.getFD().sync();
                    }
                    replaceFile(temporary, originalBackup);
                    directorySyncer.invoke(workspaceDir);
                } finally {
                    temporary.delete();
                }
            }
            return publishArchive(
                    snapshot,
                    merged,
                    null
            );
        } finally {
            // The merge output is deleted on success and on failure alike.
            merged.delete();
        }
    }

    public final void verifyChecksum(String expectedHash) throws IOException, NoSuchAlgorithmException {
        // A missing themeFile hashes to "-", so passing "-" checks that the file is still absent.
        if (!computeSha256(themeFile).equals(expectedHash)) {

            throw new SyncAbortException();

        }
    }

    public final File resolveSourceFile(JournalEntry entry) throws IOException, NoSuchAlgorithmException {
        // An expected hash of "-" means no theme existed before the first install, so there is no
        // original to return.
        if (Intrinsics.areEqual(entry.expectedHash, EMPTY_HASH)) {

            return null;

        }
        // A backup that no longer hashes to the journal's value fails with an IOException instead
        // of being used.
        if (!computeSha256(originalBackup).equals(entry.expectedHash)) {

            throw new IOException("Original theme backup checksum mismatch");

        }
        return originalBackup;
    }

    public final RefreshOutcome publishArchive(
            JournalSnapshot previous,
            File archive,
            File backupSource
    ) {
        try {

            // Publishes archive at themeFile, or deletes themeFile when archive is null. The steps
            // run in this order: pending journal, hash recheck, swap, directory sync, applied
            // journal, then completeTransition.
            ThemeState previousState = previous.state;
            File parent = themeFile.getParentFile();
            if (parent == null) {

                Failures.missingValue("Required value was null.");
                return null;

            }
            // A null archive means removal, which the journal records as hash "-".
            String afterHash = archive != null ? computeSha256(archive) : EMPTY_HASH;
            JournalEntry previousEntry = previous.entry;
            String previousHash = previous.hash;
            String targetHash;
            // A CONFLICT snapshot keeps the journal's own target hash; otherwise the file as it is
            // now becomes the target.
            if (previousState == ThemeState.CONFLICT) {
                if (previousEntry == null) {

                    Failures.missingValue("Required value was null.");
                    return null;

                }
                targetHash = previousEntry.targetHash;
            } else {
                targetHash = previousHash;
            }
            String expectedHash;
            // Without an entry this is the first install, so the theme as found now is recorded as
            // the original to return to later.
            if (previousEntry == null || (expectedHash = previousEntry.expectedHash) == null) {
                expectedHash = previousHash;
            }
            // True when this publish puts the original back; for example, removal gives "-", which
            // matches when no theme existed at first.
            boolean matchesOriginal = afterHash.equals(expectedHash);
            String settingBefore;
            // The setting is read only when moving away from the original; restoring with nothing
            // recorded leaves settingBefore null.
            if (previousEntry == null || (settingBefore = previousEntry.globalSetting) == null) {
                settingBefore = !matchesOriginal ? readGlobalSetting() : null;
            }
            // Becomes the entry's setting-pending flag and is always false when settingBefore is
            // null.
            boolean settingResolved = settingBefore != null &&
                    (previousEntry != null && previousEntry.globalSettingPending ||
                            matchesOriginal ||
                            previousState != ThemeState.ACTIVE ||
                            (previousEntry != null ? previousEntry.globalSetting : null) == null);
            // While this entry is on disk the file may hash to targetHash (the old file) or to
            // afterHash (the new one); readJournal uses this to tell a crash mid-swap from an
            // outside change.
            JournalEntry pending = new JournalEntry(
                    expectedHash,
                    targetHash,
                    afterHash,
                    previousEntry != null && previousEntry.restorePending,
                    settingBefore,
                    settingResolved
            );
            File staging = null;
            if (archive != null) {
                staging = File.createTempFile(
                        "stage-",
                        ".tmp",
                        workspaceDir
                );
            }
            try {

                if (staging != null) {

                    if (archive == null) throw new IllegalStateException("Required value was null.");

                    copyFile(archive, staging);
                    // backupStore gets the explicit backupSource if one is given, else the current
                    // theme, or the parent directory when no theme file exists yet.
                    File source = backupSource == null ?
                            previousHash.equals(EMPTY_HASH) ?
                                    parent : themeFile :
                            backupSource;
                    backupStore.invoke(source, staging);
                    try (FileOutputStream output = new FileOutputStream(staging, true)) {
                        output.getFD().sync();
                    }
                }

                // Checked both before and after the journal write, so a pending journal is neither
                // written for nor followed by a file replaced by someone else.
                if (!computeSha256(themeFile).equals(previousHash)) {

                    throw new SyncAbortException();

                }
                writeJournal(pending);

                if (!computeSha256(themeFile).equals(previousHash)) {

                    throw new SyncAbortException();

                }
                try {

                    // With no staging file the theme is removed. A previously absent file is
                    // created as a hard link, so a file appearing meanwhile makes creation fail
                    // instead of being overwritten. Otherwise an atomic replacing move is used.
                    if (staging == null) {

                        Files.delete(themeFile.toPath());

                    } else if (previousHash.equals(EMPTY_HASH)) {
                        try {

                            Files.createLink(
                                    themeFile.toPath(),
                                    staging.toPath()
                            );

                        } catch (FileAlreadyExistsException failure) {

                            throw new SyncAbortException();

                        }
                    } else {

                        Files.move(
                                staging.toPath(),
                                themeFile.toPath(),
                                StandardCopyOption.ATOMIC_MOVE,
                                StandardCopyOption.REPLACE_EXISTING
                        );

                    }
                } catch (SyncAbortException failure) {
                    // SyncAbortException is rethrown unchanged rather than wrapped in the publish
                    // IOException below.
                    throw failure;
                } catch (IOException failure) {

                    throw new IOException(
                            "Could not publish the system theme icon archive",
                            failure
                    );

                }
                directorySyncer.invoke(parent);
                // After a move the staging path is gone, but after a hard link it still names the
                // new file, so it is removed and the workspace is synced.
                if (staging != null) {

                    Files.deleteIfExists(staging.toPath());
                    directorySyncer.invoke(workspaceDir);

                }
                // The applied entry is recorded only after the swap and parent sync; stateChanged
                // true tells the caller that themeFile was replaced.
                JournalEntry applied = JournalEntry.copyWith(pending, afterHash, null, true, null, false, 53);
                writeJournal(applied);
                return completeTransition(applied, true);
            } finally {

                if (staging != null) {

                    staging.delete();

                }
            }
        } catch (IOException | NoSuchAlgorithmException failure) {

            // Checked failures leave through sneakyThrow because this method declares no checked
            // exceptions.
            throw sneakyThrow(failure);

        }
    }

    public final boolean isOriginalRestorable(JournalSnapshot snapshot) {
        JournalEntry entry = snapshot.entry;
        if (entry == null) {

            return false;

        }
        String expectedHash = entry.expectedHash;
        // Restorable only in a CONFLICT with themeFile missing and a real original recorded; a
        // missing file plus a backup matching expectedHash gives true.
        if (snapshot.state != ThemeState.CONFLICT ||
                !snapshot.hash.equals(EMPTY_HASH) ||
                Intrinsics.areEqual(expectedHash, EMPTY_HASH)) {

            return false;

        }
        Object result;
        // Any failure while hashing the backup, checked or not, yields false instead of
        // propagating.
        try {

            result = computeSha256(originalBackup).equals(expectedHash);

        } catch (Throwable failure) {

            result = ResultKt.createFailure(failure);

        }
        if (result instanceof Result.Failure) {

            result = Boolean.FALSE;

        }
        Boolean restorable = (Boolean) result;
        return restorable;
    }

    public final RefreshOutcome applyByState(JournalSnapshot snapshot) throws IOException, NoSuchAlgorithmException {
        ThemeState state = snapshot.state;
        String hash = snapshot.hash;
        JournalEntry entry = snapshot.entry;
        switch (state.ordinal()) {
            case 0:
                // Ordinal 0 only settles pending setting and refresh work for the entry, which may
                // be null.
                return completeTransition(entry, false);
            case 1: {
                if (entry == null) {

                    Failures.missingValue("Required value was null.");
                    return null;

                }
                // Ordinal 1 republishes the saved original, or removes themeFile when none
                // existed; the same file serves as the archive and as the backupStore source.
                File backupSource = resolveSourceFile(entry);
                return publishArchive(
                        snapshot,
                        backupSource,
                        backupSource
                );
            }
            case 2: {
                if (entry == null) {

                    throw new SyncAbortException();

                }
                // Ordinal 2 requires the file to equal the original already, and aborts otherwise.
                if (!hash.equals(entry.expectedHash)) {

                    throw new SyncAbortException();

                }
                // True only when a recorded setting other than "1" exists and the live setting is
                // "1" now, e.g. recorded "0" with live "1"; a copy of the entry is then journalled
                // for completeTransition.
                boolean enableSetting = entry.globalSetting != null &&
                        !entry.globalSetting.equals(ENABLED_SETTING) &&
                        Intrinsics.areEqual(
                                globalIconSetting.invoke(),
                                ENABLED_SETTING
                        );
                verifyChecksum(hash);
                if (enableSetting) {
                    JournalEntry enabled = JournalEntry.copyWith(
                            entry, hash, hash, true, null, true, 17
                    );
                    writeJournal(enabled);
                    return completeTransition(enabled, false);
                }
                // Nothing is left to undo, so the journal and backup are dropped.
                clearState();
                return new RefreshOutcome(false);
            }
            default:
                Failures.noBranchMatched();
                return null;
        }
    }

    public final String readGlobalSetting() throws IOException {
        String value = (String) globalIconSetting.invoke();
        // A null setting becomes "-" so the journal can store it; any value other than "0" or "1"
        // fails rather than being recorded.
        if (value == null) {

            return EMPTY_HASH;

        }
        if (!value.equals(DISABLED_SETTING) && !value.equals(ENABLED_SETTING)) {

            throw new IOException("Unrecognized global icon theme setting");

        }
        return value;
    }

    public final RefreshOutcome completeTransition(JournalEntry transition, boolean stateChanged)
            throws IOException, NoSuchAlgorithmException {

        // No journal entry means nothing to settle, so the caller's stateChanged is passed
        // through.
        if (transition == null) {

            return new RefreshOutcome(stateChanged);

        }
        JournalEntry entry = transition;
        boolean globalChanged = false;
        // The global setting is settled first and the icon refresh second, with the journal
        // rewritten after the setting step.
        if (entry.globalSettingPending) {
            String originalSetting = entry.globalSetting;
            String resultHash = entry.actualHash;
            if (originalSetting == null) {

                Failures.missingValue("Required value was null.");
                return null;

            }
            // A recorded "-" means the setting was unset, so restoring it means null.
            String previousSetting = originalSetting.equals(EMPTY_HASH) ? null : originalSetting;
            // iconsChanged is true when the theme is back at the original hash; the recorded
            // setting is then intended, and otherwise "1".
            boolean iconsChanged = Intrinsics.areEqual(resultHash, entry.expectedHash);
            String intendedSetting = iconsChanged ? previousSetting : ENABLED_SETTING;
            String currentSetting = (String) globalIconSetting.invoke();
            if (!Intrinsics.areEqual(currentSetting, intendedSetting)) {

                // When restoring, the setting is reverted only while it is still "1", leaving any
                // other value alone. When installing, a live value that is neither the intended
                // nor the recorded one aborts.
                if (!iconsChanged || Intrinsics.areEqual(currentSetting, ENABLED_SETTING)) {
                    if (!iconsChanged &&
                            !Intrinsics.areEqual(currentSetting, previousSetting)) {

                        throw new IOException(
                                "Global icon theme setting changed during installation"
                        );

                    }
                    // The file is rechecked before writing and the setting is read back
                    // afterwards, so the write neither follows an outside file change nor goes
                    // unverified.
                    verifyChecksum(resultHash);
                    globalSettingWriter.invoke(intendedSetting);
                    if (!Intrinsics.areEqual(globalIconSetting.invoke(), intendedSetting)) {

                        throw new IOException(
                                "Could not verify global icon theme setting"
                        );

                    }
                    globalChanged = true;
                }
            }
            entry = JournalEntry.copyWith(
                    entry, null, null, entry.restorePending || globalChanged, null, false, 23
            );
            verifyChecksum(entry.actualHash);
            writeJournal(entry);
        }
        // The refresh is bracketed by hash checks, so a file swapped during it is detected.
        if (entry.restorePending) {

            verifyChecksum(entry.actualHash);
            String iconError = RootThemeArchive.refreshWorkspaceIcons((File) themeSource.directory);

            verifyChecksum(entry.actualHash);
            // On a refresh error the journal still has restorePending set, so a later call
            // retries; the outcome carries the error message.
            if (iconError != null) {

                return new RefreshOutcome(
                        stateChanged || globalChanged,
                        false,
                        iconError
                );
            }
        }
        // Back at the original, the journal and backup are no longer needed.
        if (Intrinsics.areEqual(entry.actualHash, entry.expectedHash)) {

            clearState();

        } else if (entry.restorePending) {

            writeJournal(JournalEntry.copyWith(entry, null, null, false, null, false, 55));

        }
        return new RefreshOutcome(
                stateChanged || globalChanged
        );
    }

    public final void cleanWorkspace() throws IOException {
        // listFiles returns null when the directory cannot be listed, which is treated as an
        // error.
        File[] files = this.workspaceDir.listFiles();
        if (files == null) {

            throw new IOException("Cannot inspect private theme workspace");

        }
        boolean deleted = false;

        for (File file : files) {
            // The NOFOLLOW check keeps symlinks and directories with matching names from being
            // deleted.
            if (WORKSPACE_FILE_PATTERN.matches(file.getName()) &&
                    Files.isRegularFile(file.toPath(), LinkOption.NOFOLLOW_LINKS)) {

                Files.delete(file.toPath());
                deleted = true;

            }
        }
        // The directory is synced only when something was removed.
        if (deleted) {

            directorySyncer.invoke(this.workspaceDir);

        }
    }

    public final void clearState() throws IOException {

        // The journal goes first: a crash between the two deletes leaves a backup with no journal,
        // never a journal whose backup is missing, which resolveSourceFile would reject.
        Files.deleteIfExists(this.stateFile.toPath());
        this.directorySyncer.invoke(this.workspaceDir);
        Files.deleteIfExists(this.originalBackup.toPath());
        this.directorySyncer.invoke(this.workspaceDir);

    }

    public final JournalSnapshot readJournal() throws IOException, NoSuchAlgorithmException {

        File journalTheme = this.themeFile;
        String actualHash = computeSha256(journalTheme);
        // Without a journal, a missing file or a non-archive is simply not installed, while a
        // theme archive present with no journal is a CONFLICT with a null entry.
        if (!Files.exists(this.stateFile.toPath(), LinkOption.NOFOLLOW_LINKS)) {
            boolean unmanaged = actualHash.equals(EMPTY_HASH) ||
                    !MonoIconThemeArchive.isThemeArchive(journalTheme);
            return new JournalSnapshot(actualHash, null,
                    unmanaged ? ThemeState.INACTIVE : ThemeState.CONFLICT);
        }

        // The journal must be a regular file of 1 to 256 bytes.
        if (!Files.isRegularFile(this.stateFile.toPath(), LinkOption.NOFOLLOW_LINKS) ||
                this.stateFile.length() < 1 || this.stateFile.length() >= 257) {

            Failures.invalidState(
                    "MonoIcon theme journal is not a regular file of the expected size"
            );
            return null;

        }
        // Three checksums and the restore flag, optionally followed by the global setting and its pending flag.
        List<String> lines = StringsKt.split(
                StringsKt.trimEnd(FilesKt.readText(this.stateFile, Charsets.UTF_8)).toString(),
                new char[]{'\n'},
                false, 0
        );
        // Trailing whitespace is trimmed before splitting, so a final newline adds no line; four
        // lines mean no global setting was recorded.
        if (lines.size() != 4 && lines.size() != 6) {

            Failures.invalidState("Invalid MonoIcon theme journal");
            return null;

        }
        List<String> checksums = CollectionsKt.take(lines, 3);

        for (String checksum : checksums) {
            if (!Intrinsics.areEqual(checksum, EMPTY_HASH) &&
                    !SHA256_HEX_PATTERN.matches(checksum)) {

                Failures.invalidState("Invalid MonoIcon theme journal");
                return null;

            }
        }
        // The fourth journal line must be "0" or "1". With six lines, the fifth must be "-", "0"
        // or "1" and the sixth "0" or "1".
        if (!SetsKt.setOf(new String[]{DISABLED_SETTING, ENABLED_SETTING}).contains(lines.get(3)) ||
                lines.size() != 4 &&
                        (!SetsKt.setOf(new String[]{EMPTY_HASH, DISABLED_SETTING, ENABLED_SETTING})
                                .contains(lines.get(4)) ||
                                !SetsKt.setOf(new String[]{DISABLED_SETTING, ENABLED_SETTING})
                                        .contains(lines.get(5)))) {
            Failures.invalidState("Invalid MonoIcon theme journal");
            return null;
        }
        JournalEntry entry = new JournalEntry(
                lines.get(0),
                lines.get(1),
                lines.get(2),
                Intrinsics.areEqual(lines.get(3), ENABLED_SETTING),

                (String) CollectionsKt.getOrNull(lines, 4),

                Intrinsics.areEqual(CollectionsKt.getOrNull(lines, 5), ENABLED_SETTING)
        );
        // A file matching neither the pre-swap nor the post-swap hash was changed outside this
        // class, which is a CONFLICT.
        if (!actualHash.equals(entry.targetHash) && !actualHash.equals(entry.actualHash)) {

            return new JournalSnapshot(actualHash, entry, ThemeState.CONFLICT);

        }
        // Differing hashes mean a publish was interrupted; restorePending becomes true if the new
        // file landed, a refresh was already due, or a setting change is pending away from the
        // original.
        if (!entry.targetHash.equals(entry.actualHash)) {
            boolean restorePending = actualHash.equals(entry.actualHash) ||
                    entry.restorePending ||
                    (entry.globalSettingPending && !actualHash.equals(entry.expectedHash));
            entry = JournalEntry.copyWith(entry, actualHash, actualHash, restorePending, null, false, 49);
            writeJournal(entry);
        }
        // Back at the original with nothing to refresh, so the journal is finished and cleared.
        if (actualHash.equals(entry.expectedHash) && !entry.restorePending) {

            clearState();
            return new JournalSnapshot(actualHash, null, ThemeState.INACTIVE);

        }
        // A file equal to the original with a refresh still due is INACTIVE with its entry;
        // anything else is ACTIVE.
        return new JournalSnapshot(
                actualHash,
                entry,
                actualHash.equals(entry.expectedHash) ?
                        ThemeState.INACTIVE : ThemeState.ACTIVE
        );
    }

    public final void writeJournal(JournalEntry entry) throws IOException {

        // Written to a temp file, fsynced, then atomically moved over state-v1, so a reader sees
        // either the old journal or the complete new one.
        File temporary = File.createTempFile(
                "state-",
                ".tmp",
                this.workspaceDir
        );
        try {

            try (FileOutputStream output = new FileOutputStream(temporary)) {
                ArrayList<String> lines = CollectionsKt.arrayListOf(new String[]{
                        entry.expectedHash,
                        entry.targetHash,
                        entry.actualHash,
                        entry.restorePending ? ENABLED_SETTING : DISABLED_SETTING
                });

                String globalSetting = entry.globalSetting;
                // The two setting lines are written only when a setting is recorded, giving the
                // four- or six-line form readJournal accepts.
                if (globalSetting != null) {

                    lines.add(globalSetting);
                    lines.add(entry.globalSettingPending ? ENABLED_SETTING : DISABLED_SETTING);

                }
                // joinToString with limit -1 joins every line without truncation, and no trailing
                // newline is written.
                output.write(
                        CollectionsKt.joinToString(
                                lines,
                                "\n",
                                "",
                                "",
                                -1, "...",
                                null
                        ).getBytes(Charsets.UTF_8)
                );
                output.getFD().sync();
            }
            replaceFile(temporary, this.stateFile);
            this.directorySyncer.invoke(this.workspaceDir);

        } finally {

            temporary.delete();

        }
    }

    public static String computeSha256(File file) throws IOException, NoSuchAlgorithmException {
        // With NOFOLLOW a symlink at the path counts as existing but not as a regular file, so it
        // is rejected rather than followed.
        if (!Files.exists(file.toPath(), LinkOption.NOFOLLOW_LINKS)) {

            return EMPTY_HASH;

        }
        if (!Files.isRegularFile(file.toPath(), LinkOption.NOFOLLOW_LINKS) ||
                file.length() > MAXIMUM_THEME_BYTES) {

            Failures.invalidArgument(
                    MiscUtil.concatTwo("Theme file is not a regular file of the expected size: ",
                            file.getName())
            );
            return null;

        }
        MessageDigest digest =
                MessageDigest.getInstance("SHA-256");

        try (FileInputStream input = new FileInputStream(file)) {
            byte[] buffer = new byte[COPY_BUFFER_BYTES];
            long total = 0L;

            while (true) {
                int read = input.read(buffer);
                if (read == -1) {

                    break;

                }
                total += read;
                if (total > MAXIMUM_THEME_BYTES) {

                    throw new IllegalArgumentException(
                            "Theme file exceeds the size limit: " + file.getName()
                    );

                }
                digest.update(buffer, 0, read);
            }
        }
        return MonoIconThemeArchive.toHex(digest.digest());
    }

    public static void copyFile(File source, File destination) throws IOException {
        // The destination is opened and truncated before the source is opened, and its data is
        // fsynced before it closes.
        try (FileOutputStream output = new FileOutputStream(destination)) {
            try (FileInputStream input = new FileInputStream(source)) {
                byte[] buffer = new byte[COPY_BUFFER_BYTES];
                long total = 0L;

                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {

                        break;

                    }
                    total += read;
                    if (total > MAXIMUM_THEME_BYTES) {

                        throw new IllegalArgumentException(
                                "Theme file exceeds the size limit: " + source.getName()
                        );

                    }
                    output.write(buffer, 0, read);
                }
            }
            output.getFD().sync();
        }
    }

    public static void replaceFile(File source, File destination) throws IOException {
        try {

            // Every caller passes a target inside the workspace, where its temp files are created,
            // as an atomic move needs both paths on one file system.
            Files.move(
                    source.toPath(),
                    destination.toPath(),
                    StandardCopyOption.ATOMIC_MOVE,
                    StandardCopyOption.REPLACE_EXISTING
            );

        } catch (IOException failure) {

            throw new IOException(
                    MiscUtil.concatTwo("Could not replace theme state file ",
                            destination.getName()),
                    failure
            );

        }
    }

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original exception object is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
