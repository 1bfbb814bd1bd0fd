/*
 * Renders launcher icons into a fresh work directory under cacheDir and returns, for each package,
 * ThemeIconPaths.forPackage over its activities' icon files. Under a lock, render validates
 * requested names and collects launcher activities for all packages or just the filtered ones.
 * Then, package by package, it derives an id per activity and asks a RenderedIconCache for its
 * file. A per-package loader is created lazily and closed on every exit from that package.
 * isActive is polled throughout, and once it is false the result is null. Full runs also fail when
 * nothing renders, and they prune the cache.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.VarHandle;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.text.Regex;

/**
 * render() renders launcher icons into cacheDir. The Object fields are cast back there.
 */
public final class LauncherIconRenderer {
    /**
     * Only the constructor sets this, to 0, and render treats 0 and any other value the same way.
     */
    public final byte mode;
    public Object context;
    public Object cacheDir;
    public boolean forceRefresh;
    public Object packageFilter;
    public Object isActive;

    /**
     * Nothing is checked here; the inputs are first cast and used by render.
     */
    public LauncherIconRenderer(Context appContext, File cacheDir, boolean forceRefresh, Set packageFilter, Function0 isActive) {
        this.mode = 0;
        this.context = appContext;
        this.cacheDir = cacheDir;
        this.forceRefresh = forceRefresh;
        this.packageFilter = packageFilter;
        this.isActive = isActive;
    }

    /**
     * Returns the package-to-paths map, or null when isActive is false at any checkpoint.
     * Exceptions of any kind propagate unwrapped.
     */
    public final Object render() {
        try {
            byte mode = this.mode;
            switch (mode) {
                case 0: default: {
                    Context appContext = (Context) this.context;
                    File cacheDir = (File) this.cacheDir;
                    boolean forceRefresh = this.forceRefresh;
                    Set packageFilter = (Set) this.packageFilter;
                    Function0 isActive = (Function0) this.isActive;

                    MonoIconShapes.Companion lock = MonoIconShapes.Companion;

                    // A forced refresh drops the filter, so it takes the full-catalog path with
                    // its empty-catalog check, its no-icons check and pruning.
                    if (forceRefresh) {
                        packageFilter = null;
                    }

                    // Runs of this block are serialized on MonoIconShapes.Companion.
                    synchronized (lock) {
                        // If the renderer is already inactive on entry, nothing is done and null
                        // is returned.
                        if ((Boolean) isActive.invoke()) {
                            if (packageFilter != null) {
                                Iterable pkgs = (Iterable) packageFilter;
                                // Every name is checked before any PackageManager query, so a
                                // request with even one name over 255 characters, or one not
                                // matching PACKAGE_NAME_PATTERN, does no work at all.
                                if (!(pkgs instanceof Collection) || !((Collection) pkgs).isEmpty()) {
                                    Iterator it = pkgs.iterator();
                                    while (it.hasNext()) {
                                        String pkg = (String) it.next();
                                        Regex validator = MonoIconThemeArchive.PACKAGE_NAME_PATTERN;
                                        pkg.getClass();
                                        int len = pkg.length();
                                        if (len > 255 || !MonoIconThemeArchive.PACKAGE_NAME_PATTERN.matches(pkg)) {
                                            throw new IllegalArgumentException("Sync request contains an invalid package name");
                                        }
                                    }
                                }
                            }

                            PackageManager pm = appContext.getPackageManager();
                            LinkedHashMap infos;
                            if (packageFilter == null) {
                                pm.getClass();
                                // Activities are grouped by packageName in a LinkedHashMap, so
                                // packages are handled in the order their first activity appears.
                                Iterable launchActivities = PackageQueries.launcherActivities(pm, null);
                                infos = new LinkedHashMap();
                                for (Object item : launchActivities) {
                                    ActivityInfo info = (ActivityInfo) item;
                                    String pkg = info.packageName;
                                    Object list = infos.get(pkg);
                                    if (list == null) {
                                        list = new ArrayList();
                                        infos.put(pkg, list);
                                    }
                                    ((List) list).add(info);
                                }
                            } else {
                                Iterable packages = (Iterable) packageFilter;
                                // Initial capacity comes from mapCapacity over the filter's size,
                                // never below 16.
                                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(packages, 10));
                                // For example, a filter of 3 packages still gets a capacity of 16.
                                if (capacity < 16) capacity = 16;
                                LinkedHashMap map = new LinkedHashMap(capacity);
                                for (Object pkgObj : packages) {
                                    String pkg = (String) pkgObj;
                                    pm.getClass();
                                    // Every requested name becomes a key even when its query
                                    // returns nothing; such packages later get an empty map.
                                    map.put(pkgObj, PackageQueries.launcherActivities(pm, pkg));
                                }
                                infos = map;
                            }

                            // Only a full run treats an empty catalog as an error; a filtered run
                            // may find nothing.
                            if (packageFilter == null && infos.isEmpty()) {
                                throw new IllegalStateException("Launcher catalog unavailable");
                            }

                            AppIconRenderer renderer = RendererSelector.select(appContext);
                            String styleKey = MonoIconShapes.themeFingerprint(appContext, renderer);

                            // mkdirs also returns false when the directory already exists, so
                            // isDirectory tells an existing workspace apart from a failure.
                            if (!cacheDir.mkdirs() && !cacheDir.isDirectory()) {
                                throw new IllegalStateException("Could not access the icon rendering workspace");
                            }

                            File themePngCache = new File(appContext.getCacheDir(), "hyperos-theme-png");
                            // Each run gets its own new directory inside cacheDir, named with the
                            // icons- prefix.
                            File workDir = Files.createTempDirectory(cacheDir.toPath(), "icons-").toFile();
                            workDir.getClass();

                            RenderedIconCache lookup = new RenderedIconCache();
                            lookup.themeDir = themePngCache;
                            lookup.workDir = workDir;
                            // Orders the stores to lookup's fields before the object is used. The
                            // same fence follows the other hand-built objects below.
                            VarHandle.storeStoreFence();

                            LinkedHashMap results = new LinkedHashMap();
                            // One holder is shared by every callback of the run. render only reads
                            // its element, to pick the message and cause of the no-icons error.
                            Ref.ObjectRef extractor = new Ref.ObjectRef();

                            for (Object entryObj : infos.entrySet()) {
                                Map.Entry entry = (Map.Entry) entryObj;
                                String packageName = (String) entry.getKey();
                                List activities = (List) entry.getValue();

                                // This check runs before each package. Returning here discards all
                                // results, and no loader is open at this point.
                                if (!((Boolean) isActive.invoke()).booleanValue()) {
                                    return null;
                                }

                                // A package without launcher activities records an empty map and
                                // an empty key set, and is not rendered.
                                if (activities.isEmpty()) {
                                    results.put(packageName, MapsKt.emptyMap());
                                    lookup.storeKeys(packageName, SetsKt.emptySet());
                                    continue;
                                }

                                PackageManager.PackageInfoFlags flags = PackageManager.PackageInfoFlags.of(0L);
                                ActivityInfo firstActivity = (ActivityInfo) CollectionsKt.first(activities);
                                // The first activity's application info stands for the whole
                                // package: its source dirs feed the slot key, and it is handed to
                                // the loader factory.
                                ApplicationInfo appInfo = firstActivity.applicationInfo;
                                // If the package is gone by now, getPackageInfo throws
                                // NameNotFoundException, which leaves render() through sneakyThrow and
                                // ends the whole run.
                                PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);
                                // Throws NullPointerException if no PackageInfo came back.
                                packageInfo.getClass();

                                // The style is resolved once per package, not once per activity.
                                ShapeInfo shape = renderer.resolveStyle(packageName);
                                long versionCode = packageInfo.getLongVersionCode();
                                long lastUpdateTime = packageInfo.lastUpdateTime;
                                String sourceDir = appInfo.publicSourceDir;
                                sourceDir.getClass();

                                // The slot key changes whenever the style fingerprint, shape,
                                // version code, update time or APK paths change, and every
                                // componentId of the package changes with it.
                                String layoutKey = MonoIconShapes.deriveSlotKey(styleKey, shape, versionCode, lastUpdateTime, sourceDir, appInfo.splitPublicSourceDirs);

                                Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                                // entryPoint is null when the package has no launch intent or the
                                // intent names no component.
                                String entryPoint = (launchIntent != null && (launchIntent.getComponent() != null))
                                        ? launchIntent.getComponent().getClassName() : null;

                                ReflectiveTask taskFactory = new ReflectiveTask((byte) 4);
                                taskFactory.arg1 = appContext;
                                taskFactory.arg2 = appInfo;
                                taskFactory.arg3 = renderer;
                                VarHandle.storeStoreFence();
                                // The loader is built only when a callback asks for it, and the
                                // isInitialized checks below keep close from creating one just to
                                // close it.
                                Lazy sourceCache = LazyKt.lazy(taskFactory);

                                LinkedHashMap iconFiles = new LinkedHashMap();
                                LinkedHashSet cachedKeys = new LinkedHashSet();

                                try {
                                    for (Object item : activities) {
                                        ActivityInfo activityInfo = (ActivityInfo) item;
                                        if (!((Boolean) isActive.invoke()).booleanValue()) {
                                            // Closing the loader before returning keeps a
                                            // cancelled run from leaving it open.
                                            if ((sourceCache.isInitialized() ? 1 : 0) != 0) {
                                                ((ApkResourceLoader) sourceCache.getValue()).close();
                                            }
                                            return null;
                                        }

                                        // The id is derived by MonoIconShapes.sha256Hex from five
                                        // values, so a new icon or theme resource id yields a new
                                        // id and a new cache entry.
                                        String componentId = MonoIconShapes.sha256Hex(new String[] {
                                                packageName,
                                                activityInfo.name,
                                                layoutKey,
                                                String.valueOf(activityInfo.getIconResource()),
                                                String.valueOf(activityInfo.getThemeResource())
                                        });
                                        // This is true only for runs with a filter; full and
                                        // forced runs pass false.
                                        boolean hasTheme = packageFilter != null;
                                        ThemeIconExporter callback = new ThemeIconExporter((byte) 1);
                                        callback.items = renderer;
                                        callback.infos = sourceCache;
                                        callback.layoutDirection = activityInfo;
                                        callback.sizeState = packageName;
                                        callback.bounds = activityInfo.name;
                                        callback.holder = extractor;
                                        VarHandle.storeStoreFence();

                                        // A null file leaves the activity out of both iconFiles
                                        // and cachedKeys.
                                        File iconFile = lookup.iconFile(packageName, componentId, hasTheme, callback);
                                        if (iconFile != null) {
                                            cachedKeys.add(componentId);
                                            String activityName = activityInfo.name;
                                            iconFiles.put(activityName, iconFile);
                                        }
                                    }
                                } catch (Throwable t) {
                                    // Any failure closes an opened loader before rethrowing, so
                                    // the loader is closed on every path out of the package.
                                    if ((sourceCache.isInitialized() ? 1 : 0) != 0) {
                                        ((ApkResourceLoader) sourceCache.getValue()).close();
                                    }
                                    throw t;
                                }

                                if ((sourceCache.isInitialized() ? 1 : 0) != 0) {
                                    ((ApkResourceLoader) sourceCache.getValue()).close();
                                }

                                // The package's paths are recorded only after its loader is
                                // closed.
                                results.put(packageName, ThemeIconPaths.forPackage(packageName, entryPoint, iconFiles));
                                // The stored keys are the componentIds that produced a file, so a
                                // package whose activities all came back null stores an empty set.
                                lookup.storeKeys(packageName, cachedKeys);
                            }

                            if (packageFilter == null) {
                                Iterable values = results.values();
                                boolean anyNonEmpty = false;
                                // The scan stops at the first package with a non-empty map.
                                if (!(values instanceof Collection) || !((Collection) values).isEmpty()) {
                                    Iterator vIter = values.iterator();
                                    while (vIter.hasNext()) {
                                        Map m = (Map) vIter.next();
                                        if (!m.isEmpty()) {
                                            anyNonEmpty = true;
                                            break;
                                        }
                                    }
                                }
                                if (!anyNonEmpty) {
                                    // The cause is the extractor's element, which may be null, and
                                    // the message depends on whether that element is set.
                                    String reason = extractor.element == null
                                            ? "No launcher icon produced a usable glyph"
                                            : "No icons were rendered for the " + infos.size() + " launcher apps";
                                    Throwable cause = (Throwable) extractor.element;
                                    throw new IOException(reason, cause);
                                }
                            }

                            if (packageFilter == null) {
                                // Pruning is given every package in the catalog, and it happens
                                // only on full runs, since a filtered run sees only some packages.
                                lookup.prune(infos.keySet());
                            }

                            // A late cancellation discards the results even though keys were
                            // already stored and the cache pruned.
                            if (!((Boolean) isActive.invoke()).booleanValue()) {
                                return null;
                            }
                            // The map keeps catalog order, with one entry for every package
                            // handled.
                            return results;
                        }
                        return null;
                    }
                }
            }
        } catch (Throwable undeclared) {
            // render() declares no checked exceptions, so IOException and others leave through
            // sneakyThrow unwrapped.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged.
        // The declared return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
