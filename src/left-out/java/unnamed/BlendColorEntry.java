/*
 * Holds a blend mode and a packed color as an immutable value; equality compares color via
 * ColorUtils.equalsColor plus exact mode, and the hash is Long.hashCode(color) * 31 + mode.
 */
package unnamed;

public final class BlendColorEntry {
    public final byte mode;

    public final long color;

    /**
     * Only the low 8 bits of i are kept, so 256 is stored as mode 0.
     */
    public BlendColorEntry(int i, long c) {
        color = c;
        // The byte is signed, so inputs 128 to 255 become negative, e.g. 200 is stored as -56.
        mode = (byte) i;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BlendColorEntry)) {
            return false;
        }
        BlendColorEntry eg1 = (BlendColorEntry) o;
        return ColorUtils.equalsColor(color, eg1.color) && mode == eg1.mode;
    }

    @Override
    public final int hashCode() {
        int stable = Color.$stable;
        int result = Long.hashCode(color) * 31;
        return Integer.hashCode(mode) + result;
    }

    @Override
    public final String toString() {
        return MiscUtil.concatFive("BlendColorEntry(color=", Color.colorString(color), ", mode=",
                MiscUtil.wrapValue(mode, "BlurBlendMode(value=", ")"), ")");
    }
}
