package unnamed

import android.graphics.Bitmap
import android.util.LruCache
import java.io.FilterInputStream
import java.io.InputStream
import java.util.Properties
import java.util.zip.ZipFile

/**
 * The Lawnicons bundle's index in the module's APK at [apkPath]: assets/lawnicons/index.properties,
 * whose "bundle" is [bundleId], each "mask.KEY=NAME" maps the app KEY (a component
 * "package/class" or a package) to assets/lawnicons/masks/NAME.png ([masks]), and each
 * "alias.KEY=NAME" does the same in [aliases], which MonoIconShapes.loadLawnBitmap looks up first.
 */
class LawniconsIndex(val apkPath: String) {
    val masks = HashMap<String, String>()
    val aliases = Aliases()
    val bundleId: String

    init {
        val index = Properties()
        ZipFile(apkPath).use { zip -> zip.getInputStream(zip.getEntry("assets/lawnicons/index.properties")).use(index::load) }
        bundleId = index.getProperty("bundle", "")
        for (key in index.stringPropertyNames()) {
            when {
                key.startsWith("mask.") -> masks[key.removePrefix("mask.")] = index.getProperty(key)
                key.startsWith("alias.") -> aliases[key.removePrefix("alias.")] = index.getProperty(key)
            }
        }
    }

    class Aliases : HashMap<String, String>() {
        val count: Int get() = size
    }
}

/** An entry's stream of an open zip file, which closes the zip file with it. */
class ZipEntryStream(stream: InputStream, private val zip: ZipFile) : FilterInputStream(stream) {
    override fun close() {
        try {
            super.close()
        } finally {
            zip.close()
        }
    }
}

object VectorUtils {
    /** The masks decoded from the module's bundle, by key, 8 MB of bitmaps at most. */
    private val bitmaps = BoundedCache(8L * 1024 * 1024) { (it as Bitmap).allocationByteCount.toLong() }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun bitmapCache() = bitmaps as LruCache<String, Bitmap>
}
