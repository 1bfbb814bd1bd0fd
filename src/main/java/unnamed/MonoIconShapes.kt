/*
 * Computes the geometry, cache keys and optional mask bitmaps used for rendering icons, and also
 * serves as a Compose snapshot mutation policy selected by a kind byte. The companion keeps
 * process-wide volatile state: a lazily parsed 0..100 circle path, its measured area and the scale
 * derived from it, and the Lawnicons index with its init and disable flags. `initLawnicons` must
 * run before `loadLawnBitmap` can return anything, because the lookup reads `lawnIndex`. The
 * hashing helpers feed ordered string parts into SHA-256 to build stable keys, and
 * `collectHookDiagnostics` broadcasts a nonce-tagged request, waits, then reads stored snapshots
 * back from shared preferences.
 */
package unnamed

import android.app.BroadcastOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.RegionIterator
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.core.graphics.PathParser
import com.velmelia.monoicon.logging.logd
import java.io.File
import java.security.MessageDigest
import java.util.HexFormat
import java.util.UUID
import java.util.zip.ZipFile
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.delay

/**
 * Instances differ only in `kind`; `equivalent` and `toString` branch on it, while every other
 * member reads or writes the companion-wide caches, so all instances share the same results.
 */
class MonoIconShapes(@JvmField val kind: Byte) :
    SnapshotMutationPolicy<Any?> {

    companion object {

        /**
         * Shapes whose measured area exceeds this fraction of the 100x100 box are scaled down;
         * `SHAPE_CLEARANCE` sets a minimum inset of 3.5% of the shorter side in `insetBounds`.
         */
        private const val TARGET_AREA = 0.6510417f
        private const val SHAPE_CLEARANCE = 0.035f

        /**
         * Separates "parse attempted and failed" from "not parsed yet", so a failed parse is not
         * retried on every call.
         */
        @JvmField @Volatile var circlePathLoaded = false
        /**
         * Negative values mean "not computed yet"; the getters treat only positive values as
         * cached.
         */
        @JvmField @Volatile var cachedArea: Float = -1f
        @JvmField @Volatile var cachedScale: Float = -1f
        @JvmField @Volatile var circlePath: Path? = null
        @JvmField @Volatile var lawnIndex: LawniconsIndex? = null
        /**
         * Once set, every Lawnicons entry point returns early for the rest of the process.
         */
        @JvmField @Volatile var lawnDisabled = false
        @JvmField @Volatile var lawnInitialized = false

        @JvmField val variant0 = MonoIconShapes(0)
        @JvmField val topStart = Alignment.TopStart
        @JvmField val topCenter = Alignment.TopCenter
        @JvmField val topEnd = Alignment.TopEnd
        @JvmField val centerStart = Alignment.CenterStart
        @JvmField val center = Alignment.Center
        @JvmField val centerEnd = Alignment.CenterEnd
        @JvmField val bottomStart = Alignment.BottomStart
        @JvmField val bottomCenter = Alignment.BottomCenter
        @JvmField val bottomEnd = Alignment.BottomEnd
        @JvmField val top = Alignment.Top
        @JvmField val centerVertically = Alignment.CenterVertically
        @JvmField val bottom = Alignment.Bottom
        @JvmField val start = HorizontalBias(-1.0f)
        @JvmField val centerHorizontally = HorizontalBias(0.0f)
        @JvmField val end = HorizontalBias(1.0f)
        /**
         * `shapeScale` always reads the area through this kind-3 instance, whatever instance the
         * getter is called on.
         */
        @JvmField val shapeMetrics = MonoIconShapes(3)
        @JvmField val variant4 = MonoIconShapes(4)
        @JvmField val variant5 = MonoIconShapes(5)
        @JvmField val variant6 = MonoIconShapes(6)
        @JvmField val variant7 = MonoIconShapes(7)
        @JvmField val variant8 = MonoIconShapes(8)
        @JvmField val variant9 = MonoIconShapes(9)
        @JvmField val variant10 = MonoIconShapes(10)
        @JvmField val variant12 = MonoIconShapes(12)
        @JvmField val variant13 = MonoIconShapes(13)
        @JvmField val variant14 = MonoIconShapes(14)
        @JvmField val variant15 = MonoIconShapes(15)
        @JvmField val variant18 = MonoIconShapes(18)
        @JvmField val variant19 = MonoIconShapes(19)
        @JvmField val variant20 = MonoIconShapes(20)
        /**
         * Kind 21 makes `equivalent` return false for any pair; every other kind, 27 included,
         * compares by identity.
         */
        @JvmField val neverEqualPolicy = MonoIconShapes(21)
        @JvmField val variant22 = MonoIconShapes(22)
        @JvmField val variant23 = MonoIconShapes(23)
        @JvmField val variant24 = MonoIconShapes(24)
        @JvmField val variant25 = MonoIconShapes(25)
        @JvmField val variant26 = MonoIconShapes(26)
        @JvmField val referentialEqualityPolicy = MonoIconShapes(27)
        @JvmField val variant28 = MonoIconShapes(28)
        @JvmField val variant29 = MonoIconShapes(29)

        /**
         * Every input changes the key, and order matters: the same values in a different slot give
         * a different hash. A null `activityNames` contributes nothing, so it hashes the same as
         * an empty array.
         */
        @JvmStatic
        fun deriveSlotKey(
            moduleVersionCode: String,
            info: ShapeInfo,
            originalZipTimeMs: Long,
            themeSignatureMs: Long,
            packageName: String,
            activityNames: Array<String>?,
        ): String {
            val parts = ArrayList<String>(6).apply {
                add(moduleVersionCode)
                add(info.toString())
                add(originalZipTimeMs.toString())
                add(themeSignatureMs.toString())
                add(packageName)
                addAll(activityNames ?: emptyArray())
            }.toTypedArray()
            return sha256Hex(*parts)
        }

        /**
         * Returns 64 lowercase hex characters, since `HexFormat.of()` formats in lowercase.
         */
        @JvmStatic
        fun sha256Hex(vararg parts: String): String {
            // Parts are mapped by ValueMapper(4) and joined with no separator before hashing as
            // UTF-8.
            val bytes = parts.joinToString("", transform = ValueMapper(4) as (String) -> CharSequence).toByteArray(Charsets.UTF_8)
            val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
            return HexFormat.of().formatHex(digest)
        }

        @JvmStatic
        fun themeFingerprint(context: Context, config: AppIconRenderer): String {
            val pm = context.packageManager
            // The package's version code and last update time go into the hash, so reinstalling or
            // updating the app changes the fingerprint.
            val packageVersion = pm.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0L))
            val configuration = config.configuration
            // Each configuration field is joined with "/", so a change in locale, density, night
            // mode, font scale, orientation and the like yields a different theme hash.
            val configKey = listOf<Any?>(
                configuration.mcc,
                configuration.mnc,
                configuration.locales.toLanguageTags(),
                configuration.layoutDirection,
                configuration.densityDpi,
                configuration.screenLayout,
                configuration.screenWidthDp,
                configuration.screenHeightDp,
                configuration.smallestScreenWidthDp,
                configuration.orientation,
                configuration.uiMode,
                configuration.colorMode,
                configuration.touchscreen,
                configuration.keyboard,
                configuration.keyboardHidden,
                configuration.hardKeyboardHidden,
                configuration.navigation,
                configuration.navigationHidden,
                configuration.fontScale,
                configuration.fontWeightAdjustment,
                configuration.grammaticalGender,
            ).joinToString("/")
            val options = config.renderOptions
            // The leading literal namespaces the hash, so a change to its text invalidates every
            // fingerprint built from it.
            return sha256Hex(
                "monoicon-theme-192-v1",
                Build.FINGERPRINT,
                packageVersion.longVersionCode.toString(),
                packageVersion.lastUpdateTime.toString(),
                configKey,
                options.toString(),
                options.style.key,
                config.style.name,
                config.background.toString(),
                config.foreground.toString(),
            )
        }

        @JvmStatic
        fun loadLawnBitmap(sizePx: Int, pkg: String?): Bitmap? {
            // Requires a prior successful `initLawnicons`; without an index, or with a
            // non-positive size, nothing is loaded.
            if (lawnDisabled || sizePx <= 0) return null
            val index = lawnIndex ?: return null
            val cache = VectorUtils.bitmapCache()
            // The mask is always rendered between 640 and 1024 px square, for example 200 becomes
            // 640 and 2000 becomes 1024, whatever size the caller asks for.
            val maskSize = sizePx.coerceAtLeast(640).coerceAtMost(1024)
            if (maskSize <= 0) return null
            val masks = index.masks
            val aliases = index.aliases
            val component = ComponentKeys.normalize(pkg)
            // Full component first, then its package part; aliases win over the mask index.
            val resolved = if (component == null) {
                null
            } else {
                val packageOnly = component.substringBefore('/')
                aliases.get(component) as String?
                    ?: aliases.get(packageOnly) as String?
                    ?: masks.get(component) as String?
                    ?: masks.get(packageOnly) as String?
            }
            // An app with no alias or mask entry gets no bitmap, and no zip access is made.
            val key = resolved ?: return null
            val version = index.bundleId
            val dimension = maskSize
            // The bundle id and the clamped size are part of the key, so a new bundle or a
            // different clamp bucket misses the cache instead of reusing stale bitmaps.
            val cacheKey = "lawnicons|$version|$key|$dimension"
            // A cached bitmap that has been recycled elsewhere is ignored and rebuilt, then
            // overwrites the cache entry.
            cache.get(cacheKey)?.let { if (!it.isRecycled) return it }
            val maskName = key
            val apk = index.apkPath
            // Any failure while opening the APK, finding the PNG or decoding it ends in null; when
            // the entry is missing, the zip is closed here because no stream takes ownership of
            // it.
            val source = runCatching {
                val zip = ZipFile(apk)
                val entry = zip.getEntry("assets/lawnicons/masks/$maskName.png")
                val stream = if (entry == null) {
                    zip.close()
                    null
                } else {
                    ZipEntryStream(zip.getInputStream(entry), zip)
                }
                stream?.use { BitmapFactory.decodeStream(it) }
            }.getOrNull() ?: return null
            val drawable = runCatching {
                BitmapDrawable(null, source).apply {
                    isFilterBitmap = true
                    setAntiAlias(true)
                }
            }.getOrNull()
            // The decoded source is recycled on every exit path after this point, so only the
            // rendered raster outlives this call.
            if (drawable == null) {
                if (!source.isRecycled) source.recycle()
                return null
            }
            val bitmap = runCatching {
                // ALPHA_8 keeps only coverage, so the result works as a mask rather than a colored
                // image.
                val raster = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ALPHA_8)
                val canvas = Canvas(raster)
                // The artwork fills 43/64 of the canvas and is centered. At 640 px that is 430 px
                // with a 105 px margin on each side.
                val lawnRatio = dimension * 43f / 64f
                val graphic = lawnRatio.toInt().coerceAtLeast(1).coerceAtMost(dimension)
                val offset = (dimension - graphic) / 2
                drawable.bounds = Rect(offset, offset, offset + graphic, offset + graphic)
                drawable.draw(canvas)
                raster
            }.getOrNull()
            if (!source.isRecycled) source.recycle()
            if (bitmap == null) return null
            // Only the final raster is cached, keyed as built above.
            cache.put(cacheKey, bitmap)
            return bitmap
        }

        @JvmStatic
        fun findApkPath(context: Context?): String? {
            // The `return` inside this lambda exits `findApkPath` directly with the installed
            // package's source path; exceptions such as a missing package fall through to the
            // code-source lookup.
            runCatching {
                context?.packageManager?.getApplicationInfo("com.example.monoicon", 0)?.sourceDir
                    ?.takeIf(String::isNotEmpty)
                    ?.let { return it }
            }
            // Fallback: the location this class was loaded from counts only if it ends in ".apk",
            // compared ignoring case; anything else, or any exception, gives null.
            return runCatching {
                val location = MonoIconShapes::class.java.protectionDomain?.codeSource?.location
                    ?: return@runCatching null
                val path = File(location.toURI()).absolutePath
                if (path.endsWith(".apk", true)) path else null
            }.getOrNull()
        }

        @JvmStatic
        fun iconStyleHash(context: Context): String {
            val config = RendererSelector.select(context)
            val fingerprint = themeFingerprint(context, config)
            val opts = config.renderOptions
            // Percent settings are clamped to 0..100 before hashing, so out-of-range stored values
            // hash the same as their clamped values.
            val parts = listOf(
                "icon-style-v12-artwork-roundness",
                opts.style.key,
                config.style.name,
                true.toString(),
                opts.roundness.coerceIn(0, 100).toString(),
                opts.size.coerceIn(0, 100).toString(),
                opts.border.coerceIn(0, 100).toString(),
                opts.generatedRoundness.coerceIn(0, 100).toString(),
                opts.followIconRoundness.toString(),
            )
            // The per-app overrides are sorted, so their order in the settings does not affect the hash.
            val joined = (parts + config.style.overrides.entries.map { it.toString() }.sorted()).joinToString("", transform = ValueMapper(2) as (String) -> CharSequence)
            // The settings digest is hex-encoded here, then hashed again together with the theme
            // fingerprint, so both the theme and the style settings change the result.
            val digest = MessageDigest.getInstance("SHA-256").digest(joined.toByteArray(Charsets.UTF_8))
            val hex = digest.joinToString("") { "%02x".format(it) }
            return sha256Hex(fingerprint, hex)
        }
    }

    /**
     * Kind 21 makes every write count as a change; all other kinds treat only the same reference
     * as unchanged.
     */
    override fun equivalent(first: Any?, second: Any?): Boolean = when (kind.toInt()) {
        21 -> false
        else -> first === second
    }

    /**
     * Double-checked caching: the area is 0.7808 or more, so the scale is sqrt(0.6510417 / area).
     * For example, 0.7808 gives about 0.913; an area at or below the target gives 1.
     */
    val shapeScale: Float
        get() {
            if (cachedScale > 0f) return cachedScale
            synchronized(this) {
                if (cachedScale > 0f) return cachedScale
                val area = shapeMetrics.shapeArea
                val scale = if (area <= TARGET_AREA) 1f else sqrt(TARGET_AREA / area)
                cachedScale = scale.coerceIn(0f, 1f)
                return cachedScale
            }
        }

    /**
     * Measures the circle path by rasterizing it into a Region clipped to 0..100 and summing its
     * rectangles' pixel areas divided by 10,000, so the result is a fraction of the box.
     */
    val shapeArea: Float
        get() {
            if (cachedArea > 0f) return cachedArea
            synchronized(this) {
                if (cachedArea > 0f) return cachedArea
                // If the path is unavailable, an exception occurs, or the sum is not positive, the
                // fixed fallback 0.7808 is cached instead.
                val area = runCatching {
                    val path = shapeMetrics.loadCirclePath() ?: return@runCatching 0.7808f
                    val region = Region()
                    region.setPath(path, Region(0, 0, 100, 100))
                    var total = 0L
                    val iterator = RegionIterator(region)
                    val rect = Rect()
                    while (iterator.next(rect)) total += rect.width().toLong() * rect.height().toLong()
                    total / 10_000f
                }.getOrDefault(0.7808f)
                cachedArea = if (area > 0f) area else 0.7808f
                return cachedArea
            }
        }

    /**
     * Only CIRCLE produces a path; other shape types, and empty or negative bounds, give null.
     */
    fun shapePath(shape: ShapeType, bounds: Rect): Path? = when (shape) {
        ShapeType.CIRCLE -> {
            if (bounds.width() <= 0 || bounds.height() <= 0) {
                null
            } else if (bounds.width() != bounds.height()) {
                // Non-square bounds get a stadium shape: for 200x100 the corner radius is 50, so
                // the short sides are full semicircles.
                val radius = min(bounds.width(), bounds.height()) / 2f
                Path().apply {
                    addRoundRect(RectF(bounds), radius, radius, Path.Direction.CW)
                }
            } else {
                // Square bounds reuse the parsed 0..100 circle, mapped by a FILL matrix; bounds
                // (10,10,58,58) scale it by 0.48 and shift it by 10. The copy goes into a fresh
                // Path, so the cached source is never modified.
                loadCirclePath()?.let { source ->
                    runCatching {
                        val matrix = Matrix()
                        matrix.setRectToRect(
                            RectF(0f, 0f, 100f, 100f),
                            RectF(
                                bounds.left.toFloat(),
                                bounds.top.toFloat(),
                                bounds.right.toFloat(),
                                bounds.bottom.toFloat(),
                            ),
                            Matrix.ScaleToFit.FILL,
                        )
                        Path().also { destination -> source.transform(matrix, destination) }
                    }.getOrNull()
                }
            }
        }
        else -> null
    }

    /**
     * Runs the index load at most once per process. A null context returns before the flag is set,
     * so a later call with a context can still initialize.
     */
    fun initLawnicons(context: Context?) {
        if (lawnInitialized || lawnDisabled || context == null) return
        synchronized(this) {
            if (lawnInitialized || lawnDisabled) return
            // The flag is set before any work, so a failure below is not retried; it only disables
            // the tier.
            lawnInitialized = true
            runCatching {
                val apk = findApkPath(context)
                if (apk == null) {
                    lawnDisabled = true
                    logd("MonoIcon.Lawnicons", "module apk path unavailable → tier disabled")
                    return@runCatching
                }
                val index = LawniconsIndex(apk)
                val size = index.masks.size
                // An index with neither masks nor aliases is treated as unusable, and the tier is
                // disabled instead of keeping an index that can never match.
                if (size == 0 && index.aliases.isEmpty()) {
                    lawnDisabled = true
                    logd("MonoIcon.Lawnicons", "empty index → tier disabled (apk=$apk)")
                } else {
                    lawnIndex = index
                    logd(
                        "MonoIcon.Lawnicons",
                        "bundle=${index.bundleId} index=$size aliases=${index.aliases.count} apk=$apk",
                    )
                }
            }.onFailure {
                lawnDisabled = true
                logd(
                    "MonoIcon.Lawnicons",
                    "init failed → tier disabled: ${it.javaClass.simpleName} ${it.message}",
                )
            }
        }
    }

    /**
     * Shrinks the bounds by the same amount on every side, using the larger of the scale inset and
     * the clearance. At 100 px with scale 0.913 both give 4 (4.35 rounds to 4, ceil(3.5) is 4), so
     * the result is 92 px square.
     */
    fun insetBounds(bounds: Rect): Rect {
        if (bounds.width() <= 0 || bounds.height() <= 0) return Rect(bounds)
        val size = min(bounds.width(), bounds.height()).toFloat()
        val inset = maxOf(
            ((1f - shapeScale) * size / 2f).roundToInt(),
            ceil((size * SHAPE_CLEARANCE).toDouble()).toFloat().toInt(),
        )
        return Rect(
            bounds.left + inset,
            bounds.top + inset,
            bounds.right - inset,
            bounds.bottom - inset,
        )
    }

    /**
     * The two policy kinds report their policy names; other kinds fall back to the default object
     * string.
     */
    override fun toString(): String = when (kind.toInt()) {
        21 -> "NeverEqualPolicy"
        27 -> "ReferentialEqualityPolicy"
        else -> super.toString()
    }

    /**
     * Parses the path once; later calls get the cached path, or null without reparsing if parsing
     * failed.
     */
    fun loadCirclePath(): Path? {
        circlePath?.let { return it }
        if (circlePathLoaded) return null
        synchronized(this) {
            val existing = circlePath
            if (existing == null) {
                val path = runCatching {
                    // Path data for four cubic arcs through (50,0), (100,50), (50,100) and (0,50),
                    // covering the same 0..100 box that `shapeArea` and `shapePath` assume.
                    PathParser.createPathFromPathData(
                        "M50,0 C77.61,0 100,22.39 100,50 C100,77.61 77.61,100 50,100 C22.39,100 0,77.61 0,50 C0,22.39 22.39,0 50,0 Z",
                    )
                }.getOrNull()
                circlePath = path
                circlePathLoaded = true
                return path
            }
            return existing
        }
    }

    /** Asks the hooked processes for fresh diagnostics and merges them with the expected hook list. */
    suspend fun collectHookDiagnostics(context: Context, status: FrameworkInfo): DiagnosticsResult {
        val appContext = context.applicationContext
        // The home launcher is queried only when the hook setup covers more than system processes
        // and uses the Java backend; otherwise only System UI is asked.
        val targets = if (!status.systemOnly && status.backend == HookBackend.JAVA) {
            listOf("com.miui.home", "com.android.systemui")
        } else {
            listOf("com.android.systemui")
        }
        // A fresh nonce per call lets a reply be matched to this request rather than an earlier
        // one.
        val nonce = UUID.randomUUID().toString()
        // Sharing identity lets the receiving process see which app sent the request; a failed
        // send for one target is ignored and the rest are still sent.
        val options = BroadcastOptions.makeBasic().setShareIdentityEnabled(true).toBundle()
        for (target in targets) {
            runCatching {
                appContext.sendBroadcast(
                    Intent("com.example.monoicon.action.REQUEST_HOOK_DIAGNOSTICS").setPackage(target)
                        .putExtra("request_nonce", nonce),
                    null,
                    options,
                )
            }
        }
        // Replies are only read from preferences after this fixed wait; any snapshot written later
        // is missed, and the report falls back to older data or marks the process as not fresh.
        delay(650L)
        val session = DiagnosticsHook.readBootId()
        // Every stored value is parsed; non-string or malformed entries are skipped, not reported.
        val stored = appContext.applicationContext.getSharedPreferences("monoicon_hook_diagnostics", Context.MODE_PRIVATE).all.values
        val snapshots = ArrayList<ProcessSnapshot>()
        for (value in stored) {
            val snapshot = runCatching {
                (value as? String)?.let { DiagnosticsHook.parseSnapshot(it) }
            }.getOrNull()
            if (snapshot != null) {
                snapshots.add(snapshot)
            }
        }
        val reports = ArrayList<ProcessReport>(targets.size)
        for (target in targets) {
            val matching = ArrayList<ProcessSnapshot>()
            for (snapshot in snapshots) {
                // A snapshot counts only when both its package and process name equal the target,
                // which excludes the target's secondary processes.
                if (snapshot.packageName == target && snapshot.processName == target) {
                    matching.add(snapshot)
                }
            }
            val latest = matching.maxByOrNull { it.capturedAtMillis }
            // Fresh means the newest snapshot answered this nonce and, when a boot id can be read,
            // came from the current boot; otherwise the snapshot data is still shown but flagged
            // as stale.
            val fresh = latest != null && latest.requestNonce == nonce && (session == null || latest.bootId == session)
            val reported = (latest?.points ?: emptyList<HookEntry>()) as List<HookEntry>
            val reportedKeys = LinkedHashSet<String>()
            for (hook in reported) {
                reportedKeys.add(hook.id)
            }
            // Expected hooks that the process never reported are appended after the reported ones,
            // keeping registry order, and are matched by id only.
            val missing = ArrayList<HookEntry>()
            for (hook in HookRegistry.INSTANCE.hooksFor(target) as List<HookEntry>) {
                if (!reportedKeys.contains(hook.id)) {
                    missing.add(hook)
                }
            }
            val combined = reported + missing
            val entries = ArrayList<HookEntryReport>(combined.size)
            for (hook in combined) {
                val required = DetailPair("required", hook.required.toString())
                // The first-hit detail is added only for positive times, so a zero or negative
                // value leaves just the "required" detail.
                val firstHit = hook.firstHitElapsedMs.takeIf { it > 0L }
                    ?.let { DetailPair("firstHitElapsedMs", it.toString()) }
                val details = listOfNotNull(required, firstHit)
                val report = HookEntryReport()
                report.name = hook.id
                report.target = hook.group
                report.label = hook.member
                report.status = hook.status.name
                report.message = hook.detail
                report.observed = hook.hitObserved
                report.events = ArrayList(details)
                entries.add(report)
            }
            // With no matching snapshot, the pid is null, the capture time is 0 and the module
            // version is empty, while the missing hook list is still reported.
            reports.add(
                ProcessReport(
                    "$target (Java)",
                    latest?.pid,
                    fresh,
                    latest?.capturedAtMillis ?: 0L,
                    latest?.moduleVersion ?: "",
                    entries,
                ),
            )
        }
        // Framework and scope status are read after the process reports are built and returned
        // alongside them.
        val active = ModuleState.frameworkActive()
        val granted = ModuleState.scopeGranted()
        return DiagnosticsResult(status, active, granted, reports)
    }
}
