/*
 * Runs as a root command-line helper that installs, restores and inspects an icon theme under the
 * system theme directory, and ends each run by printing one "MONOICON_THEME_V1" result line. main
 * checks for uid 0, validates the single operation argument, prepares a root-only private
 * workspace and holds an exclusive file lock on it while a ThemeInstallManager does the work. That
 * manager receives function references back into this class, which copy owner, mode and SELinux
 * label, fsync directories, and read or write the global is_default_icon setting through the
 * settings tool. Large-icon operations go through a backup store and a patch reader. When a
 * refresh-pending marker remains afterwards, icons are refreshed through reflective calls and an
 * am broadcast. Exceptions become an "ERROR" or "EXTERNAL" result rather than a nonzero exit.
 */
package com.velmelia.monoicon.theme.archive;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructStat;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.invoke.VarHandle;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import unnamed.RequestSupplier;
import unnamed.ReflectiveTask;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RootShellUtils;
import kotlin.collections.SetsKt;
import unnamed.RefreshOutcome;
import unnamed.MethodRef;
import unnamed.ThemeState;
import unnamed.ThemeRefresh;
import unnamed.JournalEntry;
import unnamed.JournalSnapshot;
import unnamed.ThemeInstallManager;
import kotlin.collections.ArraysKt;
import unnamed.LargeIconBackupStore;
import unnamed.LargeIconPatchReader;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import unnamed.LargeIconAsset;
import unnamed.LargeIconCatalog;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.SpreadBuilder;
import unnamed.ThemeAction;
import unnamed.BinaryFunctionReference;
import kotlin.text.StringsKt;
import unnamed.NotifIconHookFunctions;
import unnamed.Failures;
import unnamed.UnaryFunctionReference;
import kotlin.Unit;
import unnamed.SyncAbortException;
import unnamed.ErrorCallback;

public final class RootThemeArchive {
    public static final int $stable = 0;
    /**
     * Single shared instance; main and the static helpers reach the instance methods through it.
     */
    public static final RootThemeArchive INSTANCE = new RootThemeArchive();
    /**
     * Global settings key read, written and deleted through iconSetting.
     */
    private static final String DEFAULT_ICON = "is_default_icon";

    private RootThemeArchive() {
    }

    /**
     * Copies owner, group, permission bits and SELinux label from source onto target, then
     * re-reads target and throws unless all of them now match.
     */
    public final void preserveAttributes(File source, File target) {
        try {
            // lstat does not follow a symlink, so the values describe the source entry itself.
            StructStat systemStat = Os.lstat(source.getPath());
            // A directory source yields mode 0644; any other source keeps only its low nine
            // permission bits, e.g. st_mode 0100640 gives 0640.
            int modeBits = OsConstants.S_ISDIR(systemStat.st_mode)
                    ? 0644
                    : systemStat.st_mode & 0777;
            // An empty label is rejected here so the target is never given an empty label.
            byte[] systemLabel = Os.getxattr(source.getPath(), "security.selinux");
            if (systemLabel.length == 0) {
                throw new IllegalArgumentException(
                        "Cannot identify the system theme's SELinux label");
            }

            Os.chown(target.getPath(), systemStat.st_uid, systemStat.st_gid);
            Os.chmod(target.getPath(), modeBits);
            // The label is written only when it differs, so an already matching target gets no
            // setxattr call.
            if (!Arrays.equals(Os.getxattr(target.getPath(), "security.selinux"), systemLabel)) {
                Os.setxattr(target.getPath(), "security.selinux", systemLabel, 0);
            }
            // Fresh lstat of the target checks what the kernel actually stored, not what was
            // requested.
            StructStat activeStat = Os.lstat(target.getPath());
            if (activeStat.st_uid != systemStat.st_uid
                    || activeStat.st_gid != systemStat.st_gid
                    || (activeStat.st_mode & 0777) != modeBits
                    || !Arrays.equals(
                    Os.getxattr(target.getPath(), "security.selinux"),
                    systemLabel)) {
                throw new IllegalStateException(
                        "Unable to match active theme permissions or SELinux label");
            }
        } catch (ErrnoException error) {
            // ErrnoException is wrapped in an IOException and rethrown unchecked, so callers
            // invoking this through function references still see an IOException.
            throw sneakyThrow(new IOException(
                    "Could not copy system theme permissions or SELinux label",
                    error));
        }
    }

    /**
     * Flushes a directory's entries to disk so that earlier creates, renames or deletes inside it
     * survive a crash.
     */
    public final void syncDirectory(File directory) {
        try {
            // O_NOFOLLOW makes the open fail with an ErrnoException when the path is a symlink
            // instead of syncing whatever it points to.
            FileDescriptor descriptor = Os.open(
                    directory.getPath(),
                    OsConstants.O_RDONLY | OsConstants.O_NOFOLLOW,
                    0);
            try {
                // fstat on the open descriptor checks the same object that will be synced, not a
                // path that could be swapped in between.
                StructStat stat = Os.fstat(descriptor);
                if (!OsConstants.S_ISDIR(stat.st_mode)) {
                    throw new IllegalStateException(
                            "Cannot sync a non-directory theme path: " + directory.getPath());
                }
                Os.fsync(descriptor);
            } finally {
                // The descriptor is closed in finally, so a non-directory or an fsync error does
                // not leak it.
                Os.close(descriptor);
            }
        } catch (ErrnoException error) {
            throw sneakyThrow(new IOException(
                    "Could not sync theme directory " + directory.getPath(),
                    error));
        }
    }

    /**
     * Sends the theme-changed broadcast as user 0 through the am tool; combined stdout and stderr
     * go to a temporary file in diagnosticDirectory so a failure can quote them.
     */
    private final void broadcastThemeChange(File diagnosticDirectory)
            throws IOException, InterruptedException {
        File output = File.createTempFile(
                "broadcast-",
                ".txt",
                diagnosticDirectory);
        try {
            Process process = new ProcessBuilder(
                    "/system/bin/am",
                    "broadcast",
                    "--user",
                    "0",
                    "-a",
                    "miui.intent.action.ACTION_THEME_CHANGED")
                    .redirectErrorStream(true)
                    .redirectOutput(output)
                    .start();

            try {
                // A run longer than 15 seconds is treated as a failure; the finally block below
                // then kills the process.
                if (!process.waitFor(15, TimeUnit.SECONDS)) {
                    throw new IOException("Timed out after 15 s");
                }

                if (process.exitValue() != 0) {
                    String message;
                    try (FileInputStream input =
                                 new FileInputStream(Objects.requireNonNull(output))) {
                        // At most 512 bytes of output are quoted, trimmed and joined onto one line
                        // so the message fits a single warning line.
                        byte[] bytes = input.readNBytes(512);
                        message = StringsKt.trim(new String(bytes, Charsets.UTF_8))
                                .toString()
                                .replace('\n', ' ');
                    }
                    throw new IOException(
                            "am exit " + process.exitValue() + ": " + message);
                }
            } finally {
                // Only a process still running, such as after the timeout, is destroyed.
                if (process.isAlive()) {
                    process.destroyForcibly();
                }
            }
        } finally {
            // The output file is removed on every path, including start failures and timeouts.
            output.delete();
        }
    }

    /**
     * Handles large-list, large-apply and large-restore; large-list returns the asset count, the
     * other two return "pending success" with an optional failure detail.
     */
    private final String largeIcons(
            String operation,
            File workspace,
            ThemeInstallManager installManager
    ) throws IOException, NoSuchAlgorithmException, JSONException {
        File activeLargeRoot = new File(
                "/data/system/theme/large_icons/0/apps/desktop");
        File scratchDirectory = new File(workspace, "large-files");
        // Function references let the backup store call back into preserveAttributes and
        // syncDirectory.
        BinaryFunctionReference preserve = new BinaryFunctionReference(2, this, RootThemeArchive.class,
                "preserveAttributes", "preserveAttributes(Ljava/io/File;Ljava/io/File;)V", 0, (byte) 4);
        UnaryFunctionReference sync = new UnaryFunctionReference(1, this, RootThemeArchive.class,
                "syncDirectory", "syncDirectory(Ljava/io/File;)V", 0, (byte) 18);
        LargeIconBackupStore store = new LargeIconBackupStore();
        store.activeRoot = activeLargeRoot;
        store.scratchDir = scratchDirectory;
        store.preserveAttributes = preserve;
        store.syncDirectory = sync;
        // The refresh-pending marker lives in the scratch directory; its presence after the
        // operation means the launcher icons still need refreshing.
        File stateFile = new File(scratchDirectory, "refresh-pending");
        store.stateFile = stateFile;
        // Store fence orders the field assignments above before the store is handed on.
        VarHandle.storeStoreFence();

        if (Intrinsics.areEqual(operation, "large-restore")) {
            // large-restore skips the journal check below, so it runs whatever the theme state is.
            store.cleanUp(EmptySet.INSTANCE);
        } else {
            // Listing and applying require an active theme; otherwise SyncAbortException makes
            // main report EXTERNAL.
            if (installManager.readJournal().state != ThemeState.ACTIVE) {
                throw new SyncAbortException();
            }
            // This scan is the baseline the patch is applied against and later compared with.
            List<LargeIconAsset> expected = LargeIconCatalog.scan(
                    activeLargeRoot);
            if (Intrinsics.areEqual(operation, "large-list")) {
                for (LargeIconAsset icon : expected) {
                    // One tab-separated line per asset: path, width, height, checksum.
                    System.out.println("MONOICON_LARGE_ASSET " +
                            icon.path + "\t" + icon.width + "\t" +
                            icon.height + "\t" + icon.checksum);
                }
                // Returns the count, e.g. "3" for three assets; large-list never reaches the
                // refresh step.
                return String.valueOf(expected.size());
            } else {
                File patchDirectory = new File(workspace, "large-patch");
                // Any staging directory left by an earlier run is removed and a fresh one created,
                // so old files cannot mix into this patch.
                if (patchDirectory.exists()
                        && !FilesKt.deleteRecursively(patchDirectory)) {
                    Failures.invalidState("Could not clear the previous large-icon staging directory");
                    return null;
                }
                if (!patchDirectory.mkdir()) {
                    Failures.invalidState("Could not create the large-icon staging directory");
                    return null;
                }
                try {
                    // Checked by the patch reader while it applies the large icons.
                    ReflectiveTask verification = new ReflectiveTask((byte) 15);
                    // These three arguments match the parameters of verifyLargeIconSelection
                    // below.
                    verification.arg1 = installManager;
                    verification.arg2 = expected;
                    verification.arg3 = activeLargeRoot;
                    VarHandle.storeStoreFence();
                    // The patch is read from standard input.
                    LargeIconPatchReader.INSTANCE
                            .applyPatch(
                                    System.in,
                                    expected,
                                    store,
                                    patchDirectory,
                                    verification);
                } finally {
                    // The staging directory is removed even when applying the patch throws.
                    FilesKt.deleteRecursively(patchDirectory);
                }
            }
        }

        // NOFOLLOW_LINKS means a symlink at the marker path does not count as pending.
        boolean pending = Files.isRegularFile(
                stateFile.toPath(),
                LinkOption.NOFOLLOW_LINKS);
        String refreshFailure = null;
        if (pending) {
            // The refresh runs only when the marker exists.
            refreshFailure = refreshIcons(workspace);
        }
        // The marker is deleted only after a successful refresh, and the scratch directory is then
        // fsynced so the deletion is durable; a failed refresh leaves the marker for a later run.
        if (pending
                && refreshFailure == null
                && Files.deleteIfExists(stateFile.toPath())) {
            syncDirectory(scratchDirectory);
        }
        int refreshSuccess = refreshFailure == null ? 1 : 0;
        // Examples: no marker gives "0 1", pending and refreshed gives "1 1", pending and failed
        // gives "1 0" plus the compacted failure text.
        String summary = (pending ? 1 : 0) + " " + refreshSuccess;
        String detail = refreshFailure != null
                ? RootShellUtils.compactOutput(refreshFailure)
                : null;
        // Detail is appended only for a failed refresh whose compacted text is non-empty.
        if (refreshSuccess == 0 && detail != null && detail.length() != 0) {
            return summary + " " + detail;
        }
        return summary;
    }

    // Fails unless the theme is still active and the large-icon selection is unchanged.
    public static Unit verifyLargeIconSelection(
            ThemeInstallManager installManager,
            List expected,
            File activeLargeRoot
    ) throws IOException, NoSuchAlgorithmException, JSONException {
        // Same active-state check as largeIcons, so a theme deactivated during patching is
        // reported as an external change.
        if (installManager.readJournal().state != ThemeState.ACTIVE) {
            throw new SyncAbortException();
        }
        // Uses List.equals, so element order and each asset's equals decide whether the selection
        // is unchanged.
        if (Intrinsics.areEqual(expected, LargeIconCatalog.scan(activeLargeRoot))) {
            return Unit.INSTANCE;
        }
        Failures.invalidState("Large-icon selection changed");
        return null;
    }

    /**
     * Runs three refresh steps in order; only a failure of the configuration-change message
     * becomes the returned string, while the clearCustomizedIcons and broadcast failures are
     * printed as warnings only.
     */
    private final String refreshIcons(File diagnosticDirectory) {
        String refreshFailure = null;
        NotifIconHookFunctions customizerFactory =
                new NotifIconHookFunctions((byte) 26);

        // The factory's result is cast to Class, and its static clearCustomizedIcons(String) is
        // invoked with a null argument.
        try {
            ((Class<?>) customizerFactory.invoke(
                    "miui.content.res.IconCustomizer"))
                    .getMethod("clearCustomizedIcons", String.class)
                    .invoke(null, new Object[]{null});
        } catch (Throwable error) {
            Throwable cause = error;
            // Unwraps InvocationTargetException so the warning names the exception thrown inside
            // the called method.
            if (error instanceof InvocationTargetException) {
                Throwable target = ((InvocationTargetException) error).getTargetException();
                if (target != null) {
                    cause = target;
                }
            }
            reportWarning(
                    "IconCustomizer.clearCustomizedIcons",
                    cause);
        }

        ErrorCallback refreshTransaction = new ErrorCallback((byte) 23);

        // The second resource reset runs only when the first returned non-null.
        Object iconCacheManagerClass =
                ThemeRefresh.resetResources(
                        customizerFactory,
                        refreshTransaction,
                        "ThemeResources");
        if (iconCacheManagerClass != null) {
            ThemeRefresh.resetResources(
                    customizerFactory,
                    refreshTransaction,
                    "ThemeResourcesSystem");
        }

        ThemeAction themeNotifier =
                new ThemeAction((byte) 5);
        themeNotifier.handler = customizerFactory;
        VarHandle.storeStoreFence();
        // runReported returns the failure as a Throwable, or null when the message was sent.
        Throwable failure = ThemeRefresh.runReported(
                refreshTransaction,
                "MiuiConfiguration.sendThemeConfigurationChangeMsg(8)",
                themeNotifier);

        try {
            // The broadcast runs even when the configuration message failed.
            broadcastThemeChange(diagnosticDirectory);
        } catch (Throwable error) {
            Throwable cause = error;
            if (error instanceof InvocationTargetException) {
                Throwable target = ((InvocationTargetException) error).getTargetException();
                if (target != null) {
                    cause = target;
                }
            }
            reportWarning(
                    "ACTION_THEME_CHANGED broadcast",
                    cause);
        }

        if (failure != null) {
            // The failure text is prefixed with the failing call so the result line shows which
            // step broke.
            refreshFailure =
                    "MiuiConfiguration.sendThemeConfigurationChangeMsg(8): " +
                            RootShellUtils.describeError(failure);
        }
        return refreshFailure;
    }

    /**
     * Static entry to refreshIcons; the workspace doubles as the directory for the broadcast
     * output file.
     */
    public static String refreshWorkspaceIcons(File workspace) {
        return INSTANCE.refreshIcons(workspace);
    }

    /**
     * Prints one warning line: "MONOICON_THEME_WARNING source: description".
     */
    public static Unit reportWarning(
            String source,
            Throwable error
    ) {
        System.out.println(
                "MONOICON_THEME_WARNING " +
                        source + ": " +
                        RootShellUtils.describeError(error));
        return Unit.INSTANCE;
    }

    /**
     * Reads is_default_icon; "0" and "1" are returned as is, the text "null" (no stored value)
     * becomes a Java null, and anything else fails with at most 200 characters quoted.
     */
    public final String readDefaultIcon() {
        String output = iconSetting("get", "global", DEFAULT_ICON);
        return switch (output) {
            case "0", "1" -> output;
            case "null" -> null;
            default -> throw sneakyThrow(new IOException(
                    "Unexpected is_default_icon value: " + StringsKt.take(output, 200)));
        };
    }

    /**
     * Writing null deletes the key, so a value read by readDefaultIcon can be written back to
     * restore the exact earlier state, including absence.
     */
    public final void writeDefaultIcon(String original) {
        if (original == null) {
            iconSetting("delete", "global", DEFAULT_ICON);
            return;
        }
        iconSetting("put", "global", DEFAULT_ICON, original);
    }

    /**
     * Runs /system/bin/settings with the given arguments and returns its trimmed output, throwing
     * on timeout or a nonzero exit.
     */
    private final String iconSetting(String... arguments) {
        try {
            SpreadBuilder command = new SpreadBuilder(2);
            command.add("/system/bin/settings");
            command.addSpread(arguments);
            SpreadBuilder commands = command;
            Process process = new ProcessBuilder(
                    (String[]) commands.toArray(
                            new String[commands.size()])).redirectErrorStream(true).start();
            try {
                // Standard input is closed at once so the tool never waits for input.
                process.getOutputStream().close();
                // A run longer than 10 seconds throws; the finally block then kills the process.
                if (!process.waitFor(10, TimeUnit.SECONDS)) {
                    throw new IOException("Timed out accessing is_default_icon");
                }
                String output;
                // At most 512 bytes of output are read; longer output is cut off.
                try (InputStream input = process.getInputStream()) {
                    output = StringsKt.trim(new String(
                            input.readNBytes(512), Charsets.UTF_8))
                            .toString();
                }
                // The error message carries the exit code and at most 200 characters of output.
                if (process.exitValue() != 0) {
                    throw new IOException(StringsKt.trimEnd("Cannot access is_default_icon (settings exit " +
                            process.exitValue() + "). " +
                            StringsKt.take(output, 200)).toString());
                }
                return output;
            } finally {
                if (process.isAlive()) {
                    process.destroyForcibly();
                }
            }
        } catch (IOException | InterruptedException error) {
            // Checked exceptions are rethrown unchecked so callers need no throws clause.
            throw sneakyThrow(error);
        }
    }

    public static final void main(String[] args) {
        // Anything but uid 0 is refused with a ROOT_DENIED line instead of an ERROR result.
        int uid = android.os.Process.myUid();
        if (uid != 0) {
            System.out.println("MONOICON_THEME_V1 ROOT_DENIED " +
                    "Root theme helper ran without root privileges (UID " + uid + ")");
            return;
        }

        String result;
        try {
            // singleOrNull yields null unless exactly one argument was given, and null is not in
            // the allowed set, so zero or several arguments are rejected.
            String operation = (String) ArraysKt.singleOrNull(args);
            if (!SetsKt.setOf(
                    new String[]{
                            "full",
                            "update",
                            "restore",
                            "status",
                            "accept",
                            "recoverable",
                            "recover",
                            "large-list",
                            "large-apply",
                            "large-restore"
                    }
            ).contains(operation)) {
                throw new IllegalArgumentException("Unknown root theme operation");
            }

            File activeRoot = new File("/data/system/theme");
            // Comparing with the canonical file rejects a theme path that resolves through a
            // symlink.
            if (!Intrinsics.areEqual(activeRoot.getCanonicalFile(), activeRoot) ||
                    !activeRoot.isDirectory()) {
                throw new IllegalArgumentException("HyperOS theme directory unavailable");
            }

            File workspace = new File("/data/system/monoicon-theme");
            // umask 0077 keeps every file and directory created later in this run private to root.
            Os.umask(0077);
            try {
                // An existing workspace is accepted here and checked by the lstat below instead.
                Os.mkdir(workspace.getPath(), 0700);
            } catch (ErrnoException error) {
                if (error.errno != OsConstants.EEXIST) {
                    throw error;
                }
            }
            StructStat workspaceStat = Os.lstat(workspace.getPath());
            // The workspace must be a real directory owned by root with mode exactly 0700; a
            // symlink fails the lstat directory test.
            if (!OsConstants.S_ISDIR(workspaceStat.st_mode) ||
                    workspaceStat.st_uid != 0 ||
                    (workspaceStat.st_mode & 0777) != 0700) {
                throw new IllegalArgumentException(
                        "Private theme workspace must be a root-owned directory with permissions 0700");
            }

            File workspaceLock = new File(workspace, "lock");
            // A lock path that exists but is not a regular file, such as a symlink, is rejected
            // before it is opened.
            if (Files.exists(
                    workspaceLock.toPath(),
                    LinkOption.NOFOLLOW_LINKS) &&
                    !Files.isRegularFile(
                            workspaceLock.toPath(),
                            LinkOption.NOFOLLOW_LINKS)) {
                throw new IllegalArgumentException(
                        "Private theme workspace lock is not a regular file");
            }

            // The exclusive lock blocks until any other helper run releases it and is held for the
            // whole operation, released when the try block exits.
            try (RandomAccessFile file =
                         new RandomAccessFile(workspaceLock, "rw");
                 FileLock installLock = file.getChannel().lock()) {

                try {
                    // Failing to retire previous launcher icons is printed as a warning and does
                    // not stop the operation.
                    ThemeRefresh.retirePreviousIcons();
                } catch (Exception error) {
                    System.out.println("MONOICON_THEME_WARNING Could not retire previous launcher icons: " +
                            RootShellUtils.describeError(error));
                }

                File patch = null;
                // Without state-v1 the parent directory is fsynced so the workspace's own
                // directory entry is durable.
                if (!new File(workspace, "state-v1").exists()) {
                    File parent = workspace.getParentFile();
                    if (parent == null) {
                        throw new IllegalStateException("Required value was null.");
                    }
                    INSTANCE.syncDirectory(parent);
                }
                try {
                    File iconsRoot = new File(activeRoot, "icons");
                    RootThemeArchive archive = INSTANCE;
                    BinaryFunctionReference preserve = new BinaryFunctionReference(2, archive,
                            RootThemeArchive.class, "preserveAttributes",
                            "preserveAttributes(Ljava/io/File;Ljava/io/File;)V", 0, (byte) 5);
                    UnaryFunctionReference sync = new UnaryFunctionReference(1, archive,
                            RootThemeArchive.class, "syncDirectory",
                            "syncDirectory(Ljava/io/File;)V", 0, (byte) 19);
                    RequestSupplier refresh = new RequestSupplier((byte) 6);
                    refresh.directory = workspace;
                    VarHandle.storeStoreFence();
                    MethodRef readDefault = new MethodRef(0, archive, RootThemeArchive.class, "readDefaultIcon",
                            "readDefaultIcon()Ljava/lang/String;", 0, (byte) 6);
                    UnaryFunctionReference writeDefault = new UnaryFunctionReference(1, archive,
                            RootThemeArchive.class, "writeDefaultIcon",
                            "writeDefaultIcon(Ljava/lang/String;)V", 0, (byte) 20);
                    // The manager performs all theme work through these callbacks and the
                    // workspace.
                    ThemeInstallManager installManager =
                            new ThemeInstallManager(
                                    iconsRoot,
                                    workspace,
                                    preserve,
                                    sync,
                                    refresh,
                                    readDefault,
                                    writeDefault
                            );
                    // The workspace is cleaned before every operation, including read-only ones
                    // such as status.
                    installManager.cleanWorkspace();

                    if (Intrinsics.areEqual(operation, "accept")) {
                        installManager.recoverFromConflict();
                        result = "OK";
                    } else if (Intrinsics.areEqual(operation, "status")) {
                        // status prints the journal state's enum name.
                        result = installManager.readJournal().state.name();
                    } else if (Intrinsics.areEqual(operation, "large-list") ||
                            Intrinsics.areEqual(operation, "large-apply") ||
                            Intrinsics.areEqual(operation, "large-restore")) {
                        result = INSTANCE.largeIcons(
                                operation,
                                workspace,
                                installManager
                        );
                    } else if (Intrinsics.areEqual(operation, "recoverable")) {
                        JournalSnapshot currentState = installManager.readJournal();
                        // Prints "1" when the original theme can be restored, otherwise "0".
                        result = installManager.isOriginalRestorable(currentState) ? "1" : "0";
                    } else if (Intrinsics.areEqual(operation, "recover")) {
                        JournalSnapshot currentState = installManager.readJournal();
                        JournalEntry backup;
                        RefreshOutcome outcome;
                        // An inactive journal whose entry has a pending restore is finished with
                        // completeTransition; otherwise the original backup must be restorable and
                        // is published, or the run ends as EXTERNAL.
                        if (currentState.state == ThemeState.INACTIVE
                                && (backup = currentState.entry) != null
                                && backup.restorePending) {
                            outcome = installManager.completeTransition(backup, false);
                        } else {
                            if (!installManager.isOriginalRestorable(currentState)) {
                                throw new SyncAbortException();
                            }
                            File original = installManager.originalBackup;
                            outcome = installManager.publishArchive(currentState, original, original);
                        }
                        result = RootShellUtils.formatState(outcome);
                    } else if (Intrinsics.areEqual(operation, "restore")) {
                        // restore applies whatever the current journal state calls for.
                        result = RootShellUtils.formatState(
                                installManager.applyByState(installManager.readJournal()));
                    } else {
                        // Only full and update reach here; the patch is first copied from standard
                        // input into a temporary zip in the workspace.
                        patch = File.createTempFile(
                                "patch-",
                                ".zip",
                                workspace);
                        try (FileOutputStream patchStream =
                                     new FileOutputStream(
                                             Objects.requireNonNull(patch))) {
                            byte[] buffer = new byte[65536];
                            long written = 0;
                            int read;
                            while ((read = System.in.read(buffer)) != -1) {
                                written += read;
                                // The running total is checked before each write, so a patch over
                                // 384 MiB (402,653,184 bytes) fails before the excess reaches
                                // disk.
                                if (written > 384L * 1024 * 1024) {
                                    throw new IllegalArgumentException(
                                            "Theme patch exceeds the size limit");
                                }
                                patchStream.write(buffer, 0, read);
                            }
                        }

                        // Only "full" sets the essential flag; "update" applies the same patch
                        // with it off.
                        boolean essential = operation.equals("full");
                        result =
                                RootShellUtils
                                        .formatState(
                                                installManager.applyTheme(
                                                        patch,
                                                        essential
                                                ));
                    }
                } finally {
                    // The temporary patch is deleted whether applying succeeded or failed.
                    File temporaryPatch = patch;
                    if (temporaryPatch != null) {
                        temporaryPatch.delete();
                    }
                }
            }
        } catch (SyncAbortException ignored) {
            // SyncAbortException is reported as EXTERNAL rather than as an error.
            result = "EXTERNAL";
        } catch (Exception error) {
            result = "ERROR " +
                    RootShellUtils
                            .describeError(error);
        }
        // Every run that passes the root check ends with exactly one result line.
        System.out.println("MONOICON_THEME_V1 " + result);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the declared RuntimeException return lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
