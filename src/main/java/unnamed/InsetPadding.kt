package unnamed

/**
 * The icon page's sheet's fit to the screen: [bottomRadius], the screen's bottom corner radius in
 * dp, which the sheet's bottom corners take; a value marked in the defaults mask keeps its default.
 */
class InsetPadding(@JvmField val bottomRadius: Float, @Suppress("UNUSED_PARAMETER") defaults: Int)
