/*
 * Builds a catalog of large-icon PNG assets from a theme directory tree described by a JSON config
 * file. scan reads runtime_largeicon.config under the root and checks each entry's package name
 * and path. For each accepted entry it walks the allowed size folders and their drawable folders,
 * expecting one PNG named after the package in each. Each candidate passes path-shape,
 * canonical-path, regular-file, PNG-header and dimension checks before it is hashed with SHA-256.
 * Results are capped in count and total bytes, deduplicated by path and sorted.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LargeIconCatalog {
    /**
     * Needs at least two dot-separated segments, each starting with a letter or underscore, e.g.
     * com.example matches but example alone does not.
     */
    public static final Regex PACKAGE_NAME_REGEX = new Regex("[a-zA-Z_][a-zA-Z_0-9]*(?:\\.[a-zA-Z_][a-zA-Z_0-9]*)+");
    /**
     * Allows an optional -sw720dp and then an optional density, e.g. drawable-sw720dp-xhdpi;
     * drawable-xhdpi-sw720dp does not match.
     */
    public static final Regex DRAWABLE_DIR_REGEX = new Regex("drawable(?:-sw720dp)?(?:-(?:ldpi|mdpi|hdpi|xhdpi|nxhdpi|xxhdpi|xxxhdpi|nodpi))?");

    /**
     * The second path segment must be one of these; scan visits each as a folder under the package
     * directory.
     */
    public static final Set ALLOWED_SIZES = SetsKt.setOf(new String[]{"1x2", "2x1", "2x2"});

    /**
     * Only a malformed path string throws; a joined file whose canonical form differs from its
     * absolute form, as with a symbolic link anywhere including the root, or one that is not a
     * regular file returns null.
     */
    public static File resolveResourcePath(File root, String resourcePath) throws IOException {
        root.getClass();
        resourcePath.getClass();
        if (!isValidResourcePath(resourcePath)) {
            // throwIllegalArgument always throws, so the return after it is never reached.
            Intrinsics.throwIllegalArgument("Invalid large-icon resource path");
            return null;
        }
        File file = new File(root, resourcePath);
        if (!Intrinsics.areEqual(file.getCanonicalFile(), file.getAbsoluteFile())) {
            return null;
        }
        // NOFOLLOW_LINKS makes a symbolic link at the last component fail even if it points to a
        // regular file.
        if (!Files.isRegularFile(file.toPath(), LinkOption.NOFOLLOW_LINKS)) {
            return null;
        }
        return file;
    }

    public static String sha256Hex(File file) throws IOException, NoSuchAlgorithmException {
        long length = file.length();
        // Accepts 1 byte up to 8 MiB (8388608) inclusive; length() returns 0 for empty or missing
        // files, so both are rejected.
        boolean isInRange = 1L <= length && length < 8388609L;
        if (!isInRange) {
            Intrinsics.throwIllegalArgument("Large-icon file has an invalid size");
            return null;
        }

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        FileInputStream fileInputStream = new FileInputStream(file);
        BufferedInputStream input = new BufferedInputStream(fileInputStream, 8192);
        try {
            // The limit is re-checked while reading because the file can grow after length() was
            // taken; more than 8388608 bytes read throws.
            byte[] buffer = new byte[32768];
            long total = 0L;
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                total += (long) read;
                if (total > 8388608L) {
                    throw new IllegalArgumentException("Large-icon file exceeds the size limit");
                }
                digest.update(buffer, 0, read);
            }
        } catch (Throwable thrown) {
            try {
                throw thrown;
            } finally {
                CloseableKt.closeFinally(input, thrown);
            }
        }
        input.close();
        // Lowercase hex of the 32-byte digest, 64 characters.
        String hex = HexFormat.of().formatHex(digest.digest());
        hex.getClass();
        return hex;
    }

    /**
     * Returns (width, height) for a file accepted by isValidPng whose sides are each 1 to 2048
     * pixels, else null; any exception is rethrown unwrapped through sneakyThrow.
     */
    public static Pair readIconSize(File file) {
        try {
            Regex emptyPath = MonoIconThemeArchive.PACKAGE_NAME_PATTERN;
            if (!MonoIconThemeArchive.isValidPng(file)) {
                return null;
            }
            DataInputStream dataInput = new DataInputStream(new FileInputStream(file));
            Pair result;
            try {
                // Width and height follow the PNG signature and IHDR chunk header.
                dataInput.skipNBytes(16L);
                // readInt is big-endian, as PNG stores these fields; a value with the top bit set
                // comes out negative and fails the range test.
                int width = dataInput.readInt();
                int height = dataInput.readInt();
                Pair pair = new Pair(Integer.valueOf(width), Integer.valueOf(height));
                // e.g. 512x1024 passes; 4096x512 or a zero side yields null.
                result = 1 <= width && width < 2049 && 1 <= height && height < 2049 ? pair : null;
            } catch (Throwable thrown) {
                try {
                    throw thrown;
                } finally {
                    CloseableKt.closeFinally(dataInput, thrown);
                }
            }
            dataInput.close();
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A missing config yields an empty list; a present config that is not canonical, not a regular
     * file or wrongly sized throws. Per-entry problems skip just that entry, while invalid JSON,
     * an unreadable res folder, an over-limit catalog or a hashing failure abort the whole scan.
     */
    public static List scan(File root) throws IOException, NoSuchAlgorithmException, JSONException {
        root.getClass();
        File configFile = new File(root, "runtime_largeicon.config");
        Path configPath = configFile.toPath();
        LinkOption[] linkOptions = new LinkOption[1];
        LinkOption linkOption = linkOptions[0] = LinkOption.NOFOLLOW_LINKS;
        // With NOFOLLOW_LINKS a dangling symbolic link still counts as existing, so it goes on to
        // fail the checks below.
        if (Files.notExists(configPath, linkOptions)) {
            return EmptyList.INSTANCE;
        }
        if (!Intrinsics.areEqual(configFile.getCanonicalFile(), configFile.getAbsoluteFile())
                || !Files.isRegularFile(configFile.toPath(), linkOption)) {
            Intrinsics.throwIllegalState("Large-icon theme configuration is not a regular file");
            return null;
        }
        long configSize = configFile.length();
        // Accepts 2 bytes to 512 KiB (524288) inclusive; two bytes is the size of the smallest
        // object, {}.
        boolean sizeInRange = 2L <= configSize && configSize < 524289L;

        if (!sizeInRange) {
            Intrinsics.throwIllegalArgument("Large-icon theme configuration has an invalid size");
            return null;
        }

        String configText = FilesKt.readText(configFile, Charsets.UTF_8);
        JSONObject configJson = new JSONObject(configText);
        ArrayList results = new ArrayList();
        Iterator<String> keys = configJson.keys();
        keys.getClass();
        long totalSize = 0L;

        while (keys.hasNext()) {
            String key = keys.next();
            // Values that are not JSON objects are skipped silently.
            JSONObject entry = configJson.optJSONObject(key);
            if (entry == null) {
                continue;
            }

            String packageName = entry.optString("packageName");
            packageName.getClass();
            if (!PACKAGE_NAME_REGEX.matches(packageName)) {
                continue;
            }
            // A name of 251 characters plus .png makes a 255-character file name.
            if (packageName.length() > 251) {
                continue;
            }
            // A missing isPairApp flag reads as false, so such entries are kept.
            if (entry.optBoolean("isPairApp")) {
                continue;
            }

            File packageRoot = new File(root, packageName);
            String entryPath = entry.optString("path");
            entryPath.getClass();

            // Strip the delimiters from both ends of the configured path.
            char[] delimiters = {'/'};
            // e.g. //data/x// becomes data/x; a path made only of slashes leaves start past end
            // and trims to the empty string.
            int end = entryPath.length() - 1;
            int start = 0;
            boolean trimmingEnd = false;
            while (start <= end) {
                char ch = entryPath.charAt(trimmingEnd ? end : start);
                boolean isDelimiter = false;
                for (char delimiter : delimiters) {
                    if (ch == delimiter) {
                        isDelimiter = true;
                        break;
                    }
                }
                if (!trimmingEnd) {
                    if (!isDelimiter) {
                        trimmingEnd = true;
                        continue;
                    }
                    start++;
                } else {
                    if (!isDelimiter) {
                        break;
                    }
                    end--;
                }
            }
            String trimmed = entryPath.subSequence(start, end + 1).toString();

            // After trimming, "/" plus the path must equal the package directory's absolute path,
            // e.g. root /themes and package a.b need path /themes/a.b, with any number of extra
            // slashes at either end.
            if (!MiscUtil.concatTwo("/", trimmed).equals(packageRoot.getAbsolutePath())) {
                continue;
            }
            // A symbolic link at the package directory or above it fails this comparison and skips
            // the entry.
            if (!Intrinsics.areEqual(packageRoot.getCanonicalFile(), packageRoot.getAbsoluteFile())) {
                continue;
            }

            Iterator sizeIter = ALLOWED_SIZES.iterator();

            while (sizeIter.hasNext()) {
                String sizeToken = (String) sizeIter.next();
                File resDir = new File(packageRoot, sizeToken + "/res");

                if (Intrinsics.areEqual(resDir.getCanonicalFile(), resDir.getAbsoluteFile()) && resDir.isDirectory()) {
                    File parent = resDir.getParentFile();
                    parent.getClass();

                    // The whole size folder is skipped if any of these names exists beside res, in
                    // the size folder, or inside res.
                    boolean conflicting = false;
                    List pairCandidates = CollectionsKt.listOf(new String[]{
                        "manifest.xml",
                        "fancy_icons",
                        "animating_icons",
                        "layer_animating_icons",
                        "pair"
                    });

                    if (!pairCandidates.isEmpty()) {
                        Iterator pairIter = pairCandidates.iterator();
                        while (pairIter.hasNext()) {
                            String candidateName = (String) pairIter.next();
                            if (new File(parent, candidateName).exists() || new File(resDir, candidateName).exists()) {
                                conflicting = true;
                                break;
                            }
                        }
                    }

                    if (conflicting) {
                        continue;
                    }

                    File[] resChildren = resDir.listFiles();
                    if (resChildren == null) {
                        // A null listing aborts the whole scan instead of skipping the entry.
                        throw new IOException(MiscUtil.concatTwo("Cannot read ", resDir.getName()));
                    }

                    ArrayList drawableDirs = new ArrayList();
                    // Non-directory children with matching names are kept too, but the PNG path
                    // built under them does not resolve and is skipped later.
                    for (File child : resChildren) {
                        String name = child.getName();
                        name.getClass();
                        boolean matchesDrawable = DRAWABLE_DIR_REGEX.matches(name);
                        if (matchesDrawable) {
                            drawableDirs.add(child);
                        }
                    }

                    Iterator drawableIter = drawableDirs.iterator();
                    while (drawableIter.hasNext()) {
                        File drawableDir = (File) drawableIter.next();
                        // e.g. package a.b, size 2x2 and folder drawable-xhdpi give
                        // a.b/2x2/res/drawable-xhdpi/a.b.png, the five-part shape
                        // isValidResourcePath accepts.
                        String fullRelPath =
                            MiscUtil.buildStrings(packageName, "/", sizeToken, "/res/", drawableDir.getName())
                                .append("/").append(packageName).append(".png").toString();

                        // Resolved again from the root, so a missing or linked file only skips
                        // this folder.
                        File resolved = resolveResourcePath(root, fullRelPath);
                        if (resolved == null) {
                            continue;
                        }

                        // Invalid PNGs and out-of-range sizes are dropped before they count toward
                        // the limits.
                        Pair size = readIconSize(resolved);
                        if (size == null) {
                            continue;
                        }

                        int width = ((Number) size.getFirst()).intValue();
                        int height = ((Number) size.getSecond()).intValue();

                        // Duplicate config entries for the same package add their files again
                        // here, before deduplication.
                        totalSize += resolved.length();

                        // The count is checked before adding, so at most 4096 assets are kept; the
                        // total may reach 384 MiB (402653184 bytes), and one byte more throws and
                        // discards the scan.
                        if (results.size() >= 4096 || totalSize > 402653184L) {
                            Intrinsics.throwIllegalArgument("Large-icon catalog exceeds the file count or size limit");
                            return null;
                        }

                        // A PNG larger than 8 MiB passes the checks above but makes sha256Hex
                        // throw, aborting the scan.
                        results.add(new LargeIconAsset(width, height, fullRelPath, sha256Hex(resolved)));
                    }
                }
            }
        }

        // Keeps the first asset seen for each path, so repeated entries collapse to one; the
        // survivors are sorted with Sorter kind 9.
        HashSet seenIds = new HashSet();
        ArrayList deduped = new ArrayList();
        Iterator dedupIter = results.iterator();

        while (dedupIter.hasNext()) {
            LargeIconAsset item = (LargeIconAsset) dedupIter.next();
            boolean added = seenIds.add(item.path);
            if (added) {
                deduped.add(item);
            }
        }

        return CollectionsKt.sortedWith(deduped, new Sorter((byte) 9));
    }

    public static boolean isValidResourcePath(String resourcePath) {
        resourcePath.getClass();
        int maxParts = 6;
        // Splitting into at most 6 pieces and requiring exactly 5 rejects any extra slash,
        // including a leading, trailing or doubled one, e.g. /a.b/2x2/res/drawable/a.b.png gives
        // 6.
        List parts = StringsKt.split(resourcePath, new char[]{'/'}, false, maxParts);
        if (parts.size() != 5) {
            return false;
        }
        if (((String) parts.get(0)).length() > 251) {
            return false;
        }
        CharSequence packagePart = (CharSequence) parts.get(0);
        Regex packageRegex = PACKAGE_NAME_REGEX;
        if (!packageRegex.matches(packagePart)) {
            return false;
        }
        boolean sizeAllowed = ALLOWED_SIZES.contains(parts.get(1));
        if (!sizeAllowed) {
            return false;
        }
        boolean resLiteral = Intrinsics.areEqual(parts.get(2), "res");
        if (!resLiteral) {
            return false;
        }
        CharSequence drawablePart = (CharSequence) parts.get(3);
        Regex drawableRegex = DRAWABLE_DIR_REGEX;
        if (!drawableRegex.matches(drawablePart)) {
            return false;
        }
        // The file name must be the first segment plus .png, e.g. a.b/2x2/res/drawable/a.b.png
        // passes but .../c.d.png fails.
        return Intrinsics.areEqual(parts.get(4), parts.get(0) + ".png");
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without being declared or wrapped;
     * the RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
