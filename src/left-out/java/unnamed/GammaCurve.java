/*
 * Power-law transfer function whose id picks the direction: id 0 raises the input to 1/exponent,
 * and any other id raises it to exponent. Negative inputs clamp to 0.
 */
package unnamed;

public final class GammaCurve implements TransferFunction {
    public double exponent;
    public final byte id;

    public GammaCurve(byte b) {
        this.id = b;
    }

    @Override
    public final double apply(double d) {
        switch (this.id) {
            case 0:
                // Example: exponent 2.2 and input 0.5 give about 0.73.
                return Math.pow(d < 0.0d ? 0.0d : d, 1.0d / this.exponent);
            default:
                return Math.pow(d < 0.0d ? 0.0d : d, this.exponent);
        }
    }
}
