/*
 * Renders an app's icon into a square bitmap sized by the system icon dimension, holding a shared
 * semaphore permit and reusing a cache keyed by generation, package and size.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withPermit

fun loadAppIcon(context: Context, app: AppInfo): suspend CoroutineScope.() -> Bitmap = {
    AppIcons.semaphore.withPermit {
        // Stops before any work if the coroutine was cancelled while waiting for a permit.
        currentCoroutineContext().ensureActive()
        // Bitmap.createBitmap rejects a zero size, so a zero dimension becomes 1.
        val size = context.resources
            .getDimensionPixelSize(android.R.dimen.app_icon_size)
            .coerceAtLeast(1)
        val key = IconCacheKey(AppIcons.generation.get(), app.packageName, size)
        AppIcons.bitmaps.get(key) as Bitmap? ?: run {
            var drawable: Drawable = runCatching {
                AppIconLoader.loadIcon(context.packageManager, app.packageName, app.component)
            }.getOrElse {
                // Any failure from loadIcon falls back to the default activity icon; mutate keeps
                // the setBounds call below off a shared drawable state.
                context.packageManager.defaultActivityIcon.mutate()
            }
            if (drawable !is AdaptiveIconDrawable) {
                drawable = wrapLegacyIcon(drawable, size) ?: drawable
            }
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, size, size)
            drawable.draw(Canvas(bitmap))
            // A cancellation during drawing throws here, so the bitmap is neither cached nor
            // returned.
            currentCoroutineContext().ensureActive()
            // Only cache when the generation did not change while drawing.
            if (key.generation == AppIcons.generation.get()) {
                AppIcons.bitmaps.put(key, bitmap)
            }
            bitmap
        }
    }
}
