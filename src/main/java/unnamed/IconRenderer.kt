/*
 * Themes app icons for notifications. It finds a Context reflectively on a host object, sets up
 * shared app state once, loads the app icon from a drawable cache or the package manager, shapes
 * it through ShapeHelper under an AppResources policy, and draws the result into a bitmap of the
 * caller's size. themeBitmap keeps rendered bitmaps in a weakly held, size-capped map keyed by
 * everything that affects the output, while themeDrawable returns the shaped drawable without
 * caching. Both call init first, so the setup happens on the first call whose host exposes a
 * context.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.Log
import unnamed.DrawableCache.getDrawable
import com.velmelia.monoicon.logging.logd
import com.velmelia.monoicon.logging.logw
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Renders themed notification icons inside SystemUI and caches the rendered
 * bitmaps by package, size and theme state.
 */
abstract class IconRenderer {
    companion object {
        private const val TAG = "MonoIcon.SystemUI"

        /**
         * Set only after every init step succeeds, so a failed init is retried on the next call.
         */
        @JvmField
        @Volatile
        var initOnce = false

        /**
         * Values are weak references, so an entry whose bitmap was collected reads as a miss.
         */
        @JvmField
        val bitmapCache = ConcurrentHashMap<String, WeakReference<Bitmap>>()

        @JvmStatic
        fun findContext(receiver: Any?): Context? {
            return try {
                // The field is looked up on the class and its superclasses, whatever its
                // visibility. Any failure yields null.
                var cls: Class<*>? = receiver?.javaClass
                while (cls != null) {
                    // A missing field on one class moves the search to its superclass; a field
                    // that is found but does not hold a Context yields null.
                    val f = try { cls.getDeclaredField("mContext") } catch (_: NoSuchFieldException) { null }
                    if (f != null) {
                        f.isAccessible = true
                        return f.get(receiver) as? Context
                    }
                    cls = cls.superclass
                }
                null
            } catch (_: Throwable) {
                null
            }
        }

        @JvmStatic
        fun init(receiver: Any?) {
            if (initOnce) return
            val ctx = findContext(receiver)
            if (ctx != null) {
                try {
                    // Falls back to the given context when applicationContext is null.
                    AppGraph.appContext = ctx.applicationContext ?: ctx
                    WallpaperColorStore.INSTANCE.init(ctx)
                    MonoIconShapes.variant0.initLawnicons(ctx)
                    ThemeHooks.attach(ctx)
                    initOnce = true
                    Log.i(TAG, "initialised in ${ctx.packageName}")
                } catch (e: Throwable) {
                    logw(TAG, "init failed: ${e.message}")
                }
            }
        }

        @JvmStatic
        fun renderDrawable(shaped: ShapedBitmapDrawable, width: Int, height: Int, density: Int): Bitmap {
            val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            out.density = density
            val canvas = Canvas(out)
            // Bounds cover the whole output so the drawable fills the bitmap.
            shaped.setBounds(0, 0, width, height)
            shaped.draw(canvas)
            canvas.setBitmap(null)
            return out
        }

        @JvmStatic
        fun loadAppIcon(pkg: String, receiver: Any?): Drawable? {
            // A cached drawable skips the context lookup; on a miss the package manager icon is
            // fetched and putDrawable(pkg) is applied to it, and any failure returns null.
            getDrawable(pkg)?.let { return it }
            val ctx = findContext(receiver) ?: return null
            return try { ctx.packageManager.getApplicationIcon(pkg).apply { putDrawable(pkg) } }
            catch (_: Throwable) { null }
        }

        @JvmStatic
        fun themeBitmap(receiver: Any?, packageName: String?, existing: Bitmap): Bitmap? {
            if (packageName.isNullOrEmpty()) return null
            val w = existing.width
            val h = existing.height
            // A zero-sized existing bitmap yields null, as does a null or empty package name.
            if (w <= 0 || h <= 0) return null

            init(receiver)
            val policy = AppResources.policyFor(packageName)
            val size = AppGraph.settings().iconSize
            val lawnicons = policy.style.usesLawnicons()
            // The key covers package, bitmap size, policy, Lawnicons flag and configured icon size,
            // so a change to any of them renders anew.
            val key = StringBuilder(packageName).append("|").append(w).append("x").append(h).append("|")
                .append(policy).append("|").append(lawnicons).append("|").append(size.width).append("|")
                .append(size.height).toString()

            // A hit is reused only while its bitmap is still referenced and not recycled.
            bitmapCache[key]?.get()?.let { cached ->
                if (!cached.isRecycled) return cached
            }

            val icon = loadAppIcon(packageName, receiver) ?: return null
            val request = ShapeHelper.buildRequest(icon, packageName) ?: return null

            // A request with its own size is rendered at the configured size
            val resolvedRequest = if (request.width != 0 && request.height != 0) {
                ShapeRequest(request.icon, size.width, size.height, request.style, request.scale, request.name)
            } else {
                request
            }

            val shaped = ShapeHelper.render(resolvedRequest, policy, false).drawable as ShapedBitmapDrawable
            // The output always takes the existing bitmap's width, height and density, whatever
            // size the shape was rendered at.
            val result = renderDrawable(shaped, w, h, existing.density)

            // Reaching 64 entries empties the whole map rather than evicting single entries.
            if (bitmapCache.size >= 64) bitmapCache.clear()
            bitmapCache[key] = WeakReference(result)
            logd(TAG, "[NotifIconBitmap] rendered pkg=$packageName ${w}x${h}")
            return result
        }

        /**
         * Resolve a themed [ShapedBitmapDrawable] for [packageName], using [fallback]
         * when the app icon cannot be loaded.
         * Returns null if no themed icon is produced.
         */
        @JvmStatic
        fun themeDrawable(receiver: Any?, packageName: String?, fallback: Drawable?): ShapedBitmapDrawable? {
            if (packageName.isNullOrEmpty()) return null
            init(receiver)

            // When the app icon cannot be loaded, fallback is themed instead.
            val source = loadAppIcon(packageName, receiver)
            val result = ShapeHelper.themedIcon(source ?: fallback, packageName) ?: return null
            logd(TAG, "[NotifIcon] themed pkg=$packageName src=${result.source}")
            // The cast is to a nullable type, so a null drawable is returned as null.
            return result.drawable as ShapedBitmapDrawable?
        }
    }
}
