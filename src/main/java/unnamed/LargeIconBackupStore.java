/*
 * Keeps durable backups of large-icon PNGs and restores them. writeRecord stages a verified copy
 * and a record into an entry directory. cleanUp later walks every entry under scratchDir and
 * discards entries that are unreadable or no longer linked to their placeholder. For entries not
 * listed in importedPlaceholders it moves a fresh copy of original.png back over the placeholder,
 * then deletes the entry. File contents are fsynced before being renamed into place, each changed
 * directory is passed to syncDirectory, and activeRoot, scratchDir, stateFile, syncDirectory and
 * preserveAttributes must all be set before any instance method runs.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.invoke.VarHandle;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.text.Charsets;
import kotlin.text.Regex;

/**
 * Backs up large-icon PNGs under scratchDir in directories named "entry-<sha256 of resource
 * path>". Each entry holds an original-v1 record, original.png and owned-<checksum>.png, which is
 * linked to the placeholder.
 */
public final class LargeIconBackupStore {
    /**
     * Invoked with a directory after entries in it were created, moved or deleted.
     */
    public Function1 syncDirectory;
    /**
     * Base directory that LargeIconCatalog.resolveResourcePath resolves record resource paths
     * against to find placeholders.
     */
    public File activeRoot;
    /**
     * Holds the entry-<hash> directories that cleanUp scans.
     */
    public File scratchDir;
    /**
     * Invoked as (attributeSource, destination) by stageFile after the copy's checksum is
     * verified.
     */
    public Function2 preserveAttributes;
    /**
     * Created empty by publish if missing, before any placeholder is replaced.
     */
    public File stateFile;

    /**
     * Throws IllegalStateException unless dir is a real directory, not a symbolic link, whose
     * canonical path equals its absolute path; a path through a symbolic link or with '..' has a
     * different canonical form and is rejected.
     */
    public static void validateDirectory(File dir) throws IOException {
        if (!Intrinsics.areEqual(dir.getCanonicalFile(), dir.getAbsoluteFile()) || !Files.isDirectory(dir.toPath(), LinkOption.NOFOLLOW_LINKS)) {
            throw new IllegalStateException(MiscUtil.concatTwo("Invalid private large-icon backup directory: ", dir.getName()).toString());
        }
    }

    /**
     * Regex.matches requires the whole name to match: exactly 64 lowercase hex digits, with or
     * without the 'entry-' prefix.
     */
    public static final Regex HASH_PATTERN = new Regex("[0-9a-f]{64}");
    public static final Regex ENTRY_NAME_PATTERN = new Regex("entry-[0-9a-f]{64}");
    /**
     * Names the entry directory for a resource path from the SHA-256 of its UTF-8 bytes;
     * readBackupRecord recomputes it to check that a record sits in the directory derived from the
     * path it names.
     */
    public static String computeEntryName(String resourcePath) throws NoSuchAlgorithmException {
        Regex emptyPath = MonoIconThemeArchive.PACKAGE_NAME_PATTERN;
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = resourcePath.getBytes(Charsets.UTF_8);
        bytes.getClass();
        byte[] bytesDigest = messageDigest.digest(bytes);
        bytesDigest.getClass();
        return "entry-".concat(MonoIconThemeArchive.toHex(bytesDigest));
    }

    /**
     * Hashes the file only when its length is from 1 to 8388608 bytes and otherwise returns null,
     * e.g. for a 0-byte or an 8388609-byte file, which callers then treat as no match.
     */
    public static String fileChecksum(File file) throws IOException, NoSuchAlgorithmException {
        long length = file.length();
        if (1 <= length && length < 8388609) {
            return LargeIconCatalog.sha256Hex(file);
        }
        return null;
    }

    /**
     * Returns null when original-v1 is absent, so cleanUp removes the entry. Otherwise the record
     * must be a regular file of 1 to 1024 bytes with exactly two lines, a valid resource path and
     * a 64-digit hex checksum, and the directory's name must equal computeEntryName of that path,
     * or IllegalStateException is thrown.
     */
    public static BackupRecord readBackupRecord(File entryDir) throws IOException, NoSuchAlgorithmException {
        File file = new File(entryDir, "original-v1");
        if (!Files.exists(file.toPath(), LinkOption.NOFOLLOW_LINKS)) {
            return null;
        }
        if (!Files.isRegularFile(file.toPath(), LinkOption.NOFOLLOW_LINKS)) {
            Intrinsics.throwIllegalState("Large-icon backup record is not a regular file of the expected size");
            return null;
        }
        long length = file.length();
        if (length < 1 || length >= 1025) {
            Intrinsics.throwIllegalState("Large-icon backup record is not a regular file of the expected size");
            return null;
        }
        ArrayList arrayList = new ArrayList();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), Charsets.UTF_8));
        try {
            Iterator it = ((Sequence) TextStreamsKt.lineSequence(reader)).iterator();
            while (it.hasNext()) {
                arrayList.add((String) it.next());
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(reader, th);
            }
        }
        reader.close();
        if (arrayList.size() != 2 || !LargeIconCatalog.isValidResourcePath((String) arrayList.get(0)) || !HASH_PATTERN.matches((CharSequence) arrayList.get(1)) || !Intrinsics.areEqual(entryDir.getName(), computeEntryName((String) arrayList.get(0)))) {
            Intrinsics.throwIllegalState("Invalid large-icon backup record");
            return null;
        }
        String resourcePath = (String) arrayList.get(0);
        String checksum = (String) arrayList.get(1);
        resourcePath.getClass();
        checksum.getClass();
        BackupRecord record = new BackupRecord();
        record.resourcePath = resourcePath;
        record.checksum = checksum;
        VarHandle.storeStoreFence();
        return record;
    }

    /**
     * True only for two regular, non-link files that Files.isSameFile reports as one file; a file
     * that vanishes mid-check raises NoSuchFileException and yields false instead of failing.
     */
    public static boolean isSameRegularFile(File file1, File file2) throws IOException {
        try {
            return Files.isRegularFile(file1.toPath(), LinkOption.NOFOLLOW_LINKS) && Files.isRegularFile(file2.toPath(), LinkOption.NOFOLLOW_LINKS) && Files.isSameFile(file1.toPath(), file2.toPath());
        } catch (NoSuchFileException unused) {
            return false;
        }
    }

    /**
     * Hands back original.png only after rehashing it against the record's checksum, so a
     * corrupted backup is never restored; a mismatch or a non-regular file throws.
     */
    public static File originalFile(File entryDir, BackupRecord detached) throws IOException, NoSuchAlgorithmException {
        File file = new File(entryDir, "original.png");
        if (Files.isRegularFile(file.toPath(), LinkOption.NOFOLLOW_LINKS) && LargeIconCatalog.sha256Hex(file).equals(detached.checksum)) {
            return file;
        }
        Intrinsics.throwIllegalState("Original large-icon backup checksum mismatch");
        return null;
    }

    /**
     * Copies source into destination in 65536-byte chunks, then fsyncs and closes before rehashing
     * destination against expectedChecksum, which catches a source that changed after it was
     * hashed. Attributes are copied from attributeSource only after that check, and destination is
     * synced again so they are durable too.
     */
    public final void stageFile(
            File destination, File source, File attributeSource, String expectedChecksum) throws IOException, NoSuchAlgorithmException {
        FileOutputStream fileOutputStream = new FileOutputStream(destination);
        try {
            FileInputStream fileInputStream = new FileInputStream(source);
            try {
                byte[] buffer = new byte[65536];
                long total = 0;
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    long readLength = read;
                    long newTotal = total + readLength;
                    // The limit is checked before writing, so destination never receives more than
                    // 8388608 bytes from an oversized source.
                    if (newTotal > 8388608) {
                        throw new IllegalStateException("Large-icon PNG exceeds the size limit");
                    }
                    fileOutputStream.write(buffer, 0, read);
                    total = newTotal;
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(fileInputStream, th);
                }
            }
            fileInputStream.close();
            fileOutputStream.getFD().sync();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(fileOutputStream, th);
            }
        }
        fileOutputStream.close();
        if (!LargeIconCatalog.sha256Hex(destination).equals(expectedChecksum)) {
            throw new IOException("Large-icon contents changed while staging");
        }
        this.preserveAttributes.invoke(attributeSource, destination);
        // Append mode keeps the verified contents from being truncated; this stream exists only to
        // fsync the file after preserveAttributes changed it.
        FileOutputStream fileOutputStream2 = new FileOutputStream(destination, true);
        try {
            fileOutputStream2.getFD().sync();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(fileOutputStream2, th);
            }
        }
        fileOutputStream2.close();
    }

    /**
     * Creates dir if absent and syncs its parent so the new directory entry is durable; an
     * existing dir is left as is, and both cases end in validateDirectory.
     */
    public final void ensureDirectory(File dir) throws IOException {
        if (!Files.exists(dir.toPath(), LinkOption.NOFOLLOW_LINKS)) {
            Files.createDirectory(dir.toPath());
            Function1 syncer = this.syncDirectory;
            File parentFile = dir.getParentFile();
            if (parentFile == null) {
                Intrinsics.throwIllegalState("Required value was null.");
                return;
            }
            syncer.invoke(parentFile);
        }
        validateDirectory(dir);
    }

    /**
     * Deletes every child of directory not in requiredContents, matched by File path equality, and
     * syncs directory only if something was deleted. An empty set removes all children so the
     * caller can then delete the directory itself, and a null listing throws instead of counting
     * as empty.
     */
    public final void deleteUnlisted(File directory, Set requiredContents) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException("Cannot inspect private large-icon workspace");
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj : files) {
            if (!requiredContents.contains((File) obj)) {
                arrayList.add(obj);
            }
        }
        if (arrayList.isEmpty()) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Files.delete(((File) it.next()).toPath());
        }
        this.syncDirectory.invoke(directory);
    }

    /**
     * Atomically moves extractedFile over the placeholder, but only when resolveOwnedFile confirms
     * that tempDir is still a regular file with pngChecksum and the same file as the placeholder;
     * otherwise it returns false and moves nothing.
     */
    public final boolean publish(
            File tempDir, File extractedFile, String fileName, String pngChecksum) throws IOException, NoSuchAlgorithmException {
        Function1 syncer = this.syncDirectory;
        File file = this.stateFile;
        // stateFile is created on first use and scratchDir synced so the new entry persists.
        if (!Files.isRegularFile(file.toPath(), LinkOption.NOFOLLOW_LINKS)) {
            Files.createFile(file.toPath());
            syncer.invoke(this.scratchDir);
        }
        File ownedFile = resolveOwnedFile(fileName, tempDir, pngChecksum);
        if (ownedFile == null) {
            return false;
        }
        try {
            // REPLACE_EXISTING lets one atomic rename overwrite the placeholder path; a failure is
            // rethrown naming the resource.
            Files.move(extractedFile.toPath(), ownedFile.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IOException(MiscUtil.concatTwo("Could not publish large-icon resource ", fileName), e);
        }
        // Both the target and the source directory are synced, since the rename changes the
        // entries of each.
        File parentFile = ownedFile.getParentFile();
        if (parentFile != null) {
            syncer.invoke(parentFile);
            File parentFile2 = extractedFile.getParentFile();
            if (parentFile2 != null) {
                syncer.invoke(parentFile2);
                return true;
            }
            Intrinsics.throwIllegalState("Required value was null.");
            return false;
        }
        Intrinsics.throwIllegalState("Required value was null.");
        return false;
    }

    /**
     * An entry with no record, or whose placeholder is no longer the same file as
     * owned-<checksum>.png, is deleted outright. Otherwise stray files are pruned down to the
     * owned file, original-v1 and original.png. If the resource path is in importedPlaceholders
     * the entry is kept; otherwise a fresh verified copy of original.png is published over the
     * placeholder and the entry is deleted. When publish returns false, the pruned entry stays for
     * a later run.
     */
    public final void cleanUp(Set importedPlaceholders) throws IOException, NoSuchAlgorithmException {
        Function1 syncer = this.syncDirectory;
        File file = this.scratchDir;
        if (Files.exists(file.toPath(), LinkOption.NOFOLLOW_LINKS)) {
            validateDirectory(file);
            File[] files = file.listFiles();
            if (files == null) {
                throw new IOException("Cannot inspect private large-icon workspace");
            }
            ArrayList arrayList = new ArrayList();
            for (Object obj : files) {
                Regex entryPattern = ENTRY_NAME_PATTERN;
                String name = ((File) obj).getName();
                name.getClass();
                if (entryPattern.matches(name)) {
                    arrayList.add(obj);
                }
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                File entryDir = (File) it.next();
                validateDirectory(entryDir);
                BackupRecord record = readBackupRecord(entryDir);
                File ownedFile = null;
                // When resolveResourcePath gives null, pngChecksum and ownedFile stay null and the
                // entry takes the delete branch below.
                File placeholder = (record == null ? null : LargeIconCatalog.resolveResourcePath(this.activeRoot, record.resourcePath));
                String pngChecksum = placeholder == null ? null : fileChecksum(placeholder);
                if (placeholder != null && pngChecksum != null) {
                    // The name embeds the placeholder's current checksum, so if the placeholder's
                    // contents changed, candidate names a file that is absent and the link test
                    // fails.
                    File candidate = new File(entryDir, MiscUtil.concatThree("owned-", pngChecksum, ".png"));
                    if (isSameRegularFile(placeholder, candidate)) {
                        ownedFile = candidate;
                    }
                }
                EmptySet noFiles = EmptySet.INSTANCE;
                if (record == null) {
                    deleteUnlisted(entryDir, noFiles);
                    Files.delete(entryDir.toPath());
                    syncer.invoke(file);
                } else {
                    String fileName = record.resourcePath;
                    if (ownedFile != null && pngChecksum != null) {
                        deleteUnlisted(entryDir, SetsKt.setOf(new File[]{ownedFile, new File(entryDir, "original-v1"), new File(entryDir, "original.png")}));
                        if (!importedPlaceholders.contains(fileName)) {
                            File original = originalFile(entryDir, record);
                            // The finally deletes this temp file whenever publish did not move it
                            // away.
                            File tempFile = File.createTempFile("work-", ".tmp", entryDir);
                            try {
                                tempFile.getClass();
                                // stageFile rehashes the copy against record.checksum, so a backup
                                // altered after originalFile's check is not published.
                                stageFile(tempFile, original, original, record.checksum);
                                // ownedFile is passed as the file that must still share identity
                                // with the placeholder and carry pngChecksum; tempFile is what
                                // replaces the placeholder.
                                if (publish(ownedFile, tempFile, fileName, pngChecksum)) {
                                    deleteUnlisted(entryDir, noFiles);
                                    Files.delete(entryDir.toPath());
                                    syncer.invoke(file);
                                }
                            } finally {
                                Files.deleteIfExists(tempFile.toPath());
                            }
                        }
                    } else {
                        deleteUnlisted(entryDir, noFiles);
                        Files.delete(entryDir.toPath());
                        syncer.invoke(file);
                    }
                }
            }
        }
    }

    /**
     * Fills an entry directory: the staged copy of extractedFile becomes original.png before
     * original-v1 is moved in, so the copy is in place before the record appears. The record's
     * first line is the checksum argument, which readBackupRecord requires to be a valid resource
     * path, and the second is manifestFile, which is also the digest the staged copy must match.
     */
    public final void writeRecord(
            File tempDir, File extractedFile, String checksum, String manifestFile) throws IOException, NoSuchAlgorithmException {
        File tempFile = File.createTempFile("work-", ".tmp", tempDir);
        File tempFile2 = File.createTempFile("work-", ".tmp", tempDir);
        try {
            tempFile.getClass();
            stageFile(tempFile, extractedFile, extractedFile, manifestFile);
            Files.move(tempFile.toPath(), new File(tempDir, "original.png").toPath(), StandardCopyOption.ATOMIC_MOVE);
            FileOutputStream fileOutputStream = new FileOutputStream(tempFile2);
            try {
                // No trailing newline is written, giving the two lines readBackupRecord expects.
                byte[] bytes = (checksum + "\n" + manifestFile).getBytes(Charsets.UTF_8);
                bytes.getClass();
                fileOutputStream.write(bytes);
                fileOutputStream.getFD().sync();
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(fileOutputStream, th);
                }
            }
            fileOutputStream.close();
            Files.move(tempFile2.toPath(), new File(tempDir, "original-v1").toPath(), StandardCopyOption.ATOMIC_MOVE);
            this.syncDirectory.invoke(tempDir);
        } finally {
            // After successful moves these temp files are gone, so the deletes only act when an
            // earlier step threw.
            Files.deleteIfExists(tempFile.toPath());
            Files.deleteIfExists(tempFile2.toPath());
        }
    }

    /**
     * Returns the placeholder for fileName only when extractedFile is a regular file whose
     * checksum equals checksum and which is the same file as that placeholder; a size outside
     * fileChecksum's range gives null and so no match.
     */
    public final File resolveOwnedFile(
            String fileName, File extractedFile, String checksum) throws IOException, NoSuchAlgorithmException {
        if (Files.isRegularFile(extractedFile.toPath(), LinkOption.NOFOLLOW_LINKS) && Intrinsics.areEqual(fileChecksum(extractedFile), checksum)) {
            File placeholder = LargeIconCatalog.resolveResourcePath(this.activeRoot, fileName);
            if (placeholder != null && isSameRegularFile(placeholder, extractedFile)) {
                return placeholder;
            }
            return null;
        }
        return null;
    }
}
