/*
 * Mutable holder of four int insets, with value equality over all four fields and a hash built by
 * base-31 folding in left, top, right, bottom order. Changing a field changes the hash, so an
 * instance should not be mutated while it is a hash key.
 */
package unnamed;

public final class InsetsValues {
    public int bottom;
    public int left;
    public int right;
    public int top;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsValues)) {
            return false;
        }
        InsetsValues insetsValues = (InsetsValues) obj;
        return this.left == insetsValues.left && this.top == insetsValues.top && this.right == insetsValues.right && this.bottom == insetsValues.bottom;
    }

    public final int hashCode() {
        // Example: left 1, top 2, right 3, bottom 4 hash to 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    public final String toString() {
        return "InsetsValues(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ')';
    }
}
