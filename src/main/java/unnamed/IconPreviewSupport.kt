package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import java.util.zip.ZipFile

/** The cache key of one rendered preview icon (AppIconLoader.cache): the icon, its style and badge flag. */
data class PreviewIconKey(val key: String, val style: IconStyle, val badge: Boolean, val version: Long)

object IconRepository {
    /** The activities that the launcher shows: those answering MAIN in the LAUNCHER category. */
    @JvmStatic
    fun queryLauncherActivities(packageManager: PackageManager): List<ResolveInfo> =
        packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            PackageManager.ResolveInfoFlags.of(0),
        )

    /**
     * Each launcher app once (its first launcher activity), labelled with that activity's label,
     * or the package name when the label is blank, sorted by label: the per-app icon list.
     */
    @JvmStatic
    fun launcherApps(context: Context): List<AppInfo> {
        val packageManager = context.packageManager
        return queryLauncherActivities(packageManager).map { it.activityInfo }.distinctBy { it.packageName }.map {
            val label = it.loadLabel(packageManager).toString().ifBlank { it.packageName }
            AppInfo(it.packageName, label, ComponentName(it.packageName, it.name).flattenToString())
        }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.label })
    }
}

object ComponentKeys {
    /**
     * An icon key in its plain form: a component as "package/class" with the class written out in
     * full, a bare package as it is; null for a key that is neither, or none.
     */
    @JvmStatic
    fun normalize(key: String?): String? {
        val trimmed = key?.trim() ?: return null
        if (trimmed.isEmpty()) return null
        if ('/' !in trimmed) return trimmed
        return ComponentName.unflattenFromString(trimmed)?.flattenToString()
    }
}

/**
 * The Lawnicons tier of the icon preview: the bundle's icon mappings by component or package (its
 * masks), per-app overrides (its aliases), and the drawables the bundle holds (its mask PNGs), from
 * the index that MonoIconShapes' Lawnicons tier loads from the module's APK. Without an index
 * iconMappings stays null and no package counts as themed.
 */
class PolicyHolder {
    class Mappings(
        val mappings: Map<String, String>,
        val overrides: Map<String, String>,
        val drawables: Set<String>,
    )

    /** Loads the mappings once; with no bundle index there is nothing to load. */
    fun ensureLoaded(context: Context) {
        if (iconMappings != null) return
        MonoIconShapes.variant0.initLawnicons(context)
        val index = MonoIconShapes.lawnIndex ?: return
        val drawables = ZipFile(index.apkPath).use { zip ->
            zip.entries().toList().map { it.name }.filter { it.startsWith(MASKS) && it.endsWith(".png") }
                .mapTo(HashSet()) { it.removePrefix(MASKS).removeSuffix(".png") }
        }
        iconMappings = Mappings(index.masks, index.aliases, drawables)
    }

    companion object {
        @JvmField val shared = PolicyHolder()

        @JvmField @Volatile var iconMappings: Mappings? = null

        private const val MASKS = "assets/lawnicons/masks/"

        /** The bundle's mask of pkg at sizePx, or null when the bundle has none. */
        @JvmStatic
        fun loadIconBitmap(sizePx: Int, pkg: String): Bitmap? = MonoIconShapes.loadLawnBitmap(sizePx, pkg)
    }
}
