/*
 * Fixed value class: start and end are 10 dp, top and bottom are 40 dp, and it is layout-direction
 * aware. Equality, hashing and text all come from these constants rather than from fields, so
 * every two instances are equal and all instances share one hash code.
 */
package unnamed;

public final class DpTouchBoundsExpansion {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof DpTouchBoundsExpansion) && FloatUtils.floatEquals(10.0f, 10.0f) && FloatUtils.floatEquals(40.0f, 40.0f) && FloatUtils.floatEquals(10.0f, 10.0f) && FloatUtils.floatEquals(40.0f, 40.0f);
    }

    @Override
    public final int hashCode() {
        // Starts from Float.hashCode(10f) * 31 and folds in each remaining constant with
        // multiplier 31, then adds the hash of the direction flag.
        return Boolean.hashCode(true) + MiscUtil.hashCombineFloat(40.0f, MiscUtil.hashCombineFloat(10.0f, MiscUtil.hashCombineFloat(40.0f, Float.hashCode(10.0f) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The formatted values come in start, top, end, bottom order, to match the labels appended
        // below.
        String formatDp = FloatUtils.formatDp(10.0f);
        String formatDp2 = FloatUtils.formatDp(40.0f);
        String formatDp3 = FloatUtils.formatDp(10.0f);
        String formatDp4 = FloatUtils.formatDp(40.0f);
        StringBuilder sb = new StringBuilder("DpTouchBoundsExpansion(start=");
        sb.append(formatDp);
        sb.append(", top=");
        sb.append(formatDp2);
        sb.append(", end=");
        sb.append(formatDp3);
        sb.append(", bottom=");
        sb.append(formatDp4);
        sb.append(", isLayoutDirectionAware=true)");
        return sb.toString();
    }
}
