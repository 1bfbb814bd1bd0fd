package unnamed;

import android.graphics.Rect;

import kotlin.ranges.RangesKt;

/**
 * The shape settings a ShapedBitmapDrawable is drawn with: the corner roundness in percent (0 the
 * least rounded, 100 or more a circle) and the shape's size in percent of the short side of the
 * drawable's bounds (the two per-app shape values, roundness and size, that AppIconRenderer hands
 * to the drawable). Two specs with the same values are equal, so a re-read spec that did not
 * change keeps the drawable's cached bounds and paths.
 */
public final class CornerSpec {
    public final int percent;
    public final int sizePercent;

    public CornerSpec(int percent, int sizePercent) {
        this.percent = percent;
        this.sizePercent = sizePercent;
    }

    /**
     * The shape's rectangle inside bounds: shrunk equally on every side so that the short side
     * becomes sizePercent (clamped to 0..100) of the bounds' short side, centred as the bounds are.
     * Example: 200x200 bounds at 80 percent give a 160x160 rectangle inset by 20 on each side.
     */
    public Rect apply(Rect bounds) {
        int size = Math.min(bounds.width(), bounds.height());
        int inset = Math.round((100 - RangesKt.coerceIn(sizePercent, 0, 100)) * size / 200f);
        return new Rect(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CornerSpec)) return false;
        CornerSpec that = (CornerSpec) other;
        return percent == that.percent && sizePercent == that.sizePercent;
    }

    @Override
    public int hashCode() {
        return percent * 31 + sizePercent;
    }

    @Override
    public String toString() {
        return "CornerSpec(percent=" + percent + ", sizePercent=" + sizePercent + ")";
    }
}
