package unnamed

import com.materialkolor.hct.Hct
import com.materialkolor.scheme.DynamicScheme
import com.materialkolor.scheme.SchemeContent
import com.materialkolor.scheme.SchemeExpressive
import com.materialkolor.scheme.SchemeFidelity
import com.materialkolor.scheme.SchemeFruitSalad
import com.materialkolor.scheme.SchemeMonochrome
import com.materialkolor.scheme.SchemeNeutral
import com.materialkolor.scheme.SchemeRainbow
import com.materialkolor.scheme.SchemeTonalSpot
import com.materialkolor.scheme.SchemeVibrant

/**
 * How the icon colours are drawn from the seed colour: one of the material colour schemes, named
 * as the theme page names them ("color_style"), stored by name under "icon_color_style". An icon
 * is the scheme's primary container with its on-primary-container glyph.
 */
enum class ColorStyle(private val scheme: (Hct) -> DynamicScheme) {
    TonalSpot({ SchemeTonalSpot(it, false, 0.0) }),
    Neutral({ SchemeNeutral(it, false, 0.0) }),
    Vibrant({ SchemeVibrant(it, false, 0.0) }),
    Expressive({ SchemeExpressive(it, false, 0.0) }),
    Rainbow({ SchemeRainbow(it, false, 0.0) }),
    FruitSalad({ SchemeFruitSalad(it, false, 0.0) }),
    Monochrome({ SchemeMonochrome(it, false, 0.0) }),
    Fidelity({ SchemeFidelity(it, false, 0.0) }),
    Content({ SchemeContent(it, false, 0.0) });

    /** The icon's background (the shape) for seed. */
    fun background(seed: Int): Int = scheme(Hct.fromInt(seed)).primaryContainer

    /** The icon's foreground (the glyph) for seed. */
    fun foreground(seed: Int): Int = scheme(Hct.fromInt(seed)).onPrimaryContainer

    companion object {
        @JvmField val ENTRIES: List<ColorStyle> = entries

        @JvmField val PARSERS = EnumParsers
    }
}

/** Reads the stored names of the icon page's enum settings back, each falling back to its first entry. */
object EnumParsers {
    @JvmStatic
    fun parseColorStyle(key: String?): ColorStyle = ColorStyle.entries.firstOrNull { it.name == key } ?: ColorStyle.TonalSpot

    @JvmStatic
    fun parseProviderType(key: String?): ColorProviderType =
        ColorProviderType.entries.firstOrNull { it.name == key } ?: ColorProviderType.ANDROID_WALLPAPER
}
