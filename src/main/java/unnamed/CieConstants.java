package unnamed;

/**
 * CIE color-space constants and conversions between sRGB, XYZ (D65, Y from 0 to 100) and
 * L*a*b*, as ImageUtils.extractPalette uses them.
 */
public final class CieConstants {
    /** The D65 white point in XYZ. */
    public static final double[] whitePoint = IconUtils.whitePointDouble;

    /** Linear sRGB (0 to 100) to XYZ. */
    public static final double[][] rgbToXyz = IconUtils.rgbToXyzDouble;

    /** XYZ to linear sRGB (0 to 100). */
    public static final double[][] xyzToRgb = {
            {3.2413774792388685, -1.5376652402851851, -0.49885366846268053},
            {-0.9691452513005321, 1.8758853451067872, 0.04156585616912061},
            {0.05562093689691305, -0.20395524564742123, 1.0571799111220335}};

    private static final double EPSILON = 216.0 / 24389.0;
    private static final double KAPPA = 24389.0 / 27.0;

    private CieConstants() {
    }

    /** An 8-bit sRGB channel to its linear value from 0 to 100. */
    public static double linearize(int channel) {
        double normalized = channel / 255.0;
        if (normalized <= 0.040449936) {
            return normalized / 12.92 * 100.0;
        }
        return Math.pow((normalized + 0.055) / 1.055, 2.4) * 100.0;
    }

    /** A linear channel from 0 to 100 back to an 8-bit sRGB channel, rounded and clamped. */
    public static int quantize(double linear) {
        double normalized = linear / 100.0;
        double encoded;
        if (normalized <= 0.0031308) {
            encoded = normalized * 12.92;
        } else {
            encoded = 1.055 * Math.pow(normalized, 1.0 / 2.4) - 0.055;
        }
        long rounded = Math.round(encoded * 255.0);
        return (int) Math.max(0L, Math.min(255L, rounded));
    }

    /** The L*a*b* companding function. */
    public static double forwardF(double t) {
        if (t > EPSILON) {
            return Math.pow(t, 1.0 / 3.0);
        }
        return (KAPPA * t + 16.0) / 116.0;
    }

    /** The inverse of forwardF. */
    public static double inverseF(double ft) {
        double ft3 = ft * ft * ft;
        if (ft3 > EPSILON) {
            return ft3;
        }
        return (116.0 * ft - 16.0) / KAPPA;
    }

    /** An opaque ARGB color from 8-bit channels. */
    public static int pack(int red, int green, int blue) {
        return 0xFF000000 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
    }

    /** An ARGB color to {L*, a*, b*}; alpha is ignored. */
    public static double[] rgbToLab(int argb) {
        double r = linearize(argb >> 16 & 0xFF);
        double g = linearize(argb >> 8 & 0xFF);
        double b = linearize(argb & 0xFF);
        double[][] m = rgbToXyz;
        double x = m[0][0] * r + m[0][1] * g + m[0][2] * b;
        double y = m[1][0] * r + m[1][1] * g + m[1][2] * b;
        double z = m[2][0] * r + m[2][1] * g + m[2][2] * b;
        double fx = forwardF(x / whitePoint[0]);
        double fy = forwardF(y / whitePoint[1]);
        double fz = forwardF(z / whitePoint[2]);
        return new double[]{116.0 * fy - 16.0, 500.0 * (fx - fy), 200.0 * (fy - fz)};
    }
}
