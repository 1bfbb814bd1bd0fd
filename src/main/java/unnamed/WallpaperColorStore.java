/*
 * Keeps one process-wide record of the home-screen wallpaper's colors and an image of it,
 * published through a StateFlow, with shared static fields guarded by stateLock (current request,
 * preview source, load bookkeeping) and bitmapLock (the cached root read). init must run first: it
 * stores the application context, registers the change listeners and starts a load. startLoad
 * queues work on a single-thread executor and hands out a future, while setSource and
 * setPreviewSource change what is read and may force a reload. Colors come from WallpaperManager's
 * own extraction or from a bitmap read through RootWallpaperReader; processes whose package name
 * differs from the hard-coded one ask the content provider for them instead. updateState applies a
 * result only while its request is still current, and publishSnapshot then tells listeners and, in
 * the matching package, the observers of SHOT_URI.
 */
package unnamed;

import android.app.WallpaperColors;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.velmelia.monoicon.theme.wallpaper.WallpaperColorProvider;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Result.Failure;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class WallpaperColorStore {

    /**
     * getState compares the caller with this thread, so a call made on it never blocks on the
     * pending load future.
     */
    public static volatile Thread workerThread;
    /**
     * Set once by init under stateLock. While it is null, startLoad returns null and
     * notifyColorsChanged does nothing.
     */
    public static volatile Context appContext;
    /**
     * Future of the load that is queued or running, guarded by stateLock; while it is non-null,
     * startLoad hands out this same future instead of queuing another task.
     */
    public static CompletableFuture pendingLoad;
    /**
     * Set when a new load is queued, and when a forced startLoad arrives while a load is already
     * pending.
     */
    public static boolean reloadRequested;
    /**
     * elapsedRealtime in milliseconds of the last load; zero is read as never loaded, so the
     * 10-second throttle in startLoad does not apply.
     */
    public static long lastLoadTime;
    /**
     * Object that switched the preview on; setPreviewSource clears it only when the same reference
     * switches it off, so one screen cannot end another's preview.
     */
    public static Object previewSource;
    /**
     * Set on each qualifying notifyColorsChanged call, even when a task is already scheduled.
     */
    public static boolean pendingNotify;
    /**
     * While true, further notifyColorsChanged calls only set pendingNotify and do not queue
     * another task, so bursts of calls collapse into one.
     */
    public static boolean notifyScheduled;
    /**
     * Image cached by wallpaper identity; loadHomeImage reuses it only when the identity has an id
     * and equals the one read now.
     */
    public static CachedResult lastResult;
    /**
     * Last bitmap read with its identity, seeds and read time; read and written only under
     * bitmapLock.
     */
    public static RootRead cachedWallpaper;
    public static final WallpaperColorStore INSTANCE = new WallpaperColorStore();
    public static final Object stateLock = new Object();
    public static final Object bitmapLock = new Object();
    /**
     * Copy-on-write, so publishSnapshot iterates a stable set even if a listener adds or removes
     * listeners during its callback.
     */
    public static final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
    /**
     * Single-thread executor, so load tasks run one at a time in the order they were queued.
     */
    public static final ExecutorService loadExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 5));
    public static final ExecutorService notifyExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 6));
    /**
     * Every change goes through a compareAndSet retry loop on a copied snapshot, so concurrent
     * writers never lose each other's fields.
     */
    public static final MutableStateFlow mutableState;
    public static final StateFlow state;
    /**
     * Replaced, never mutated, under stateLock by setSource. updateState compares by reference, so
     * results computed for a replaced request are dropped.
     */
    public static volatile ColorRequest currentRequest;
    /**
     * Seeds last published to listeners; they are called only when this value changes.
     */
    public static ColorsInUse colorsSnapshot;
    /**
     * Palette last announced through the content URI; a notifyChange is sent only when a new
     * palette differs.
     */
    public static ThemeColors colorPalette;

    static {
        // The initial snapshot is in the LOADING state with no colors and empty secondary lists.
        ImageOrigin origin = ImageOrigin.LOADING;
        EmptyList empty = EmptyList.INSTANCE;
        mutableState = StateFlowKt.MutableStateFlow(
                new WallpaperSnapshot(null, null, origin, null, false, empty, empty, false, false));
        state = FlowKt.asStateFlow(mutableState);
        currentRequest = new ColorRequest(ColorSource.DEFAULT, false);
        ColorsInUse snapshot = new ColorsInUse();
        snapshot.seeds = empty;
        snapshot.androidRootColors = null;
        // The store-store fence orders the writes to the new object's fields before the reference
        // is stored in a shared field, so a thread that sees the reference sees the filled fields;
        // the same pattern recurs below.
        VarHandle.storeStoreFence();
        colorsSnapshot = snapshot;
        colorPalette = new ThemeColors();
    }

    /**
     * Builds the palette from a snapshot: SYSTEM_ONLY yields a default ThemeColors; otherwise the
     * system list is the system color followed by its secondaries only for SYSTEM_FIRST, and the
     * root list is the root color followed by its secondaries only when the snapshot uses root
     * colors. Example: SYSTEM_FIRST, systemColor A, secondaries [B], rootColor null and root in
     * use give system [A, B], root [] and rootFromAndroid taken from the snapshot.
     */
    public static ThemeColors buildPalette(WallpaperSnapshot snapshot, ColorSource source) {
        if (source == ColorSource.SYSTEM_ONLY) {
            return new ThemeColors();
        }
        boolean useRoot = snapshot.usesRootColor(source);
        Integer systemColor = snapshot.systemColor;
        List root = null;
        List system;
        if (systemColor != null) {
            // The primary system color goes first, so consumers can treat element 0 as the main
            // color.
            system = CollectionsKt.plus(CollectionsKt.listOf(systemColor.intValue()), snapshot.systemSecondaryColors);
        } else {
            system = null;
        }
        List empty = EmptyList.INSTANCE;
        if (system == null) {
            system = empty;
        }
        // Every source other than SYSTEM_FIRST drops the system list here, even when system colors
        // exist.
        if (source != ColorSource.SYSTEM_FIRST) {
            system = null;
        }
        if (system == null) {
            system = empty;
        }
        Integer rootColor = snapshot.rootColor;
        List rootCandidates;
        if (rootColor != null) {
            rootCandidates = CollectionsKt.plus(CollectionsKt.listOf(rootColor.intValue()), snapshot.rootSecondaryColors);
        } else {
            rootCandidates = null;
        }
        if (rootCandidates == null) {
            rootCandidates = empty;
        }
        if (useRoot) {
            root = rootCandidates;
        }
        List rootColors = root != null ? root : empty;
        // The android-origin flag is reported only when root colors are actually used.
        boolean rootFromAndroid = useRoot && snapshot.rootColorsFromAndroid;
        return new ThemeColors(system, rootColors, rootFromAndroid);
    }

    /**
     * Produces an image of the home wallpaper, trying in order: a preview bitmap when root colors
     * are in use, the cached image or decoded file of a static wallpaper, a preview bitmap while a
     * preview is active, the built-in drawable for a static wallpaper with a negative id, and
     * finally the live wallpaper's thumbnail. The identity is read again at the end; the result is
     * kept only if the wallpaper did not change meanwhile.
     */
    public static WallpaperImage loadHomeImage(Context context) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        // A second attempt is made when the wallpaper changes while it is being read.
        for (int attempt = 0; attempt < 2; attempt++) {
            HomeWallpaper home = readWallpaperInfo(manager);
            CachedResult cached = lastResult;
            // A cache hit needs an identity with an id that equals the cached one; an identity
            // without an id never reuses the cache.
            if (cached == null || !home.identity.hasId() || !cached.identity.equals(home.identity)) {
                cached = null;
            }
            if (cached == null) {
                // On a cache miss the snapshot's origin is set to LOADING; the retry loop
                // re-applies the copy if another thread changed the value between the read and
                // compareAndSet.
                MutableStateFlow holder = mutableState;
                Object expected;
                do {
                    expected = holder.getValue();
                } while (!holder.compareAndSet(expected, WallpaperSnapshot.copy((WallpaperSnapshot) expected, null, null,
                        ImageOrigin.LOADING, null, false, null, null, false, false, 506)));
            }
            WallpaperImage image = cached != null ? cached.image : null;
            // Reads the current request's source against the live state, so a setSource call that
            // has just finished is honoured.
            boolean useRoot = ((WallpaperSnapshot) state.getValue()).usesRootColor(currentRequest.source);
            resolve: {
                WallpaperImage preview;
                // When root colors are used the preview bitmap wins over every other image,
                // including a cached one.
                if (useRoot && (preview = INSTANCE.loadPreviewImage(context, manager, home)) != null) {
                    image = preview;
                    break resolve;
                }
                // The cached image and the decoded file apply only to static wallpapers; a live
                // wallpaper skips straight to the preview and thumbnail steps.
                if (home.liveInfo == null) {
                    if (image != null) {
                        break resolve;
                    }
                    Object result;
                    try {
                        // Flag 1 selects the system (home) wallpaper in WallpaperManager; a null
                        // descriptor leaves result null and falls through.
                        ParcelFileDescriptor wallpaperFile = manager.getWallpaperFile(1);
                        if (wallpaperFile == null) {
                            result = null;
                        } else {
                            // If decoding throws, the descriptor is closed with the error attached
                            // and the error is rethrown, to be caught below as a failure; on
                            // success it is closed normally.
                            try {
                                result = ImageUtils.decodeFileDescriptor(wallpaperFile);
                            } catch (Throwable error) {
                                CloseableKt.closeFinally(wallpaperFile, error);
                                throw error;
                            }
                            wallpaperFile.close();
                        }
                    } catch (Throwable error) {
                        result = ResultKt.createFailure(error);
                    }
                    // Any failure while opening, decoding or closing is treated the same as no
                    // file: the next source is tried.
                    if (result instanceof Failure) {
                        result = null;
                    }
                    Bitmap bitmap = (Bitmap) result;
                    if (bitmap != null) {
                        image = new WallpaperImage(bitmap);
                        break resolve;
                    }
                }
                // The preview is tried here only when it was not already tried above, and only
                // while some screen has set a preview source.
                if (!useRoot) {
                    boolean previewing;
                    synchronized (stateLock) {
                        previewing = previewSource != null;
                    }
                    if (previewing) {
                        preview = INSTANCE.loadPreviewImage(context, manager, home);
                        if (preview != null) {
                            image = preview;
                            break resolve;
                        }
                    }
                }
                // A live wallpaper with a cached image arrives here with image set, so it keeps
                // that image.
                if (image == null) {
                    Integer id = home.identity.id;
                    // Only a static wallpaper with a negative id takes the built-in drawable path;
                    // every other case falls to the thumbnail branch, which yields null when there
                    // is no live info.
                    if (home.liveInfo == null && id != null && id.intValue() < 0) {
                        Object result;
                        try {
                            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                            int widthPixels = displayMetrics.widthPixels;
                            // Dimensions are clamped to at least 1 so zero display metrics never
                            // request an empty bitmap.
                            if (widthPixels < 1) {
                                widthPixels = 1;
                            }
                            int heightPixels = displayMetrics.heightPixels;
                            if (heightPixels < 1) {
                                heightPixels = 1;
                            }
                            // The screen size is passed to SizeCalculator.fitSize with the limits
                            // 1536 and 1500000; its returned pair gives the width and height used
                            // for both the drawable and the bitmap.
                            Pair size = SizeCalculator.fitSize(widthPixels, heightPixels, 1536, 1500000);
                            int width = ((Number) size.getFirst()).intValue();
                            int height = ((Number) size.getSecond()).intValue();
                            // scaleToFit is true and both alignments are 0.5, so the built-in
                            // drawable is scaled and centred; the last argument again selects the
                            // system wallpaper.
                            Drawable builtInDrawable = manager.getBuiltInDrawable(width, height, true, 0.5F, 0.5F, 1);
                            if (builtInDrawable != null) {
                                result = ImageUtils.toBitmap(builtInDrawable, width, height);
                            } else {
                                result = null;
                            }
                        } catch (Throwable error) {
                            result = ResultKt.createFailure(error);
                        }
                        if (result instanceof Failure) {
                            result = null;
                        }
                        Bitmap bitmap = (Bitmap) result;
                        if (bitmap != null) {
                            image = new WallpaperImage(bitmap);
                        } else {
                            image = null;
                        }
                    } else {
                        // The live wallpaper's thumbnail is drawn at full screen size and marked
                        // THUMBNAIL so callers can tell it from a real wallpaper bitmap.
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        Object result;
                        try {
                            WallpaperInfo info = home.liveInfo;
                            if (info != null) {
                                Drawable drawable = info.loadThumbnail(context.getPackageManager());
                                if (drawable != null) {
                                    int widthPixels = displayMetrics.widthPixels;
                                    if (widthPixels < 1) {
                                        widthPixels = 1;
                                    }
                                    int heightPixels = displayMetrics.heightPixels;
                                    if (heightPixels < 1) {
                                        heightPixels = 1;
                                    }
                                    Bitmap bitmap = ImageUtils.toBitmap(drawable, widthPixels, heightPixels);
                                    WallpaperImage thumbnail = new WallpaperImage();
                                    thumbnail.bitmap = bitmap;
                                    thumbnail.origin = ImageOrigin.THUMBNAIL;
                                    VarHandle.storeStoreFence();
                                    result = thumbnail;
                                } else {
                                    result = null;
                                }
                            } else {
                                result = null;
                            }
                        } catch (Throwable error) {
                            result = ResultKt.createFailure(error);
                        }
                        if (result instanceof Failure) {
                            result = null;
                        }
                        image = (WallpaperImage) result;
                    }
                }
            }
            // Only if the identity is unchanged after all reads is the image returned; otherwise
            // the loop makes its second attempt with fresh information.
            if (home.identity.equals(readWallpaperInfo(manager).identity)) {
                CachedResult result = null;
                // Images of wallpapers without an id are returned but not cached, and a null image
                // clears the cache.
                if (image != null && home.identity.hasId()) {
                    result = new CachedResult();
                    result.identity = home.identity;
                    result.image = image;
                    VarHandle.storeStoreFence();
                }
                lastResult = result;
                return image;
            }
        }
        // Both attempts saw the wallpaper change during the read, so the cache is cleared and no
        // image is returned.
        lastResult = null;
        return null;
    }

    /**
     * Publishes a snapshot: listeners are called only when the seeds or the android-origin flag
     * differ from the last publish, and in the matching package observers of SHOT_URI are notified
     * only when the built palette changes.
     */
    public static void publishSnapshot(Context context, WallpaperSnapshot snapshot, ColorRequest request) {
        List colors = snapshot.resolveSecondaryColors(request.source, null);
        Boolean androidWallpaper = request.androidWallpaper;
        ColorSource source = request.source;
        // The android-origin flag counts only when root colors are used, so toggling it while only
        // system colors are shown does not look like a change.
        Boolean fromAndroid = !snapshot.usesRootColor(source) ? null : androidWallpaper;
        ColorsInUse inUse = new ColorsInUse();
        inUse.seeds = colors;
        inUse.androidRootColors = fromAndroid;
        // Compared with equals through Intrinsics.areEqual; an equal ColorsInUse suppresses the
        // listener calls entirely.
        if (!Intrinsics.areEqual(colorsSnapshot, inUse)) {
            colorsSnapshot = inUse;
            for (SnapshotListener listener : (CopyOnWriteArraySet<SnapshotListener>) listeners) {
                // Each listener's exception is swallowed so one failing listener does not stop the
                // rest.
                try {
                    listener.onSnapshot(snapshot);
                } catch (Throwable error) {
                    ResultKt.createFailure(error);
                }
            }
        }
        // Only the matching package sends notifyChange; init registers the observer in every other
        // package.
        if (Intrinsics.areEqual(context.getPackageName(), "com.example.monoicon")) {
            ThemeColors palette = buildPalette(snapshot, source);
            if (!Intrinsics.areEqual(colorPalette, palette)) {
                colorPalette = palette;
                try {
                    context.getContentResolver().notifyChange(WallpaperColorProvider.SHOT_URI, null);
                } catch (Throwable error) {
                    ResultKt.createFailure(error);
                }
            }
        }
    }

    /**
     * Writes fetched colors into the state if the request is still current: the first element of
     * each list becomes the main color and the rest its secondaries. Example: system [A, B, C] and
     * root [] give systemColor A, systemSecondaryColors [B, C], rootColor null and
     * rootSecondaryColors []. systemColorsResolved is true for any source but ROOT_ONLY.
     */
    public static void updateState(Context context, ColorRequest request, List system, List root) {
        WallpaperSnapshot updated;
        synchronized (stateLock) {
            // Reference comparison: a request replaced by setSource while its colors were fetched
            // is discarded here.
            if (request != currentRequest) {
                updated = null;
            } else {
                MutableStateFlow holder = mutableState;
                Object expected;
                do {
                    expected = holder.getValue();
                    WallpaperSnapshot current = (WallpaperSnapshot) expected;
                    Integer systemColor = (Integer) CollectionsKt.firstOrNull(system);
                    List systemRest = CollectionsKt.drop(system, 1);
                    boolean systemAvailable = request.source != ColorSource.ROOT_ONLY;
                    updated = WallpaperSnapshot.copy(current, null, systemColor, null,
                            (Integer) CollectionsKt.firstOrNull(root), false, systemRest, CollectionsKt.drop(root, 1),
                            systemAvailable, request.androidWallpaper, 5);
                } while (!holder.compareAndSet(expected, updated));
            }
        }
        // Publishing happens after the lock is released, so listener callbacks and the
        // content-resolver call never run while stateLock is held.
        if (updated == null) {
            return;
        }
        publishSnapshot(context, updated, request);
    }

    /**
     * Reads the home wallpaper's id and live-wallpaper info; either call failing yields null for
     * that part. The identity pairs the id with the live component, which is null for a static
     * wallpaper, and callers compare identities before and after a read to detect a change.
     */
    public static HomeWallpaper readWallpaperInfo(WallpaperManager manager) {
        Object idResult;
        try {
            idResult = manager.getWallpaperId(1);
        } catch (Throwable error) {
            idResult = ResultKt.createFailure(error);
        }
        Integer wallpaperId = (Integer) (idResult instanceof Failure ? null : idResult);
        Object infoResult;
        try {
            infoResult = manager.getWallpaperInfo();
        } catch (Throwable error) {
            infoResult = ResultKt.createFailure(error);
        }
        WallpaperInfo info = (WallpaperInfo) (infoResult instanceof Failure ? null : infoResult);
        ComponentName component = info != null ? info.getComponent() : null;
        RootIdentity identity = new RootIdentity();
        identity.id = wallpaperId;
        identity.component = component;
        VarHandle.storeStoreFence();
        HomeWallpaper home = new HomeWallpaper();
        home.identity = identity;
        home.liveInfo = info;
        VarHandle.storeStoreFence();
        return home;
    }

    /**
     * A forced refresh also schedules a color-change notification; a plain refresh only starts a
     * load, which may be throttled.
     */
    public static void refresh(boolean force) {
        startLoad(force);
        if (force) {
            notifyColorsChanged();
        }
    }

    /**
     * Fetches colors for a request. System colors come from WallpaperManager for every source but
     * ROOT_ONLY; the root path follows for ROOT_ONLY, and for SYSTEM_FIRST when no system color
     * was found. Other packages read root colors from the provider, while the matching package
     * reads the wallpaper bitmap itself through resolveWallpaper.
     */
    public static void requestColors(Context context, ColorRequest request) {
        List empty = EmptyList.INSTANCE;
        WallpaperManager manager = WallpaperManager.getInstance(context);
        ColorSource source = request.source;
        boolean useSystem = source != ColorSource.ROOT_ONLY;
        List system;
        if (useSystem) {
            Object result;
            try {
                WallpaperColors wallpaperColors = manager.getWallpaperColors(1);
                // Primary, secondary and tertiary colors are kept in that order, missing ones and
                // a null WallpaperColors are dropped, and distinct removes duplicates after ARGB
                // conversion, so the list holds at most three values.
                List colors = CollectionsKt.listOfNotNull(new Color[]{
                        wallpaperColors != null ? wallpaperColors.getPrimaryColor() : null,
                        wallpaperColors != null ? wallpaperColors.getSecondaryColor() : null,
                        wallpaperColors != null ? wallpaperColors.getTertiaryColor() : null});
                ArrayList argb = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(colors, 10));
                int size = colors.size();
                for (int i = 0; i < size; i++) {
                    argb.add(Integer.valueOf(((Color) colors.get(i)).toArgb()));
                }
                result = CollectionsKt.distinct(argb);
            } catch (Throwable error) {
                result = ResultKt.createFailure(error);
            }
            // A failure to read wallpaper colors is treated as no system colors.
            system = (List) (result instanceof Failure ? EmptyList.INSTANCE : result);
        } else {
            system = empty;
        }
        Integer firstSystem = (Integer) CollectionsKt.firstOrNull(system);
        // Example: SYSTEM_FIRST with colors [A] stops here with system only; SYSTEM_FIRST with an
        // empty list, or ROOT_ONLY, goes on to read root colors.
        if (source != ColorSource.ROOT_ONLY && (source != ColorSource.SYSTEM_FIRST || firstSystem != null)) {
            updateState(context, request, system, empty);
            return;
        }
        if (!Intrinsics.areEqual(context.getPackageName(), "com.example.monoicon")) {
            // Other packages ask the provider app for the colors it has already read.
            ThemeColors theme;
            read: {
                Object result;
                try {
                    // Asks the provider through ContentResolver.call; a null bundle means no
                    // colors and leaves theme null, while a thrown error is also turned into null.
                    BaseBundle bundle = context.getContentResolver()
                            .call(WallpaperColorProvider.SHOT_URI, "readHomeColors", null, null);
                    if (bundle == null) {
                        theme = null;
                        break read;
                    }
                    int[] systemArray = bundle.getIntArray("systemColors");
                    List systemList = systemArray != null ? ArraysKt.toList(systemArray) : null;
                    int[] rootArray = bundle.getIntArray("rootColors");
                    List rootList = rootArray != null ? ArraysKt.toList(rootArray) : null;
                    result = new ThemeColors(systemList != null ? systemList : empty,
                            rootList != null ? rootList : empty, bundle.getBoolean("rootFromAndroid"));
                } catch (Throwable error) {
                    result = ResultKt.createFailure(error);
                }
                theme = (ThemeColors) (result instanceof Failure ? null : result);
            }
            List systemColors;
            if (theme != null) {
                systemColors = theme.system;
            } else {
                systemColors = null;
            }
            if (systemColors == null) {
                systemColors = EmptyList.INSTANCE;
            }
            // With ROOT_ONLY the provider's system colors are ignored, matching the empty system
            // list used locally.
            if (!useSystem) {
                systemColors = null;
            }
            if (systemColors == null) {
                systemColors = EmptyList.INSTANCE;
            }
            List rootColors = null;
            if (theme != null) {
                // Root colors extracted the other way (android versus palette) than the request
                // wants are discarded rather than shown.
                if (theme.rootFromAndroid != request.androidWallpaper) {
                    theme = null;
                }
                if (theme != null) {
                    rootColors = theme.root;
                }
            }
            if (rootColors == null) {
                rootColors = EmptyList.INSTANCE;
            }
            updateState(context, request, systemColors, rootColors);
            return;
        }
        // The state is marked before the slow bitmap read, but only if the request is still
        // current; a replaced request returns without reading.
        WallpaperSnapshot updated = null;
        synchronized (stateLock) {
            if (request == currentRequest) {
                MutableStateFlow holder = mutableState;
                Object expected;
                do {
                    expected = holder.getValue();
                    WallpaperSnapshot current = (WallpaperSnapshot) expected;
                    updated = WallpaperSnapshot.copy(current, null, null, null, null, true, EmptyList.INSTANCE, null,
                            useSystem, false, 333);
                } while (!holder.compareAndSet(expected, updated));
            }
        }
        if (updated == null) {
            return;
        }
        HomeWallpaper home = readWallpaperInfo(manager);
        Boolean androidWallpaper = request.androidWallpaper;
        // Passed to resolveWallpaper as its isPreview callback and invoked there before the read
        // and again before colors are extracted; it carries the request.
        RequestSupplier supplier = new RequestSupplier((byte) 27);
        supplier.request = request;
        VarHandle.storeStoreFence();
        RootRead root = resolveWallpaper(context, manager, home, androidWallpaper, supplier);
        SeedColors seeds;
        if (root != null) {
            // A wallpaper change during the read voids the result, so colors of an old wallpaper
            // are never applied.
            if (!home.identity.equals(readWallpaperInfo(manager).identity)) {
                root = null;
            }
            if (root != null) {
                seeds = root.seeds;
            } else {
                seeds = null;
            }
        } else {
            seeds = null;
        }
        List rootSeeds;
        if (seeds != null) {
            // Seeds extracted for the other color mode are dropped, leaving an empty root list.
            if (seeds.fromAndroid != request.androidWallpaper) {
                seeds = null;
            }
            if (seeds != null) {
                rootSeeds = seeds.colors;
            } else {
                rootSeeds = null;
            }
        } else {
            rootSeeds = null;
        }
        updateState(context, request, system, rootSeeds != null ? rootSeeds : empty);
    }

    /**
     * Schedules one notification task when the store is initialized, a preview source is set and
     * this is the matching package; otherwise the call does nothing.
     */
    public static void notifyColorsChanged() {
        synchronized (stateLock) {
            Context context = appContext;
            if (context != null && (previewSource != null
                    && Intrinsics.areEqual(context.getPackageName(), "com.example.monoicon"))) {
                pendingNotify = true;
                if (!notifyScheduled) {
                    notifyScheduled = true;
                    Executor executor = notifyExecutor;
                    ColorNotifyTask task = new ColorNotifyTask((byte) 5);
                    task.context = context;
                    VarHandle.storeStoreFence();
                    executor.execute(task);
                }
            }
        }
    }

    /**
     * Starts or joins a load and returns its future: null before init; the pending future when one
     * exists, with a forced call marking a reload; a completed future of the current state when an
     * unforced call comes within 10 seconds of the last load; else a new future with a task queued
     * on loadExecutor. Example: lastLoadTime 1000 and now 8000 give 7000 < 10000, so no load runs.
     */
    public static CompletableFuture startLoad(boolean force) {
        CompletableFuture future;
        synchronized (stateLock) {
            if (appContext == null) {
                future = null;
            } else {
                future = pendingLoad;
                if (future != null) {
                    if (force) {
                        reloadRequested = true;
                    }
                } else if (!force && lastLoadTime != 0L && SystemClock.elapsedRealtime() - lastLoadTime < 10000L) {
                    future = CompletableFuture.completedFuture(state.getValue());
                } else {
                    reloadRequested = true;
                    future = new CompletableFuture<>();
                    pendingLoad = future;
                    Executor executor = loadExecutor;
                    TaskRunnable task = new TaskRunnable((byte) 14);
                    task.target = INSTANCE;
                    VarHandle.storeStoreFence();
                    executor.execute(task);
                }
            }
        }
        return future;
    }

    /**
     * Returns the root wallpaper read for an identity, reusing or refreshing cachedWallpaper.
     * Everything runs under bitmapLock, so only one read happens at a time and the cache stays
     * consistent. When isPreview returns false, null is returned without reading. When
     * androidWallpaper is non-null, seeds of that kind are computed; a null value returns a bitmap
     * without computing seeds.
     */
    public static RootRead resolveWallpaper(Context context, WallpaperManager manager, HomeWallpaper home,
            Boolean androidWallpaper, Function0 isPreview) {
        RootRead read;
        synchronized (bitmapLock) {
            boolean active = (Boolean) isPreview.invoke();
            read = null;
            resolve: {
                if (active) {
                    RootRead cached = cachedWallpaper;
                    if (cached == null || !Intrinsics.areEqual(cached.identity, home.identity)) {
                        cached = null;
                    }
                    // A recent read, or a cached static wallpaper, is reused without reading again.
                    boolean reuse = cached != null
                            && (SystemClock.elapsedRealtime() - cached.readAt < 5000L
                            || cached.bitmap != null && home.identity.hasId() && home.liveInfo == null);
                    if (reuse) {
                        // A reused read is returned as is when no seeds are wanted, when its seeds
                        // already match the wanted kind, or when it has no bitmap to compute them
                        // from.
                        if (androidWallpaper == null) {
                            read = cached;
                            break resolve;
                        }
                        SeedColors cachedSeeds = cached.seeds;
                        if (Intrinsics.areEqual(cachedSeeds != null ? Boolean.valueOf(cachedSeeds.fromAndroid) : null,
                                androidWallpaper) || cached.bitmap == null) {
                            read = cached;
                            break resolve;
                        }
                    }
                    Bitmap bitmap;
                    if (reuse) {
                        bitmap = null;
                    } else {
                        // The reader is told whether the wallpaper is live; a reused entry skips
                        // the read and only recomputes seeds from its cached bitmap.
                        bitmap = RootWallpaperReader.read(context, home.liveInfo != null);
                    }
                    Bitmap source;
                    // A failed read falls back to the cached bitmap and seeds of the same
                    // identity, if there are any.
                    if (bitmap == null) {
                        if (cached != null) {
                            source = cached.bitmap;
                        } else {
                            source = null;
                        }
                    } else {
                        source = bitmap;
                    }
                    SeedColors seeds;
                    if (bitmap == null && cached != null) {
                        seeds = cached.seeds;
                    } else {
                        seeds = null;
                    }
                    // Seeds are computed only with a bitmap, a wanted kind that differs from the
                    // seeds held, and isPreview still true at this point.
                    if (source != null && androidWallpaper != null
                            && !Intrinsics.areEqual(seeds != null ? Boolean.valueOf(seeds.fromAndroid) : null,
                            androidWallpaper)
                            && (Boolean) isPreview.invoke()) {
                        Object result;
                        try {
                            if (androidWallpaper) {
                                // Android mode uses WallpaperColors.fromBitmap and keeps up to
                                // three distinct ARGB colors; the other mode uses
                                // ImageUtils.extractPalette. Either failing leaves seeds null.
                                WallpaperColors colors = WallpaperColors.fromBitmap(source);
                                List list = CollectionsKt.listOfNotNull(new Color[]{
                                        colors != null ? colors.getPrimaryColor() : null,
                                        colors != null ? colors.getSecondaryColor() : null,
                                        colors != null ? colors.getTertiaryColor() : null});
                                ArrayList argb = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                                int size = list.size();
                                for (int i = 0; i < size; i++) {
                                    argb.add(Integer.valueOf(((Color) list.get(i)).toArgb()));
                                }
                                result = CollectionsKt.distinct(argb);
                            } else {
                                result = ImageUtils.extractPalette(source);
                            }
                        } catch (Throwable error) {
                            result = ResultKt.createFailure(error);
                        }
                        List list = (List) (result instanceof Failure ? null : result);
                        if (list != null) {
                            seeds = new SeedColors();
                            seeds.fromAndroid = androidWallpaper;
                            seeds.colors = list;
                            VarHandle.storeStoreFence();
                        } else {
                            seeds = null;
                        }
                    }
                    // If the wallpaper changed during the read, the fresh bitmap is recycled, null
                    // is returned and the cache is left as it was.
                    if (!home.identity.equals(readWallpaperInfo(manager).identity)) {
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    } else {
                        long readAt;
                        if (reuse) {
                            if (cached == null) {
                                throw new IllegalStateException("Required value was null.");
                            }
                            // A reused entry keeps its original read time, so recomputing seeds
                            // does not extend its 5-second reuse window.
                            readAt = cached.readAt;
                        } else {
                            readAt = SystemClock.elapsedRealtime();
                        }
                        read = new RootRead();
                        read.identity = home.identity;
                        read.bitmap = source;
                        read.seeds = seeds;
                        read.readAt = readAt;
                        VarHandle.storeStoreFence();
                        cachedWallpaper = read;
                    }
                }
            }
        }
        return read;
    }

    /**
     * Switches the color source and mode. An equal request changes nothing; otherwise
     * currentRequest is replaced, which voids in-flight requests, and the snapshot keeps system
     * colors unless the source is ROOT_ONLY and keeps root colors only when the source is not
     * SYSTEM_ONLY and the mode is unchanged.
     */
    public static void setSource(ColorSource source, ColorProviderType mode) {
        synchronized (stateLock) {
            ColorRequest previous = currentRequest;
            ColorRequest request = new ColorRequest(source, mode == ColorProviderType.ANDROID_WALLPAPER);
            if (!Intrinsics.areEqual(previous, request)) {
                currentRequest = request;
                MutableStateFlow holder = mutableState;
                Object expected;
                WallpaperSnapshot updated;
                do {
                    expected = holder.getValue();
                    WallpaperSnapshot current = (WallpaperSnapshot) expected;
                    boolean useSystem = source != ColorSource.ROOT_ONLY;
                    boolean keepRoot = source != ColorSource.SYSTEM_ONLY
                            && request.androidWallpaper == previous.androidWallpaper;
                    Integer systemColor = current.systemColor;
                    if (!useSystem) {
                        systemColor = null;
                    }
                    List systemRest = current.systemSecondaryColors;
                    if (!useSystem) {
                        systemRest = null;
                    }
                    if (systemRest == null) {
                        systemRest = EmptyList.INSTANCE;
                    }
                    // System colors stay marked resolved only if they were already resolved and
                    // the new source still uses them.
                    boolean systemAvailable = useSystem && current.systemColorsResolved;
                    Integer rootColor = current.rootColor;
                    if (!keepRoot) {
                        rootColor = null;
                    }
                    List rootRest = null;
                    if (keepRoot) {
                        rootRest = current.rootSecondaryColors;
                    }
                    if (rootRest == null) {
                        rootRest = EmptyList.INSTANCE;
                    }
                    updated = WallpaperSnapshot.copy(current, null, systemColor, null, rootColor, false, systemRest,
                            rootRest, systemAvailable, request.androidWallpaper, 5);
                } while (!holder.compareAndSet(expected, updated));
                // When only the mode changed, root colors are not in use and no load is pending,
                // nothing needs reloading.
                if (previous.source == source
                        && !((WallpaperSnapshot) state.getValue()).usesRootColor(source)
                        && pendingLoad == null) {
                    return;
                }
                // startLoad and notifyColorsChanged take stateLock again; Java monitors are
                // reentrant, so calling them here while holding it is allowed.
                startLoad(true);
                if (previous.source != source) {
                    notifyColorsChanged();
                }
                return;
            }
        }
    }

    /**
     * Switches the preview on for a source object, or off only if the same object is the current
     * one. Switching it on forces a refresh outside the lock, because previews change which images
     * and colors are read.
     */
    public static void setPreviewSource(Object source, boolean active) {
        synchronized (stateLock) {
            if (active) {
                previewSource = source;
            } else if (previewSource == source) {
                previewSource = null;
            }
        }
        if (active) {
            refresh(true);
        }
    }

    /**
     * Initializes the store once per process using the application context when one is available;
     * only the first caller registers the observers and starts the first, unforced load. Each
     * registration is wrapped on its own, so a failing one does not prevent the others.
     */
    public final void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        boolean first;
        synchronized (stateLock) {
            if (appContext != null) {
                first = false;
            } else {
                appContext = context;
                first = true;
            }
        }
        if (first) {
            // Callbacks are delivered on the main looper through this handler.
            Handler handler = new Handler(Looper.getMainLooper());
            // Packages other than the matching one observe SHOT_URI, which the matching package
            // notifies when its palette changes.
            if (!Intrinsics.areEqual(context.getPackageName(), "com.example.monoicon")) {
                try {
                    context.getContentResolver().registerContentObserver(WallpaperColorProvider.SHOT_URI, false,
                            new WallpaperObserver(handler));
                } catch (Throwable error) {
                    ResultKt.createFailure(error);
                }
            }
            try {
                WallpaperManager manager = WallpaperManager.getInstance(context);
                ColorsChangeListener listener = new ColorsChangeListener();
                listener.store = this;
                VarHandle.storeStoreFence();
                manager.addOnColorsChangedListener(listener, handler);
            } catch (Throwable error) {
                ResultKt.createFailure(error);
            }
            try {
                WallpaperChangeReceiver receiver = new WallpaperChangeReceiver(this);
                // The receiver listens for three wallpaper-change actions, so a change reported by
                // any of them can trigger work.
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.WALLPAPER_CHANGED");
                filter.addAction("miui.gallery.action.WALLPAPER_CHANGED");
                filter.addAction("android.intent.action.UPDATE_DESKTOP_VIDEO_WALLPAPER");
                context.registerReceiver(receiver, filter, 2);
            } catch (Throwable error) {
                ResultKt.createFailure(error);
            }
            startLoad(false);
        }
    }

    /**
     * A preview is active while some screen has set a preview source; only then is the wallpaper
     * bitmap read for it.
     */
    public final boolean isPreviewActive() {
        synchronized (stateLock) {
            return previewSource != null;
        }
    }

    /**
     * Builds the current palette. Unless the source is SYSTEM_ONLY, it first calls getState, which
     * on a background thread may wait up to 12 seconds for a load. The source and state are then
     * read together under stateLock, so a concurrent setSource cannot pair a new source with an
     * old snapshot.
     */
    public final ThemeColors getPalette(Context context) {
        if (currentRequest.source != ColorSource.SYSTEM_ONLY) {
            getState(context, false);
        }
        ThemeColors palette;
        synchronized (stateLock) {
            palette = buildPalette((WallpaperSnapshot) state.getValue(), currentRequest.source);
        }
        return palette;
    }

    /**
     * Ensures init, starts a load if needed and returns a snapshot. On the main thread and on
     * workerThread it returns the current value at once; other threads wait up to 12 seconds for
     * the future. A null future, a null result, a timeout or any other failure falls back to the
     * current value, and an interrupt also restores the thread's interrupt flag.
     */
    public final WallpaperSnapshot getState(Context context, boolean forceRefresh) {
        init(context);
        CompletableFuture future = startLoad(forceRefresh);
        // Only background threads other than the loader wait for a pending load.
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper()) && Thread.currentThread() != workerThread) {
            WallpaperSnapshot value;
            try {
                if (future != null) {
                    WallpaperSnapshot snapshot = (WallpaperSnapshot) future.get(12L, TimeUnit.SECONDS);
                    if (snapshot != null) {
                        return snapshot;
                    }
                }
                return (WallpaperSnapshot) state.getValue();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                value = (WallpaperSnapshot) state.getValue();
            } catch (Exception e) {
                value = (WallpaperSnapshot) state.getValue();
            }
            return value;
        }
        return (WallpaperSnapshot) state.getValue();
    }

    /**
     * Gets a preview image through resolveWallpaper, with isPreviewActive as its callback and no
     * seed kind, so no colors are computed. The result is null when no preview is active, when the
     * wallpaper changed during the read or when no bitmap exists.
     */
    public final WallpaperImage loadPreviewImage(Context context, WallpaperManager manager, HomeWallpaper home) {
        MethodRef isPreview = new MethodRef(0, this, WallpaperColorStore.class, "isPreviewActive", "isPreviewActive()Z", 0,
                (byte) 7);
        WallpaperImage image = null;
        RootRead wallpaper = resolveWallpaper(context, manager, home, null, isPreview);
        if (wallpaper != null) {
            Bitmap bitmap = wallpaper.bitmap;
            if (bitmap != null) {
                image = new WallpaperImage(bitmap);
            }
        }
        return image;
    }
}
