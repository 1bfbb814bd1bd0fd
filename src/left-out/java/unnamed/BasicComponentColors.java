/*
 * Pairs two packed color longs. Equality tests each of them through ya2.b, and toString renders
 * each one with xl.i.
 */
package unnamed;

public final class BasicComponentColors {
    public final long color;
    public final long disabledColor;

    public BasicComponentColors(long color, long disabledColor) {
        this.color = color;
        this.disabledColor = disabledColor;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BasicComponentColors)) return false;
        BasicComponentColors other = (BasicComponentColors) o;
        long otherColor = other.color;
        int v = xl.h;
        // Both colors must match under ya2.b; the first mismatch returns false without testing the
        // second.
        if (!ya2.b(color, otherColor)) return false;
        if (!ya2.b(disabledColor, other.disabledColor)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int v = xl.h;
        // The hash is 31 times the hash of color plus the hash of disabledColor, so swapping the
        // two values generally changes it.
        int result = Long.hashCode(color) * 31;
        return result + Long.hashCode(disabledColor);
    }

    @Override
    public final String toString() {
        long color = this.color;
        long disabled = this.disabledColor;
        String r0 = xl.i(color);
        String r1 = xl.i(disabled);
        return "BasicComponentColors(color=" + r0 + ", disabledColor=" + r1 + ")";
    }
}
