/*
 * Wraps a packed long as a transform origin, with Center packing the pair 0.5, 0.5; equality,
 * hashing and text all use the packed value alone.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class TransformOrigin {
    public static final int $stable = 0;

    public static final long Center = PackingUtils.packFloats(0.5F, 0.5F);

    public long packedValue;

    public static final TransformOrigin box(long packedValue) {
        TransformOrigin origin = new TransformOrigin();
        // The fence orders the packedValue store before the new instance is returned.
        origin.packedValue = packedValue;
        VarHandle.storeStoreFence();
        return origin;
    }

    public static final boolean equalsImpl(long j, long j2) {
        return j == j2;
    }

    /**
     * Prints the raw packed long, not the unpacked pair, for example
     * TransformOrigin(packedValue=42) for 42.
     */
    public static String toStringImpl(long j) {
        return "TransformOrigin(packedValue=" + j + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        long packedValue = this.packedValue;
        return obj instanceof TransformOrigin && packedValue == ((TransformOrigin) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return toStringImpl(this.packedValue);
    }
}
