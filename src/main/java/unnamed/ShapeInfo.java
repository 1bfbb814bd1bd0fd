package unnamed;

import kotlin.ranges.RangesKt;

/**
 * The shape settings one icon is rendered with: its icon style and the four values of the shape
 * setting pages (ShapeSetting: roundness, size, border and the generated artwork's roundness), in
 * percent, and whether generated artwork follows the icon's roundness instead. AppIconOverrides
 * lays a package's overrides over these base values; the values themselves are kept as given and
 * clamped to 0..100 where they are turned into sizes.
 */
public final class ShapeInfo {
    public final IconStyle style;
    public final int roundness;
    public final int size;
    public final int border;
    public final int generatedRoundness;
    public final boolean followIconRoundness;

    /** The shape's side in percent of the icon's: size, clamped to 0..100. */
    public final int outerSize;

    /** The corner roundness that ShapedBitmapDrawable takes as its corner percent: roundness, clamped to 0..100. */
    public final int innerSize;

    public ShapeInfo(IconStyle style, int roundness, int size, int border, int generatedRoundness, boolean followIconRoundness) {
        this.style = style;
        this.roundness = roundness;
        this.size = size;
        this.border = border;
        this.generatedRoundness = generatedRoundness;
        this.followIconRoundness = followIconRoundness;
        this.outerSize = RangesKt.coerceIn(size, 0, 100);
        this.innerSize = RangesKt.coerceIn(roundness, 0, 100);
    }

    /**
     * The glyph's scale relative to the icon, 0..1: the shape's side less the border on both sides,
     * border being a percent of the shape's half side. Example: size 90 and border 20 give 0.72.
     */
    public final float scale() {
        return Math.round(outerSize * (100 - RangesKt.coerceIn(border, 0, 100)) / 100f) / 100f;
    }

    /**
     * The corner radius as a fraction of the shape's side, 0..0.5: roundness 100 gives 0.5, a
     * circle; 0 gives square corners.
     */
    public final float cornerRadius() {
        return RangesKt.coerceIn(roundness, 0, 100) / 200f;
    }

    /**
     * The corner roundness in percent, 0..100, of an icon whose glyph is generated artwork
     * (generated) or not: generated artwork takes generatedRoundness unless it follows the icon's
     * roundness.
     */
    public final int roundnessFor(boolean generated) {
        return RangesKt.coerceIn(generated && !this.followIconRoundness ? this.generatedRoundness : this.roundness, 0, 100);
    }

    /** Equal when all six settings are. */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShapeInfo)) {
            return false;
        }
        ShapeInfo that = (ShapeInfo) other;
        return this.style == that.style && this.roundness == that.roundness && this.size == that.size
                && this.border == that.border && this.generatedRoundness == that.generatedRoundness
                && this.followIconRoundness == that.followIconRoundness;
    }

    @Override
    public final int hashCode() {
        int hash = this.style == null ? 0 : this.style.hashCode();
        hash = hash * 31 + this.roundness;
        hash = hash * 31 + this.size;
        hash = hash * 31 + this.border;
        hash = hash * 31 + this.generatedRoundness;
        return hash * 31 + Boolean.hashCode(this.followIconRoundness);
    }

    /**
     * Names all six settings, so cache keys built from it (MonoIconShapes.deriveSlotKey) change
     * whenever one of them does.
     */
    @Override
    public final String toString() {
        return "ShapeInfo(style=" + this.style + ", roundness=" + this.roundness + ", size=" + this.size + ", border=" + this.border + ", generatedRoundness=" + this.generatedRoundness + ", followIconRoundness=" + this.followIconRoundness + ")";
    }
}
