/*
 * Turns a horizontal bias into a pixel offset, where -1 places content at the start, 0 centers it
 * and 1 places it at the end, mirrored for right-to-left layouts; equality is by bias value.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public final class HorizontalBias {
    public final float bias;

    public HorizontalBias(float bias) {
        this.bias = bias;
    }

    public final int computeOffset(int size, int space, LayoutDirection direction) {
        float offsetBias = this.bias;
        if (direction != LayoutDirection.Ltr) {
            offsetBias *= -1.0f;
        }

        // Example: size 20 in a space of 100 with bias 1 gives 80 in Ltr and 0 in Rtl; bias 0
        // gives 40.
        return Math.round((1.0f + offsetBias) * ((space - size) / 2.0f));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HorizontalBias)) {
            return false;
        }

        // Float.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, in line with
        // Float.hashCode.
        return Float.compare(this.bias, ((HorizontalBias) other).bias) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.bias);
    }

    @Override
    public String toString() {
        return "Horizontal(bias=" + this.bias + ")";
    }
}
