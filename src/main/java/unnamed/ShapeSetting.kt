package unnamed

/**
 * The four icon-shape settings that each have a page of their own, in the order of their pages
 * after the optional page: roundness, size, border and the generated artwork's roundness.
 */
enum class ShapeSetting {
    ROUNDNESS,
    SIZE,
    BORDER,
    ARTWORK_ROUNDNESS,
}
