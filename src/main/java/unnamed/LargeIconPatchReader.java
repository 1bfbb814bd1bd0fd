/*
 * Parses large-icon catalog lines and installs a binary patch of rendered icons. The stream holds
 * version 1, a digest of the expected asset list, an icon count, and then for each icon a path, a
 * byte size and the bytes. All icons are first copied into numbered staging files and checked for
 * size and dimensions. Only after reflectiveTask runs is each one installed into the backup store
 * through hard links and records. The patched paths are then handed to cleanUp. Every failure
 * propagates unchecked.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class LargeIconPatchReader {

    public static final LargeIconPatchReader INSTANCE = new LargeIconPatchReader();

    /**
     * An entry must have exactly four tab-separated fields: a valid resource path, a width, a
     * height and a 64-character lowercase hex checksum. For example, "icons/a.png", 96, 96 and a
     * valid hash give a 96x96 asset. Non-numeric sizes fail in parseInt.
     */
    public static LargeIconAsset parseCatalogEntry(String str) {
        List list = StringsKt.split(str, new char[]{'\t'}, false, 6);

        if (list.size() == 4) {
            if (LargeIconCatalog.isValidResourcePath((String) list.get(0))) {
                CharSequence checksum = (CharSequence) list.get(3);
                Pattern pattern = Pattern.compile("[0-9a-f]{64}");
                if (pattern.matcher(checksum).matches()) {
                    String path = (String) list.get(0);
                    int width = Integer.parseInt((String) list.get(1));
                    int height = Integer.parseInt((String) list.get(2));
                    String hash = (String) list.get(3);
                    LargeIconAsset asset = new LargeIconAsset(width, height, path, hash);
                    // Each side must lie in 1 to 2048. The asset is built before this check but is
                    // returned only when the check passes.
                    if (1 <= width && width < 2049 && 1 <= height && height < 2049) {
                        return asset;
                    }
                    Intrinsics.throwIllegalArgument("Invalid large-icon catalog dimensions");
                    return null;
                }
            }
        }
        Intrinsics.throwIllegalArgument("Invalid large-icon catalog entry");
        return null;
    }

    public final void applyPatch(InputStream inputStream, List<LargeIconAsset> list, LargeIconBackupStore largeIconBackupStore, File file, ReflectiveTask reflectiveTask) throws IOException, NoSuchAlgorithmException {
        try {
            DataInputStream dataInputStream;
            // An already buffered stream is used as it is. Any other stream gets an 8 KiB buffer.
            if (inputStream instanceof BufferedInputStream) {
                dataInputStream = new DataInputStream((BufferedInputStream) inputStream);
            } else {
                dataInputStream = new DataInputStream(new BufferedInputStream(inputStream, 8192));
            }

            if (dataInputStream.readInt() != 1) {
                Intrinsics.throwIllegalArgument("Unknown large-icon patch version");
                return;
            }
            // The digest covers every catalog field in list order. A patch made for a different
            // list, or the same list reordered, fails here before anything is written.
            if (!Intrinsics.areEqual(dataInputStream.readUTF(), computeDigest(list))) {
                Intrinsics.throwIllegalState("Themes changed the large-icon resources during rendering");
                return;
            }

            int readInt = dataInputStream.readInt();
            // The count may be zero, which writes nothing and calls cleanUp with an empty set. It
            // may not exceed the number of known assets.
            if (readInt < 0 || readInt > list.size()) {
                Intrinsics.throwIllegalArgument("Large-icon patch contains an invalid icon count");
                return;
            }

            int count = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list, 10));
            if (count < 16) {
                count = 16;
            }
            // Maps path to asset. If the list holds the same path twice, the later asset wins.
            LinkedHashMap<String, LargeIconAsset> linkedHashMap = new LinkedHashMap<>(count);
            for (LargeIconAsset listed : list) {
                linkedHashMap.put(listed.path, listed);
            }
            LinkedHashMap<LargeIconAsset, File> linkedHashMap2 = new LinkedHashMap<>();
            byte[] bArr = new byte[65536];
            long totalSize = 0;
            for (int i = 0; i < readInt; i++) {
                LargeIconAsset asset = linkedHashMap.get(dataInputStream.readUTF());
                if (asset == null) {
                    Intrinsics.throwIllegalState("Unknown large-icon resource");
                    return;
                }
                if (linkedHashMap2.containsKey(asset)) {
                    Intrinsics.throwIllegalArgument("Large-icon patch contains a duplicate resource");
                    return;
                }
                // Each icon must be 1 to 8388608 bytes, and the running total at most 402653184.
                // For example, 48 icons of 8388608 bytes each reach the limit exactly, and a 49th
                // fails. A negative size fails the first test.
                int readInt2 = dataInputStream.readInt();
                long size = readInt2;
                totalSize += size;
                if (1 <= size && size < 8388609L && totalSize <= 402653184L) {
                    // Staging files are named by their index in the patch, so their names are
                    // unique within the staging directory.
                    File file2 = new File(file, String.valueOf(i));
                    FileOutputStream fileOutputStream = new FileOutputStream(file2);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 8192);
                    int remaining = readInt2;
                    // Copies in chunks of at most 64 KiB. readFully fails on a short stream. On
                    // any error the output is closed and the error rethrown.
                    while (remaining > 0) {
                        try {
                            int min = Math.min(remaining, 65536);
                            dataInputStream.readFully(bArr, 0, min);
                            bufferedOutputStream.write(bArr, 0, min);
                            remaining -= min;
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(bufferedOutputStream, th);
                            throw th;
                        }
                    }
                    bufferedOutputStream.close();
                    // The image written to disk must report exactly the catalog width and height.
                    Pair readIconSize = LargeIconCatalog.readIconSize(file2);
                    Integer width = asset.width;
                    Integer height = asset.height;
                    if (!Intrinsics.areEqual(readIconSize, new Pair(width, height))) {
                        Intrinsics.throwIllegalState("Large-icon dimensions changed");
                        return;
                    }
                    linkedHashMap2.put(asset, file2);
                } else {
                    Intrinsics.throwIllegalArgument("Large-icon patch contains an invalid image or exceeds the size limit");
                    return;
                }
            }

            // Any byte after the last icon rejects the whole patch.
            if (dataInputStream.read() != -1) {
                Intrinsics.throwIllegalArgument("Large-icon patch contains unexpected trailing data");
                return;
            }

            // This runs only once every icon is staged and verified, and before any installed file
            // is touched.
            reflectiveTask.invoke();
            // Installs in patch order.
            for (Map.Entry<LargeIconAsset, File> entry : linkedHashMap2.entrySet()) {
                LargeIconAsset asset = entry.getKey();
                File renderedFile = entry.getValue();
                String str = asset.path;
                String str2 = asset.checksum;
                File workspaceDir = largeIconBackupStore.scratchDir;

                if (!LargeIconCatalog.isValidResourcePath(str) || !LargeIconBackupStore.HASH_PATTERN.matches(str2)) {
                    Intrinsics.throwIllegalArgument("Invalid large-icon resource path or checksum");
                    return;
                }
                File file3 = LargeIconCatalog.resolveResourcePath(largeIconBackupStore.activeRoot, str);
                boolean z = false;
                // An icon is replaced only if the installed file exists and still has the catalog
                // checksum. Otherwise z stays false and the check below decides.
                if (file3 != null && Intrinsics.areEqual(LargeIconBackupStore.fileChecksum(file3), str2)) {
                    if (!Files.isRegularFile(renderedFile.toPath(), LinkOption.NOFOLLOW_LINKS)) {
                        Intrinsics.throwIllegalArgument("Rendered large icon is missing or invalid");
                        return;
                    }
                    String str3 = LargeIconCatalog.sha256Hex(renderedFile);
                    // If the rendered icon already equals the catalog checksum, nothing is
                    // installed, and the final check accepts it.
                    if (!str3.equals(str2)) {
                        largeIconBackupStore.ensureDirectory(workspaceDir);
                        // Each resource gets its own backup directory, named from its path.
                        File file4 = new File(workspaceDir, LargeIconBackupStore.computeEntryName(str));
                        largeIconBackupStore.ensureDirectory(file4);
                        BackupRecord original = LargeIconBackupStore.readBackupRecord(file4);
                        if (original != null && !original.resourcePath.equals(str)) {
                            Intrinsics.throwIllegalState("Large-icon backup points to another resource");
                            return;
                        }

                        // The temp file only reserves a unique name. It is deleted at once so that
                        // a hard link to the installed icon can take that name.
                        File createTempFile = File.createTempFile("work-", ".tmp", file4);
                        File linked = null;
                        try {
                            Files.delete(createTempFile.toPath());
                            boolean isLinked = true;
                            try {
                                Files.createLink(createTempFile.toPath(), file3.toPath());
                            } catch (NoSuchFileException unused) {
                                // the installed icon vanished, so there is nothing to replace
                                isLinked = false;
                            }
                            if (isLinked) {
                                linked = largeIconBackupStore.resolveOwnedFile(str, createTempFile, str2);
                            }
                        } catch (Throwable th2) {
                            // On any failure during linking, the reserved name is removed before
                            // rethrowing.
                            Files.deleteIfExists(createTempFile.toPath());
                            throw th2;
                        }
                        if (linked != null) {
                            try {
                                File file5 = null;
                                // An existing backup is reused only when owned-<checksum>.png is
                                // the same regular file as the new link.
                                if (original != null) {
                                    file5 = new File(file4, "owned-" + str2 + ".png");
                                    if (!LargeIconBackupStore.isSameRegularFile(createTempFile, file5)) {
                                        file5 = null;
                                    }
                                }

                                if (file5 == null) {
                                    // With nothing to reuse, everything but the link is cleared
                                    // and a fresh record is written for this path and checksum.
                                    largeIconBackupStore.deleteUnlisted(file4, Collections.singleton(createTempFile));
                                    largeIconBackupStore.writeRecord(file4, createTempFile, str, str2);
                                } else {
                                    if (original == null) {
                                        throw new IllegalStateException("Required value was null.");
                                    }
                                    LargeIconBackupStore.originalFile(file4, original);
                                    // Keeps the link, the owned file and both original-file names,
                                    // and deletes everything else in the backup directory.
                                    largeIconBackupStore.deleteUnlisted(file4, SetsKt.setOf(new File[]{createTempFile, file5, new File(file4, "original-v1"), new File(file4, "original.png")}));
                                }

                                // The rendered bytes are staged in a second temp file and
                                // hard-linked as owned-<rendered hash>.png. The directory is
                                // synced and then publish reports whether the replacement took
                                // effect. The temp name is always removed, and the owned link
                                // keeps the data.
                                File createTempFile2 = File.createTempFile("work-", ".tmp", file4);
                                try {
                                    largeIconBackupStore.stageFile(createTempFile2, renderedFile, createTempFile, str3);
                                    Files.createLink(new File(file4, "owned-" + str3 + ".png").toPath(), createTempFile2.toPath());
                                    largeIconBackupStore.syncDirectory.invoke(file4);
                                    z = largeIconBackupStore.publish(createTempFile, createTempFile2, str, str2);
                                } finally {
                                    Files.deleteIfExists(createTempFile2.toPath());
                                }
                            } catch (Throwable th3) {
                                Files.deleteIfExists(createTempFile.toPath());
                                throw th3;
                            }
                        }
                        // Removes the link on the success path too.
                        Files.deleteIfExists(createTempFile.toPath());
                    }
                }
                // When nothing was published, the rendered file must already carry the catalog
                // checksum. Otherwise installation fails and names the path.
                if (!z && !LargeIconCatalog.sha256Hex(renderedFile).equals(str2)) {
                    throw new IllegalStateException(MiscUtil.concatThree("Themes replaced ", asset.path, " during installation").toString());
                }
            }

            // Collects the path of every patched asset, in patch order, for cleanUp.
            LinkedHashSet<String> installedPaths = new LinkedHashSet<>();
            for (LargeIconAsset installed : linkedHashMap2.keySet()) {
                installedPaths.add(installed.path);
            }
            largeIconBackupStore.cleanUp(installedPaths);
        } catch (Throwable th) {
            // Any throwable leaves this method unchanged, even a checked one, without being
            // declared.
            throw sneakyThrow(th);
        }
    }

    public final String computeDigest(List list) throws NoSuchAlgorithmException {
        // Hashes the describe lines joined by newlines with SHA-256 and returns the digest as hex.
        // For two assets the input is "a\t1\t1\th1\nb\t2\t2\th2". A limit of -1 means nothing is
        // truncated.
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = CollectionsKt.joinToString(list, "\n", "", "", -1, "...",
                (Function1<LargeIconAsset, String>) this::describe
                ).getBytes(Charsets.UTF_8);
        byte[] digest = messageDigest.digest(bytes);
        return MonoIconThemeArchive.toHex(digest);
    }

    /**
     * One asset as computeDigest sees it: its four catalog fields, tab-separated in the order that
     * parseCatalogEntry reads (path, width, height, checksum).
     */
    public final String describe(LargeIconAsset asset) {
        return asset.path + "\t" + asset.width + "\t" + asset.height + "\t" + asset.checksum;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
