/*
 * Computes where a box of one size sits inside a larger space, both given as longs with width in
 * the high 32 bits and height in the low 32 bits. It returns the offset packed the same way. Each
 * axis takes half the free room times (1 + bias), so a bias of -1, 0 or 1 places the box at the
 * start, center or end.
 */
package unnamed;

public final class BiasAlignment implements m3 {
    public final float horizontalBias;
    public final float verticalBias;

    public BiasAlignment(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }

    @Override
    public final long a(long size, long space, hq0 layoutDirection) {
        // The low 32 bits hold height: a space height of 100 and a size height of 40 leave 60,
        // which is halved to 30.
        int heightDiff = (int) (space & 0xFFFFFFFFL) - (int) (size & 0xFFFFFFFFL);
        float heightAdjust = (float) heightDiff / 2.0f;

        hq0 biasDirection = hq0.Ltr;
        float horizontalAdjust = horizontalBias;

        float widthDiff = (float) ((int) (space >> 32) - (int) (size >> 32)) / 2.0f;
        // For any direction other than Ltr the horizontal bias is negated, mirroring the
        // placement: a bias of 1 gives x = widthDiff * 2 under Ltr but 0 otherwise.
        float adjustedWidth = (layoutDirection == biasDirection ? horizontalAdjust : horizontalAdjust * -1.0f) + 1.0f;

        float adjustedHeight = (1.0f + verticalBias) * heightAdjust;

        int roundW = Math.round(widthDiff * adjustedWidth);
        long x = (long) roundW << 32;

        // Masking keeps a negative y from sign-extending into the x half.
        long y = Math.round(adjustedHeight) & 0xFFFFFFFFL;
        return y | x;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BiasAlignment)) return false;
        BiasAlignment other = (BiasAlignment) obj;

        int cmpHorizontal = Float.compare(horizontalBias, other.horizontalBias);
        if (cmpHorizontal != 0) return false;

        int cmpVertical = Float.compare(verticalBias, other.verticalBias);
        return cmpVertical == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(verticalBias) + (31 * Float.hashCode(horizontalBias));
    }

    @Override
    public final String toString() {
        return (new StringBuilder("BiasAlignment(horizontalBias=")).append(horizontalBias).append(", verticalBias=").append(verticalBias).append(')').toString();
    }
}
