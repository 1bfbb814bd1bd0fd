/*
 * Turns a list of large-icon asset entries into one packed file, or, in the other state, turns
 * stored text into a fraction for a listener. In state 2 the entries are grouped by the part of
 * the path before the first '/', which is used as a package name. For each package a launcher
 * activity is chosen, one icon is rendered from that app's resources, and one PNG per distinct
 * width and height goes into the output directory. Every PNG is then copied into large-images.bin,
 * whose File is returned. Null is returned whenever flag.isActive() reports false.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import androidx.compose.runtime.MutableState;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * One Action whose work depends on state. The four Object fields hold different types in each
 * state and are cast back in invoke().
 */
public final class LargeIconTask implements Function0 {
    /**
     * The value 2 selects the icon-packing branch. Every other value selects the default branch,
     * which reads the four Object fields as callbacks and a MutableState.
     */
    public final byte state;
    public Object context;
    public Object outputFile;
    public Object entries;
    public Object callback;

    /**
     * Stores the Context in context, the output directory in outputFile, the LargeIconAsset list
     * in entries, and the function later given to FlagValidator in callback.
     */
    public LargeIconTask(Context context, File outDir, ArrayList labels, Function0 cancelled) {
        this.state = 2;
        this.context = context;
        this.outputFile = outDir;
        this.entries = labels;
        this.callback = cancelled;
    }

    @Override
    public final Object invoke() {
        try {
            // Checked exceptions such as IOException leave invoke() unchanged through rethrow.
            switch (state) {
                case 2: {
                    Context appContext = (Context) context;
                    File firstTask = (File) outputFile;
                    ArrayList iconLoader = (ArrayList) entries;
                    Function0 invocation = (Function0) callback;
                    FlagValidator flag = new FlagValidator(invocation);
                    RendererLoader rendererInit = new RendererLoader();
                    rendererInit.context = appContext;
                    // The renderer is built on the first getValue call, so a run in which no
                    // package reaches rendering never creates it, and all packages share the one
                    // instance.
                    Lazy lazyRenderer = LazyKt.lazy(rendererInit);
                    PackageManager packageManager = appContext.getPackageManager();
                    LinkedHashMap output = new LinkedHashMap();
                    LinkedHashMap groupedDetails = new LinkedHashMap();
                    for (Object item : iconLoader) {
                        // substringBefore returns the whole path when it contains no '/'. So
                        // "a.b/icon.png" is grouped under "a.b", and "a.b" is grouped under
                        // itself. LinkedHashMap keeps the groups in first-seen order.
                        String name = StringsKt.substringBefore(((LargeIconAsset) item).path, '/', ((LargeIconAsset) item).path);
                        Object values = groupedDetails.get(name);
                        if (values == null) {
                            values = new ArrayList();
                            groupedDetails.put(name, values);
                        }
                        ((List) values).add(item);
                    }
                    Set<Map.Entry> grouped = groupedDetails.entrySet();
                    Iterator iterator = grouped.iterator();
                    l39:
                    while (iterator.hasNext()) {
                        Map.Entry next = (Map.Entry) iterator.next();
                        String packageName = (String) next.getKey();
                        Iterable list = (List) next.getValue();
                        // Checked once per package before any work on it. A false result ends the
                        // run with null and leaves any PNGs already written in place.
                        if (!((Boolean) flag.isActive()).booleanValue()) {
                            return null;
                        }
                        // The launch intent's component class name, or null when there is none, is
                        // handed to the comparator that orders this package's launcher activities.
                        Intent launch = packageManager.getLaunchIntentForPackage(packageName);
                        String activityName = null;
                        if (launch != null) {
                            ComponentName component = launch.getComponent();
                            if (component != null) {
                                activityName = component.getClassName();
                            }
                        }
                        List activities = PackageQueries.launcherActivities(packageManager, packageName);
                        Sorter matcher = new Sorter((byte) 1);
                        matcher.activityName = activityName;
                        List possibleActivities = CollectionsKt.sortedWith(activities, matcher);
                        // The first sorted activity supplies the ApplicationInfo. A package with
                        // no launcher activity or no applicationInfo is skipped, and its entries
                        // get no output.
                        ActivityInfo activity = (ActivityInfo) CollectionsKt.firstOrNull(possibleActivities);
                        if (activity == null) {
                            continue l39;
                        }
                        ApplicationInfo info = activity.applicationInfo;
                        if (info == null) {
                            continue l39;
                        }
                        Iterator loop1 = list.iterator();
                        if (!loop1.hasNext()) {
                            EasingFunction.throwNoSuchElementEmpty();
                            return null;
                        }
                        LargeIconAsset maxEntry = (LargeIconAsset) loop1.next();
                        // size ends as the largest min(width, height) in the group. For example,
                        // entries of 192×192 and 256×128 give 192 and 128, so the icon is rendered
                        // at 192.
                        int size = Math.min(maxEntry.width, maxEntry.height);
                        while (loop1.hasNext()) {
                            LargeIconAsset entry = (LargeIconAsset) loop1.next();
                            int otherSize = Math.min(entry.width, entry.height);
                            if (size < otherSize) {
                                size = otherSize;
                            }
                        }
                        ShapedBitmapDrawable icon = null;
                        try {
                            Configuration configuration = ((AppIconRenderer) lazyRenderer.getValue()).configuration;
                            // One resource loader per package is built with the renderer's
                            // Configuration, and the sorted activities are tried in order until
                            // renderIcon returns a non-null icon.
                            ApkResourceLoader resources = new ApkResourceLoader(appContext, info, configuration);
                            try {
                                for (Object candidate : possibleActivities) {
                                    AppIconRenderer renderer = (AppIconRenderer) lazyRenderer.getValue();
                                    icon = renderer.renderIcon(resources, (ActivityInfo) candidate, size);
                                    if (icon != null) {
                                        break;
                                    }
                                }
                            } catch (Throwable t) {
                                // On failure, resources is handed to closeFinally with the error and then
                                // the error is rethrown. On success, resources is closed normally.
                                CloseableKt.closeFinally(resources, t);
                                throw t;
                            }
                            resources.close();
                        } catch (Exception e2) {
                            // Any Exception while building, rendering with or closing the loader
                            // becomes an IOException naming the package, such as "Could not load
                            // the large icon source for a.b".
                            throw new IOException(MiscUtil.concatTwo("Could not load the large icon source for ", packageName), e2);
                        }
                        // When no activity yields an icon, the package is skipped rather than
                        // treated as an error.
                        if (icon == null) {
                            continue;
                        }
                        LinkedHashMap sizeToInfo = new LinkedHashMap();
                        for (Object item : list) {
                            LargeIconAsset info2 = (LargeIconAsset) item;
                            // Entries with equal width and height share one Pair key and so share
                            // one rendered file.
                            Pair key = new Pair(info2.width, info2.height);
                            Object values2 = sizeToInfo.get(key);
                            if (values2 == null) {
                                values2 = new ArrayList();
                                sizeToInfo.put(key, values2);
                            }
                            ((List) values2).add(item);
                        }
                        Set<Map.Entry> sizeToInfoSet = sizeToInfo.entrySet();
                        for (Map.Entry sizeToInfoEntry : sizeToInfoSet) {
                            Pair imageSize = (Pair) sizeToInfoEntry.getKey();
                            Iterable relevantEntries = (List) sizeToInfoEntry.getValue();
                            if (!((Boolean) flag.isActive())) {
                                return null;
                            }
                            int width = ((Number) imageSize.getFirst()).intValue();
                            StringBuilder fileName = new StringBuilder(packageName);
                            fileName.append("-");
                            fileName.append(width);
                            fileName.append("-");
                            int height = ((Number) imageSize.getSecond()).intValue();
                            fileName.append(height);
                            fileName.append(".png");
                            String fName = fileName.toString();
                            // For package a.b at 192×128, the file is a.b-192-128.png in the
                            // output directory, written from icon.withSize(192, 128).
                            File file = new File(firstTask, fName);
                            try {
                                ImageWriter.writePng(icon.withSize(width, height), file, width, height);
                            } catch (Exception e) {
                                // Produces messages such as "Could not write the 192×128 large
                                // icon for a.b".
                                StringBuilder fileResizeException = MiscUtil.buildIntsMixed("Could not write the ", width, "\u00d7", height, " large icon for ").append(packageName);
                                throw new IOException(fileResizeException.toString(), e);
                            }
                            for (LargeIconAsset entry2 : (Iterable<LargeIconAsset>) relevantEntries) {
                                // Output is keyed by entry.path, so a later entry with the same key
                                // replaces the earlier file.
                                output.put(entry2.path, file);
                            }
                        }
                    }
                    // A last check before packing; when it fails, large-images.bin is never
                    // created.
                    if (!((Boolean) flag.isActive())) {
                        return null;
                    }
                    File destination = new File(firstTask, "large-images.bin");
                    LargeIconPatchReader code = LargeIconPatchReader.INSTANCE;
                    FileOutputStream fileStream = new FileOutputStream(destination);
                    BufferedOutputStream buffer = new BufferedOutputStream(fileStream, 8192);
                    DataOutputStream writer = new DataOutputStream(buffer);
                    DataOutputStream data = writer;
                    try {
                        // The layout is the int 1, a UTF digest, the entry count, and then for
                        // each entry a UTF path, an int byte length and the file's raw bytes. The
                        // digest covers the whole input list, including entries of skipped
                        // packages.
                        data.writeInt(1);
                        String digest = code.computeDigest(iconLoader);
                        data.writeUTF(digest);
                        // The count is written before the per-file checks, so a check that fails
                        // part way leaves destination holding fewer entries than this count.
                        int entryCount = output.size();
                        data.writeInt(entryCount);
                        long totalImageBytes = 0L;
                        Set<Map.Entry> imagesSet = output.entrySet();
                        for (Map.Entry outputSetEntry : imagesSet) {
                            String imageId = (String) outputSetEntry.getKey();
                            File file2 = (File) outputSetEntry.getValue();
                            long length = file2.length();
                            totalImageBytes += length;
                            long max = 8388609L;
                            long min = 1L;
                            // Each file must hold 1 to 8388608 bytes (8 MiB), and the running
                            // total may not exceed 402653184 bytes (384 MiB). A 0-byte file or an
                            // 8388609-byte file fails here.
                            if (min > length || length >= max || totalImageBytes > 402653184L) {
                                throw new IllegalArgumentException("Rendered large-icon patch contains an invalid image or exceeds the size limit");
                            }
                            // writeUTF throws UTFDataFormatException for a path longer than 65535
                            // encoded bytes, which ends the run through the catch below.
                            data.writeUTF(imageId);
                            // The range check above keeps length within int.
                            int lengthInt = (int) length;
                            data.writeInt(lengthInt);
                            FileInputStream stream = new FileInputStream(file2);
                            FileInputStream source = stream;
                            try {
                                long copied = ByteStreamsKt.copyTo(source, data, 8192);
                                // The length was read before the copy, so a file that grows or
                                // shrinks in between fails with IllegalStateException.
                                if (copied != length) {
                                    throw new IllegalStateException("Rendered large-icon file size changed while writing the patch");
                                }
                            } catch (Throwable t) {
                                CloseableKt.closeFinally(source, t);
                                throw t;
                            }
                            source.close();
                        }
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(writer, t);
                        throw t;
                    }
                    writer.close();
                    // Checked again after the file is complete; if the check fails, the written
                    // bin stays on disk but null is returned.
                    if (((Boolean) flag.isActive()).booleanValue()) {
                        return destination;
                    }
                    return null;
                }
                default: {
                    Function0 action = (Function0) outputFile;
                    Function1 colorListener = (Function1) context;
                    Function0 action2 = (Function0) entries;
                    // A parsed number goes through coerceIn with 80 and 110. Otherwise the float from
                    // action is scaled by 100 and truncated, so 0.957 becomes 95. Either way the
                    // result is divided by 100 before colorListener is invoked, and then action2 runs.
                    Integer volume = StringsKt.toIntOrNull((String) ((MutableState) callback).getValue());
                    // The text "150" is clamped to 110 and passes 1.1. The text "50" is raised to
                    // 80 and passes 0.8. The text "abc" does not parse, so the value comes from
                    // action instead.
                    colorListener.invoke(((float) (volume != null ? RangesKt.coerceIn(volume.intValue(), 80, 110) : (int) (((Number) action.invoke()).floatValue() * 100.0f))) / 100.0f);
                    action2.invoke();
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable t) {
            // Unchecked exceptions and errors also pass through unwrapped.
            throw rethrow(t);
        }
    }

    /**
     * Leaves all four Object fields null, so they must be set before invoke; otherwise reading the
     * MutableState throws NullPointerException.
     */
    public LargeIconTask(byte state) {
        this.state = state;
    }

    // Rethrows checked exceptions from invoke(), which cannot declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics are erased, so this cast does nothing at run time and the original Throwable is
        // thrown as it is. The declared return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
