package unnamed

import android.graphics.drawable.Drawable

/** What [ShapeHelper] made of an icon: the shaped [drawable] (null: none) and its glyph's [source]. */
class ThemedIcon(@JvmField val drawable: Drawable?, @JvmField val source: String)

/**
 * An icon to shape: [icon] drawn at [width] x [height] (0 x 0: the process's icon size), its glyph
 * taken as [style] says at [scale] of the side; [name] is its app ("package" or "package/activity").
 */
class ShapeRequest(
    @JvmField val icon: Drawable,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val style: IconStyle,
    @JvmField val scale: Float,
    @JvmField val name: String,
)

/**
 * Shapes the icons that the hooked processes load into MonoIcon's icons, with the render settings
 * of [ConfigHolder] (colours) and the app's shape settings ([AppResources.policyFor]).
 */
object ShapeHelper {
    /** The request for [icon] of the app [name], at the icon's own size and the app's settings. */
    @JvmStatic
    fun buildRequest(icon: Drawable, name: String): ShapeRequest? {
        if (name.isEmpty()) return null
        val policy = AppResources.policyFor(name)
        return ShapeRequest(icon, icon.intrinsicWidth.coerceAtLeast(0), icon.intrinsicHeight.coerceAtLeast(0),
            policy.style, policy.scale(), name)
    }

    /**
     * The shaped icon for [request] in [policy]'s shape. With [cache], a shaped icon of the same app
     * and size is served from [CacheRegistry.smallCache] (emptied when the settings or the
     * wallpaper change), and a new one is kept there.
     */
    @JvmStatic
    fun render(request: ShapeRequest, policy: ShapeInfo, cache: Boolean): ThemedIcon {
        val key = request.name + "|" + request.width + "x" + request.height
        if (cache) (CacheRegistry.smallCache.get(key) as Drawable?)?.let { return ThemedIcon(it, "cache") }
        val side = maxOf(request.width, request.height).takeIf { it > 0 } ?: AppGraph.settings().iconSize.width
        val mask = RenderRequest(request.scale, request.style, request.style.usesLawnicons(), side)
            .generate(request.icon, request.name)
        val drawable = ConfigHolder.current().settings.shaped(mask, policy, request.name, true)
        if (cache && drawable != null) CacheRegistry.smallCache.put(key, drawable)
        return ThemedIcon(drawable, if (mask.source == RenderRequest.SOURCE_MONOCHROME) "monochrome" else "generated")
    }

    /** The shaped icon of [icon] for the app [name]; null when there is no icon or it yields no glyph. */
    @JvmStatic
    fun themedIcon(icon: Drawable?, name: String): ThemedIcon? {
        val request = buildRequest(icon ?: return null, name) ?: return null
        return render(request, AppResources.policyFor(name), true).takeIf { it.drawable != null }
    }
}

/** Keeps this app icon of [pkg] in [DrawableCache], which IconRenderer reads it back from. */
fun Drawable.putDrawable(pkg: String) = DrawableCache.putDrawable(this, pkg)
