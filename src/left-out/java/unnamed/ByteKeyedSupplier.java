/*
 * Supplies a boxed color value. ZERO yields a color built by Geometry.colorFromInt from a fixed
 * packed integer, while ONE and any other kind yield ColorValue.DEFAULT.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ByteKeyedSupplier implements Function0 {

    public static final ByteKeyedSupplier ZERO = new ByteKeyedSupplier((byte) 0);
    public static final ByteKeyedSupplier ONE = new ByteKeyedSupplier((byte) 1);

    public final byte kind;

    public ByteKeyedSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return switch (kind) {
            case 0 -> ColorValue.box(Geometry.colorFromInt(1308617531));
            default -> ColorValue.box(ColorValue.DEFAULT);
        };
    }
}
