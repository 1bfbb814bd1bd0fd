/*
 * Converts CIE XYZ to a packed sRGB color: a matrix gives linear RGB, sRGB gamma encoding follows,
 * then each channel is rounded and clamped to 0..255 before Color.rgb.
 */
package unnamed;

import android.graphics.Color;

public abstract class XyzColorConverter {
    /** Converts CIE XYZ (0..100) to a packed sRGB color. */
    public static int xyzToRgb(double x, double y, double z) {
        // Dividing by 100 rescales to 0..1. Example: the D65 white point (95.047, 100, 108.883)
        // gives linear red of about 1.0.
        double linearRed = ((-0.4986d) * z + ((-1.5372d) * y + 3.2406d * x)) / 100.0d;
        double linearGreen = (0.0415d * z + (1.8758d * y + (-0.9689d) * x)) / 100.0d;
        double linearBlue = (1.057d * z + ((-0.204d) * y + 0.0557d * x)) / 100.0d;
        // Linear segment at slope 12.92 up to 0.0031308, above it 1.055·v^(1/2.4) − 0.055; 1.0
        // maps to 1.0.
        double gammaRed = linearRed > 0.0031308d ? (Math.pow(linearRed, 0.4166666666666667d) * 1.055d) - 0.055d : linearRed * 12.92d;
        double gammaGreen = linearGreen > 0.0031308d ? (Math.pow(linearGreen, 0.4166666666666667d) * 1.055d) - 0.055d : linearGreen * 12.92d;
        double gammaBlue = linearBlue > 0.0031308d ? (Math.pow(linearBlue, 0.4166666666666667d) * 1.055d) - 0.055d : linearBlue * 12.92d;
        int red = (int) Math.round(gammaRed * 255.0d);
        // Out-of-gamut values clamp, so white gives 255 and negatives give 0.
        int clampedRed = red < 0 ? 0 : Math.min(red, 255);
        int green = (int) Math.round(gammaGreen * 255.0d);
        int clampedGreen = green < 0 ? 0 : Math.min(green, 255);
        int blue = (int) Math.round(gammaBlue * 255.0d);
        return Color.rgb(clampedRed, clampedGreen, blue >= 0 ? Math.min(blue, 255) : 0);
    }
}
