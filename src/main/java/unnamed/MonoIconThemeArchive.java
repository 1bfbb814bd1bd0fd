/*
 * Builds, reads and checks icon theme ZIP archives that carry a metadata entry listing package
 * names and, per icon, its path and SHA-256 digest. writePatchArchive turns rendered PNG files
 * into a patch archive, and writeThemeArchive merges such a patch with an earlier theme and an
 * optional original archive into one output archive. Both writers name icon entries with
 * buildIconPaths, move bytes with copyStream and finish by adding the metadata entry through
 * writeMetadata, while readThemeMetadata parses and checks that entry on the read side. Size,
 * count and path limits come from static constants shared across the methods.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.invoke.VarHandle;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.LongRange;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Validation, reading and rebuilding of MonoIcon theme archives and theme patches.
 */
public final class MonoIconThemeArchive {
    /**
     * Matched against whole strings with Regex.matches: package names in metadata and patch input,
     * and icon digests in metadata lines.
     */
    public static final Regex PACKAGE_NAME_PATTERN = new Regex("");
    public static final Regex DIGEST_PATTERN = new Regex("");
    /**
     * Bytes every accepted PNG must start with; its length is also the smallest icon entry size
     * readThemeMetadata accepts.
     */
    public static final byte[] PNG_SIGNATURE = {};

    /**
     * Presence of this entry is what isThemeArchive tests for, and an original archive holding it
     * is rejected.
     */
    private static final String METADATA_PATH = "META-INF/monoicon-theme-v1.tsv";
    /**
     * Icons that lose a shared path in buildIconPaths are stored under this prefix, so original
     * archives may not use it.
     */
    private static final String ALTERNATE_PREFIX = "META-INF/monoicon-theme-alternates/";
    /**
     * Every icon path must start with this prefix (see validateIconPath).
     */
    private static final String ICON_PREFIX = "res/drawable-xxhdpi/";
    /**
     * When the original archive has no such entry, writeThemeArchive adds one containing an empty
     * IconTransform element.
     */
    private static final String TRANSFORM_CONFIG = "transform_config.xml";

    /**
     * 384 MiB cap on each written archive, on each entry size in an original archive and on the
     * summed rendered icon sizes; twice this value caps the total expanded size of an original
     * archive.
     */
    private static final long MAX_ARCHIVE_BYTES = 384L * 1024L * 1024L;
    /**
     * Upper bound on icon entries; readThemeMetadata and writePatchArchive each compare against it
     * at their own call sites.
     */
    private static final int MAX_ICON_REFERENCES = 32_768;
    /**
     * Size and dimension bounds applied by isValidPng; the byte cap also bounds icon entries in
     * readThemeMetadata.
     */
    private static final long MAX_PNG_BYTES = 8L * 1024L * 1024L;
    private static final long MIN_PNG_BYTES = 57L;
    private static final int MAX_PNG_DIMENSION = 4_096;
    /**
     * Applied both to the stored entry size when reading and to the encoded byte count when
     * writing metadata.
     */
    private static final long MAX_METADATA_BYTES = 6L * 1024L * 1024L;
    /**
     * PNG chunk types IHDR and IEND as big-endian ints, plus the fixed CRC that an empty IEND
     * chunk always has under the PNG standard.
     */
    private static final int PNG_CHUNK_IHDR_INT = 0x49484452;
    private static final int PNG_CHUNK_IEND_INT = 0x49454E44;
    private static final int PNG_CHUNK_IEND_CRC = 0xAE426082;

    public static void copyEntry(
        ZipFile source,
        ZipEntry original,
        java.util.zip.ZipOutputStream output,
        String name,
        String expectedSha256
    ) throws IOException, NoSuchAlgorithmException {
        // Keep the original entry's metadata when the name is unchanged.
        ZipEntry entry = Intrinsics.areEqual(name, original.getName()) ? new ZipEntry(original) : new ZipEntry(name);
        // A copy made with new ZipEntry(original) keeps the source's compressed size, which would
        // not match the recompressed data; stored entries keep their size and CRC, which the
        // copied bytes must still match.
        if (entry.getMethod() == ZipEntry.DEFLATED) {
            // Let the output stream compute the compressed size.
            entry.setCompressedSize(-1L);
        }
        output.putNextEntry(entry);

        CRC32 crc = new CRC32();
        // The digest is only computed when an expected value is supplied; copies from the original
        // archive pass null and are checked by CRC alone.
        MessageDigest digest = expectedSha256 == null ? null : MessageDigest.getInstance("SHA-256");
        try (InputStream input = source.getInputStream(original)) {
            // copyStream throws if the source yields fewer or more bytes than the entry's declared
            // size.
            copyStream(input, output, original.getSize(), crc, digest);
        }
        // Verify the copied bytes against the entry CRC and, if given, the expected digest.
        if (crc.getValue() != original.getCrc() || (digest != null && !toHex(digest.digest()).equals(expectedSha256))) {
            throw new IOException("Theme entry checksum mismatch");
        }
        // The entry is closed only after both checks pass; a mismatch throws before closeEntry.
        output.closeEntry();
    }

    /**
     * Produces two lowercase hex digits per byte, high nibble first; masking with 0xff stops sign
     * extension, so byte -91 gives 165, then 165 >>> 4 = 10 is 'a' and -91 & 0xf = 5 is '5',
     * yielding "a5". copyEntry compares this output with String.equals, so the stored digest must
     * be lowercase.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            builder.append("0123456789abcdef".charAt((value & 0xff) >>> 4));
            builder.append("0123456789abcdef".charAt(value & 0xf));
        }
        return builder.toString();
    }

    /**
     * Returns true only for a regular file that opens as a ZIP and contains the metadata entry; a
     * file that is not a valid ZIP makes the ZipFile constructor throw instead of returning false.
     */
    public static boolean isThemeArchive(File file) throws IOException {
        if (file.isFile()) {
            try (ZipFile archive = new ZipFile(file)) {
                ZipEntry metadata = archive.getEntry(METADATA_PATH);
                return metadata != null;
            }
        }
        return false;
    }

    /**
     * Checks only the file size, the signature, a leading IHDR chunk and a trailing empty IEND
     * chunk; the chunks between them are not read, and any IOException yields false.
     */
    public static boolean isValidPng(File source) {
        if (!source.isFile()) {
            return false;
        }
        long length = source.length();
        if (length < MIN_PNG_BYTES || length > MAX_PNG_BYTES) {
            return false;
        }
        try {
            RandomAccessFile input = new RandomAccessFile(source, "");
            try {
                byte[] signature = new byte[PNG_SIGNATURE.length];
                input.readFully(signature);
                if (!Arrays.equals(signature, PNG_SIGNATURE)) {
                    return false;
                }
                // The PNG standard fixes IHDR's data length at 13, and readInt reads big-endian as
                // PNG stores it.
                int ihdrLength = input.readInt();
                if (ihdrLength != 13 || input.readInt() != PNG_CHUNK_IHDR_INT) {
                    return false;
                }
                // Width and height are the first two fields of IHDR; a value at or above 2^31
                // reads as negative and fails the width < 1 or height < 1 test.
                int width = input.readInt();
                int height = input.readInt();
                if (width < 1 || width > MAX_PNG_DIMENSION || height < 1 || height > MAX_PNG_DIMENSION) {
                    return false;
                }
                // The last 12 bytes must be a complete empty IEND chunk (zero length, type, fixed
                // CRC), so any bytes after IEND make the file fail.
                input.seek(input.length() - 12L);
                return input.readInt() == 0 && input.readInt() == PNG_CHUNK_IEND_INT
                    && input.readInt() == PNG_CHUNK_IEND_CRC;
            } finally {
                input.close();
            }
        } catch (IOException ignored) {
            return false;
        }
    }

    /**
     * Builds the merged theme archive in {@code output} from the original archive, the existing
     * theme and the new theme, and returns what should be done with the result.
     */
    public static ThemeArchiveAction writeThemeArchive(
        File originalSource,
        File existingTheme,
        File newTheme,
        boolean customThemeActive,
        File output
    ) throws IOException, NoSuchAlgorithmException {
        // The new theme must parse through readThemeMetadata before anything is written.
        try (ZipFile replacement = new ZipFile(newTheme)) {
            ThemeMetadata replacementMetadata = readThemeMetadata(replacement);

            // Try-with-resources accepts a null resource and skips closing it, so a missing
            // existing theme needs no special case.
            try (ZipFile theme = existingTheme == null ? null : new ZipFile(existingTheme)) {
                Map<IconKey, String> themeIcons = theme == null ? null : readThemeMetadata(theme).icons;
                // Stays empty when customThemeActive is true, so the result then holds only the
                // new theme's icons and the existing ones are dropped.
                Map<IconKey, String> baseIcons = (Map<IconKey, String>) (Map<?, ?>) MapsKt.emptyMap();
                if (themeIcons == null) {
                    themeIcons = baseIcons;
                }

                // Example: existing icons {a:x, b:y}, new theme declaring package a with icon a:z;
                // here desiredIcons becomes {b:y, a:z}, while with customThemeActive it would be
                // just {a:z}.
                if (!customThemeActive) {
                    // Keep existing icons only for packages that the new theme does not cover.
                    LinkedHashMap<IconKey, String> keptIcons = new LinkedHashMap<IconKey, String>();
                    baseIcons = keptIcons;
                    for (Map.Entry<IconKey, String> icon : themeIcons.entrySet()) {
                        if (!replacementMetadata.packageNames.contains(icon.getKey().packageName)) {
                            keptIcons.put(icon.getKey(), icon.getValue());
                        }
                    }
                }
                Map<IconKey, String> desiredIcons = new LinkedHashMap<>(baseIcons);
                desiredIcons.putAll(replacementMetadata.icons);
                // Map equality ignores order, so the same icons and digests in another order still
                // give NONE; with no existing theme and an empty new theme both maps are empty and
                // NONE wins before RESTORE is tested.
                if (desiredIcons.equals(themeIcons)) {
                    return ThemeArchiveAction.NONE;
                }
                // Reached only when the existing theme had icons and the merge removes all of
                // them.
                if (desiredIcons.isEmpty()) {
                    return ThemeArchiveAction.RESTORE;
                }

                // Paths depend on which keys share an icon path, so each archive's entry names are
                // recomputed from that archive's own key set: the output uses the full desired
                // set, while entries are looked up by the sets the new and existing archives were
                // written with.
                Map<IconKey, String> baseIconPaths = buildIconPaths(desiredIcons.keySet());
                Set<String> reservedBaseIconPaths = CollectionsKt.toSet(baseIconPaths.values());
                Map<IconKey, String> themeIconPaths = buildIconPaths(replacementMetadata.icons.keySet());
                Map<IconKey, String> restoredIconPaths = buildIconPaths(themeIcons.keySet());

                try (java.util.zip.ZipOutputStream zip =
                    new java.util.zip.ZipOutputStream(
                        new BufferedOutputStream(new FileOutputStream(output), 8192)
                    )) {
                    zip.setLevel(Deflater.BEST_SPEED);
                    try (ZipFile source = originalSource == null ? null : new ZipFile(originalSource)) {
                        if (source != null) {
                            // May stop through Failures.invalid before any original entry is
                            // copied.
                            validateOriginalArchive(source);
                            String comment = source.getComment();
                            if (comment != null) {
                                zip.setComment(comment);
                            }

                            Enumeration<? extends ZipEntry> entries = source.entries();
                            while (entries.hasMoreElements()) {
                                ZipEntry entry = entries.nextElement();
                                // Original entries whose name equals an output icon path are
                                // skipped, so the themed icon takes that name without a duplicate
                                // entry.
                                if (!reservedBaseIconPaths.contains(entry.getName())) {
                                    copyEntry(source, entry, zip, entry.getName(), null);
                                }
                            }
                        }

                        // Add an empty transform config unless the original archive has one.
                        if ((source != null ? source.getEntry(TRANSFORM_CONFIG) : null) == null) {
                            zip.putNextEntry(new ZipEntry(TRANSFORM_CONFIG));
                            zip.write("<IconTransform/>".getBytes(Charsets.UTF_8));
                            zip.closeEntry();
                        }
                    }

                    // An icon comes from the new theme when its metadata has the key, otherwise
                    // from the existing theme.
                    for (Map.Entry<IconKey, String> icon : desiredIcons.entrySet()) {
                        IconKey key = icon.getKey();
                        String digest = icon.getValue();
                        boolean replaces = replacementMetadata.icons.containsKey(key);
                        ZipFile sourceArchive = replaces ? replacement : theme;
                        // When theme is null, themeIcons is empty, so every desired key comes from
                        // the new theme and this branch is not taken.
                        if (sourceArchive == null) {
                            throw new IllegalStateException("Required value was null.");
                        }
                        String sourcePath =
                            replaces
                            ? MapsKt.getValue(themeIconPaths, key)
                            : MapsKt.getValue(restoredIconPaths, key);
                        ZipEntry sourceEntry = sourceArchive.getEntry(sourcePath);
                        if (sourceEntry == null) {
                            throw new IllegalArgumentException("Theme archive is missing " + sourcePath);
                        }
                        // The icon is renamed to its output path and its SHA-256 is checked
                        // against the digest recorded in metadata.
                        copyEntry(sourceArchive, sourceEntry, zip, MapsKt.getValue(baseIconPaths, key), digest);
                    }

                    // Packages are collected from the surviving icons only, so a package declared
                    // without icons in the new theme is not listed in the output metadata.
                    List<String> packageNames = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(desiredIcons.keySet(), 10));
                    for (IconKey icon : desiredIcons.keySet()) {
                        packageNames.add(icon.packageName);
                    }
                    writeMetadata(
                        zip,
                        new ThemeMetadata(CollectionsKt.toSet(packageNames), desiredIcons)
                    );
                }

                // Checked after the ZipOutputStream is closed, so the file length is final.
                if (output.length() > MAX_ARCHIVE_BYTES) {
                    throw new IllegalArgumentException("Theme archive exceeds size limit");
                }
                return ThemeArchiveAction.INSTALL;
            }
        }
    }

    /**
     * Returns the declared package names and an insertion-ordered map from (package, icon path) to
     * digest; any rule violation calls Failures.invalid and returns null.
     */
    public static ThemeMetadata readThemeMetadata(ZipFile archive) throws IOException {
        if (archive.size() > 65538) {
            Failures.invalid("MonoIcon theme archive contains too many files");
            return null;
        }

        ZipEntry metadata = archive.getEntry(METADATA_PATH);
        if (metadata == null) {
            Failures.invalid("Missing MonoIcon theme metadata");
            return null;
        }
        // getSize returns -1 when the size is unknown, which fails this check.
        long metadataLength = metadata.getSize();
        if (metadataLength < 0L || metadataLength > MAX_METADATA_BYTES) {
            Failures.invalid("MonoIcon theme metadata has an invalid size");
            return null;
        }

        HashSet<String> packageNames = new HashSet<String>();
        LinkedHashMap<IconKey, String> icons = new LinkedHashMap<IconKey, String>();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream input = archive.getInputStream(metadata)) {
            // Reads exactly the declared size; copyStream throws if the stream is shorter or
            // longer.
            copyStream(input, bytes, metadataLength, null, null);
        }

        Iterator<?> lines = SequencesKt.filter(
            StringsKt.lineSequence(bytes.toString(Charsets.UTF_8.name())), LineFilter.INSTANCE
        ).iterator();
        while (lines.hasNext()) {
            // The first field is the package name; a one-field line declares a package, and a
            // three-field line names an icon as package, icon path and digest. An icon line is
            // accepted only if its package was declared on an earlier line.
            List<String> fields = StringsKt.split((String) lines.next(), new char[]{}, false, 0);
            String packageName = CollectionsKt.first(fields);
            if (packageName.length() < 1 || packageName.length() > 255 || !PACKAGE_NAME_PATTERN.matches(packageName)) {
                Failures.invalid("Invalid theme package name");
                return null;
            } else if (fields.size() == 1) {
                if (!packageNames.add(packageName)) {
                    Failures.invalid("MonoIcon theme metadata contains a duplicate package");
                    return null;
                }
            } else if (fields.size() == 3 && packageNames.contains(packageName) && DIGEST_PATTERN.matches(fields.get(2))) {
                validateIconPath(packageName, fields.get(1));
                // Up to 32,768 icons are stored; the next one, or a repeated key, falls through to
                // the failure below.
                if (icons.size() < MAX_ICON_REFERENCES) {
                    IconKey key = new IconKey();
                    key.packageName = packageName;
                    key.activityName = fields.get(1);
                    // Keeps the two field writes ordered before later stores, such as inserting
                    // the key into the map.
                    VarHandle.storeStoreFence();
                    // put returns the earlier digest for a repeated package and path pair, which
                    // is treated as a duplicate.
                    if (icons.put(key, fields.get(2)) == null) {
                        continue;
                    }
                }
                Failures.invalid("MonoIcon theme metadata contains too many or duplicate icon entries");
                return null;
            } else {
                Failures.invalid("MonoIcon theme metadata contains an invalid icon entry");
                return null;
            }
        }

        // Every listed icon must exist at its computed path, alternates included, with a size from
        // the signature length up to MAX_PNG_BYTES; an unknown size (-1) fails the lower bound.
        for (String path : buildIconPaths(icons.keySet()).values()) {
            LongRange validSizes = new LongRange(PNG_SIGNATURE.length, MAX_PNG_BYTES);
            ZipEntry entry = archive.getEntry(path);
            Long entryLength = entry == null ? null : entry.getSize();
            if (entryLength == null || entryLength < validSizes.getFirst() || entryLength > validSizes.getLast()) {
                Failures.invalid("MonoIcon theme archive contains a missing or invalid icon file");
                return null;
            }
        }
        return new ThemeMetadata(packageNames, icons);
    }

    /**
     * Returns a path for each key, using the key's activityName as the base path.
     */
    public static Map<IconKey, String> buildIconPaths(Set<IconKey> references) {
        // Icons that share a path keep it for the longest package name; the others move under the
        // alternates folder, one subfolder per package.
        Map<IconKey, String> paths = new LinkedHashMap<IconKey, String>(8);
        LinkedHashMap<String, List<IconKey>> iconsByPath = new LinkedHashMap<String, List<IconKey>>();
        for (IconKey icon : references) {
            List<IconKey> icons = iconsByPath.get(icon.activityName);
            if (icons == null) {
                icons = new ArrayList<IconKey>();
                iconsByPath.put(icon.activityName, icons);
            }
            icons.add(icon);
        }

        for (Map.Entry<String, List<IconKey>> path : iconsByPath.entrySet()) {
            String basePath = path.getKey();
            List<IconKey> icons = path.getValue();
            Iterator<IconKey> iterator = icons.iterator();
            if (!iterator.hasNext()) {
                Failures.noElement();
                return null;
            }
            IconKey longest = iterator.next();
            int longestLength = longest.packageName.length();
            while (iterator.hasNext()) {
                IconKey candidate = iterator.next();
                int candidateLength = candidate.packageName.length();
                // The strict comparison keeps the first key in iteration order when lengths tie.
                if (longestLength < candidateLength) {
                    longest = candidate;
                    longestLength = candidateLength;
                }
            }
            for (IconKey icon : icons) {
                // Example: keys (com.a, res/drawable-xxhdpi/x.png) and (com.bb, the same path)
                // give com.bb that path and com.a META-INF/monoicon-theme-alternates/com.a/x.png.
                paths.put(
                    icon,
                    Intrinsics.areEqual(icon, longest)
                    ? basePath
                    : ALTERNATE_PREFIX + icon.packageName + "/" + StringsKt.removePrefix(basePath, ICON_PREFIX)
                );
            }
        }

        return MapsKt.toMap(paths);
    }

    /**
     * Copies exactly bytesToRead bytes, feeding the optional CRC and digest, then requires end of
     * stream; with 20,000 bytes it reads 16,384 and then 3,616, and with zero or a negative count
     * it only checks for end of stream.
     */
    public static void copyStream(
        InputStream input,
        OutputStream output,
        long bytesToRead,
        CRC32 crc,
        MessageDigest digest
    ) throws IOException {
        byte[] buffer = new byte[16 * 1024];
        long remaining = bytesToRead;
        while (remaining > 0L) {
            // The cast is safe because the requested count never exceeds the 16 KiB buffer.
            int read = input.read(buffer, 0, (int) Math.min(buffer.length, remaining));
            // A read of zero bytes counts as truncation, as does end of stream.
            if (read <= 0) {
                throw new IOException("Truncated theme resource");
            }
            output.write(buffer, 0, read);
            if (crc != null) {
                crc.update(buffer, 0, read);
            }
            if (digest != null) {
                digest.update(buffer, 0, read);
            }
            remaining -= read;
        }
        if (input.read() != -1) {
            throw new IOException("Oversized theme resource");
        }
    }

    public static void validateOriginalArchive(ZipFile archive) {
        // A valid pack/patch base cannot already claim MonoIcon's reserved metadata namespace.
        if (archive.getEntry(METADATA_PATH) != null) {
            Failures.invalid("Original theme already has MonoIcon metadata");
            return;
        }
        if (archive.size() > 32768) {
            Failures.invalid("Original theme archive contains too many files");
            return;
        }

        HashSet<String> names = new HashSet<String>();
        long expandedBytes = 0L;
        Enumeration<? extends ZipEntry> entries = archive.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            // Rejects empty names, names over 1,024 characters and names seen before in this
            // archive.
            if (name.length() == 0 || name.length() > 1024 || !names.add(name)) {
                Failures.invalid("Original theme archive contains a duplicate or invalid file name");
                return;
            } else if (StringsKt.startsWith(name, ALTERNATE_PREFIX, false)) {
                Failures.invalid("Original theme contains reserved MonoIcon resources");
                return;
            } else if (StringsKt.startsWith(name, '/', false) || StringsKt.contains(name, '\\', false)) {
                Failures.invalid("Original theme archive contains an invalid file path");
                return;
            } else {
                // Rejects control characters, meaning anything below a space.
                for (int index = 0; index < name.length(); index += 1) {
                    if (name.charAt(index) < ' ') {
                        Failures.invalid("Original theme archive contains an invalid file path");
                        return;
                    }
                }
                // One trailing '/' is dropped so directory entries pass; empty, '.' and '..'
                // segments are rejected.
                for (String segment : StringsKt.split(StringsKt.removeSuffix(name, "/"), new char[]{}, false, 0)) {
                    if (Intrinsics.areEqual(segment, "..") || Intrinsics.areEqual(segment, ".") || segment.length() == 0) {
                        Failures.invalid("Original theme archive contains an invalid file path");
                        return;
                    }
                }
                // Unknown sizes (-1) and entries over the archive cap are rejected.
                long entrySize = entry.getSize();
                if (entrySize < 0L || entrySize > MAX_ARCHIVE_BYTES || entry.getCompressedSize() < 0L || entry.getCompressedSize() > MAX_ARCHIVE_BYTES
                ) {
                    Failures.invalid("Original theme archive contains a file of invalid size");
                    return;
                }
                // Bound decompression before writing the output.
                expandedBytes += entry.getSize();
                // The total uncompressed size may reach at most 768 MiB.
                if (expandedBytes > MAX_ARCHIVE_BYTES * 2L) {
                    Failures.invalid("Original theme archive exceeds the expanded size limit");
                    return;
                }
                // Locale.ROOT makes the uppercase comparison independent of the default locale.
                String upperName = name.toUpperCase(Locale.ROOT);
                if (StringsKt.startsWith(upperName, "", false)) {
                    List<String> suffixes = CollectionsKt.listOf(new String[]{"", "", "", ""});
                    for (String suffix : suffixes) {
                        if (StringsKt.endsWith(upperName, suffix, false)) {
                            Failures.invalid("Signed theme archive");
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns normally when the path is acceptable; otherwise it calls Failures.invalid.
     */
    public static void validateIconPath(String packageName, String path) {
        if (path.length() > 1024 || !StringsKt.startsWith(path, ICON_PREFIX, false) || !StringsKt.endsWith(path, ".png", false)) {
            Failures.invalid("Invalid icon path in MonoIcon theme archive");
            return;
        }
        // The icon file name is the package name itself, or starts with it followed by '#' or '.'.
        String iconName = StringsKt.removeSuffix(StringsKt.removePrefix(path, ICON_PREFIX), ".png");
        // Example: for package com.ex, res/drawable-xxhdpi/com.ex.png matches outright;
        // com.ex#Main.png gives the component name Main, and com.ex.Foo.png checks the whole icon
        // name com.ex.Foo.
        if (!iconName.equals(packageName)) {
            String activityName = StringsKt.startsWith(iconName, packageName + "#", false)
                ? StringsKt.substringAfter(iconName, '#', iconName)
                : iconName;
            if (!StringsKt.startsWith(iconName, packageName + "#", false)
                && !StringsKt.startsWith(iconName, packageName + ".", false)) {
                Failures.invalid("Icon path does not match its package name");
                return;
            }
            // Each component must be a non-empty Java identifier.
            for (String component : StringsKt.split(activityName, new char[]{}, false, 0)) {
                if (component.length() <= 0 || !Character.isJavaIdentifierStart(component.charAt(0))) {
                    Failures.invalid("Invalid theme component name");
                    return;
                }
                for (int index = 0; index < component.length(); index++) {
                    char c = component.charAt(index);
                    // Identifier-ignorable characters are rejected even though
                    // isJavaIdentifierPart accepts them.
                    if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)) {
                        Failures.invalid("Invalid theme component name");
                        return;
                    }
                }
            }
        }
    }

    public static void writeMetadata(java.util.zip.ZipOutputStream output, ThemeMetadata metadata) throws IOException {
        // Sorted package lines first, then one tab-separated line per icon with its digest.
        StringBuilder text = new StringBuilder();
        // Sorting gives a fixed package order; icon lines follow the map's insertion order.
        for (String packageName :
            CollectionsKt.sorted(metadata.packageNames)) {
            text.append(packageName).append('\n');
        }
        for (Map.Entry<IconKey, String> icon : metadata.icons.entrySet()) {
            text.append(icon.getKey().packageName)
                .append('\t')
                .append(icon.getKey().activityName)
                .append('\t')
                .append(icon.getValue())
                .append('\n');
        }
        // The limit applies to the UTF-8 byte count, not to the character count.
        byte[] bytes = text.toString().getBytes(Charsets.UTF_8);
        if (bytes.length > MAX_METADATA_BYTES) {
            Failures.invalid("MonoIcon theme metadata exceeds the size limit");
            return;
        }

        output.putNextEntry(new ZipEntry(METADATA_PATH));
        output.write(bytes);
        output.closeEntry();
    }

    /**
     * Writes rendered PNG icons, keyed by package name and icon path, into a theme patch archive
     * together with its metadata.
     */
    public static void writePatchArchive(
        File destination,
        Map<String, ? extends Map<String, File>> iconsByPackage
    ) throws IOException, NoSuchAlgorithmException {
        // Keys pair each package with an icon path; path checks run before any file is read.
        Map<IconKey, File> rawIcons = new LinkedHashMap<IconKey, File>(8);
        for (Map.Entry<String, ? extends Map<String, File>> icons :
            iconsByPackage.entrySet()) {
            if (icons.getKey().length() < 1 || icons.getKey().length() > 255 || !PACKAGE_NAME_PATTERN.matches(icons.getKey())) {
                Failures.invalid("Invalid theme package name");
                return;
            }
            for (Map.Entry<String, File> icon : icons.getValue().entrySet()) {
                validateIconPath(icons.getKey(), icon.getKey());
                IconKey key = new IconKey();
                key.packageName = icons.getKey();
                key.activityName = icon.getKey();
                VarHandle.storeStoreFence();
                rawIcons.put(key, icon.getValue());
            }
        }
        Map<IconKey, File> files = MapsKt.toMap(rawIcons);
        // A patch with 32,768 or more icons is rejected.
        if (files.size() >= MAX_ICON_REFERENCES) {
            Failures.invalid("Theme patch contains too many icon files");
            return;
        }
        // An icon path shared by several packages is resolved here, so each package's file gets a
        // distinct entry name.
        Map<IconKey, String> iconPaths = buildIconPaths(files.keySet());
        LinkedHashMap<IconKey, String> hashes = new LinkedHashMap<IconKey, String>();

        try (java.util.zip.ZipOutputStream archive =
            new java.util.zip.ZipOutputStream(
                new BufferedOutputStream(new FileOutputStream(destination), 8192)
            )) {
            archive.setLevel(Deflater.BEST_SPEED);
            long expandedBytes = 0L;
            for (Map.Entry<IconKey, File> icon : files.entrySet()) {
                IconKey key = icon.getKey();
                File sourceFile = icon.getValue();
                // The length is read once and used as the exact copy size; if the file changes
                // size before copying, copyStream throws.
                long length = sourceFile.length();
                // This running total counts uncompressed bytes; the compressed archive size is
                // checked after closing.
                expandedBytes += length;
                if (expandedBytes > MAX_ARCHIVE_BYTES) {
                    throw new IllegalArgumentException("Rendered icons exceed the theme patch size limit");
                }
                if (!isValidPng(sourceFile)) {
                    throw new IllegalArgumentException("Invalid rendered PNG for " + key.activityName);
                }

                // A new digest for each icon; its hex form becomes the metadata digest that
                // copyEntry later checks.
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                FileInputStream source = new FileInputStream(sourceFile);
                try (InputStream input = new BufferedInputStream(source, 8192)) {
                    String path = MapsKt.getValue(iconPaths, key);
                    archive.putNextEntry(new ZipEntry(path));
                    copyStream(input, archive, length, null, digest);
                    archive.closeEntry();
                }
                hashes.put(key, toHex(digest.digest()));
            }
            // The package list is every input package, including any whose icon map is empty.
            writeMetadata(archive, new ThemeMetadata(iconsByPackage.keySet(), hashes));
        }

        // Checked after the stream is closed so the length reflects the complete archive.
        if (destination.length() > MAX_ARCHIVE_BYTES) {
            Failures.invalid("Theme patch exceeds the compressed size limit");
        }
    }
}
