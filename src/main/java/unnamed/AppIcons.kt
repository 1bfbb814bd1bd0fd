package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Semaphore

/** The app list's icons (loadAppIcon): drawn a few at a time and kept, 4 MB at most, per generation. */
object AppIcons {
    @JvmField
    val semaphore = Semaphore(4)

    @JvmField
    val generation = AtomicInteger()

    @JvmField
    val bitmaps = BoundedCache(4L * 1024 * 1024) { (it as Bitmap).allocationByteCount.toLong() }
}

/** An app list icon's cache key: the cache generation, the app and the size in pixels. */
data class IconCacheKey(val generation: Int, val app: String, val size: Int)

/**
 * A legacy (not adaptive) icon as an adaptive one: [drawable] inside the adaptive icon's safe
 * zone on a white background; null when the drawable has no size of its own or [size] is none.
 */
fun wrapLegacyIcon(drawable: Drawable, size: Int): Drawable? =
    if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0 || size <= 0) null
    else AdaptiveIconDrawable(ColorDrawable(Color.WHITE), InsetDrawable(drawable, 0.2f))
