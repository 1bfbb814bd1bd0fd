/*
 * Computes one fixed set of viewing parameters in the static block from CieConstants.WHITE_POINT,
 * CieConstants.ADAPTATION_MATRIX and constants, and publishes it as DEFAULT. The white point is
 * mapped through the matrix, a clamped degree blends per-channel gains into rgbD, and compressed
 * channel responses sum into aw. equals, hashCode and toString cover all ten fields; toString
 * labels each field by the symbol the static block computes it under.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Arrays;

/**
 * Parameters that govern the perceptual adaptation of an observer to a given set of lighting conditions.
 */
public final class ViewingConditions {
    public double chromaInduction;
    public double adaptingLuminance;
    public double brightnessInduction;
    public double chromaticInduction;
    public double[] rgbD;
    public double luminanceFactor;
    public double furthestRadiance;
    public double arousalFactor;
    public double adaptationExponent;

    public static final ViewingConditions DEFAULT;

    public double surround;

    static { // initialize the default ViewingConditions instance
        double[] whitePoint = CieConstants.WHITE_POINT;
        // Math.max with 50.0 always returns 50.0, so the input to fy is fixed.
        double backgroundLstar = Math.max(0.1, 50.0);
        double[][] matrix = CieConstants.ADAPTATION_MATRIX;
        double whitePointX = whitePoint[0];
        double whitePointY = whitePoint[1];
        double whitePointZ = whitePoint[2];

        double[] matrixRow0 = matrix[0];
        // Each matrixRowNx is the dot product of matrix row N with the white point.
        double matrixRow0x = matrixRow0[0] * whitePointX + matrixRow0[1] * whitePointY + matrixRow0[2] * whitePointZ;

        double[] matrixRow1 = matrix[1];
        double matrixRow1x = matrixRow1[0] * whitePointX + matrixRow1[1] * whitePointY + matrixRow1[2] * whitePointZ;

        double[] matrixRow2 = matrix[2];
        double matrixRow2x = matrixRow2[0] * whitePointX + matrixRow2[1] * whitePointY + matrixRow2[2] * whitePointZ;

        // exp of the constant is about 0.558, and times 0.2778 about 0.155, so degree is about
        // 0.845 and the clamp to 0..1 leaves it unchanged.
        double degree = (1.0 - Math.exp(-0.5839747603136626) * 0.2777777777777778) * 1.0;
        if (degree < 0.0) {
            degree = 0.0;
        } else if (degree > 1.0) {
            degree = 1.0;
        }

        // Each gain is degree*100/matrixRowNx + (1 - degree): degree 1 gives 100/matrixRowNx,
        // degree 0 gives 1.
        double rgbD0 = 100.0 / matrixRow0x * degree + 1.0 - degree;
        double rgbD1 = 100.0 / matrixRow1x * degree + 1.0 - degree;
        double rgbD2 = 100.0 / matrixRow2x * degree + 1.0 - degree;
        double[] rgbD = {rgbD0, rgbD1, rgbD2};

        double fl = Math.cbrt(58.62838974428476) * 0.09999998417959298 + 9.275250255162799e-07;

        double fy = (backgroundLstar + 16.0) / 116.0;
        double fyCubed = fy * fy * fy;
        // fy is 66/116, about 0.569, and its cube about 0.184 lies above the threshold, so the
        // cube branch gives n of about 18.42/whitePoint[1].
        double n = (!(fyCubed > 0.008856451679035631) ? (116.0 * fy - 16.0) / 903.2962962962963 : fyCubed) * 100.0 / whitePoint[1];

        // nbb shrinks as n grows; n of 1 would give nbb 0.725 and z 2.48.
        double z = Math.sqrt(n) + 1.48;
        double nbb = 0.725 / Math.pow(n, 0.2);

        double rgbAdapt0 = Math.pow(rgbD0 * fl * matrixRow0x / 100.0, 0.42);
        double rgbAdapt1 = Math.pow(rgbD1 * fl * matrixRow1x / 100.0, 0.42);
        double rgbAdapt2 = Math.pow(rgbD2 * fl * matrixRow2x / 100.0, 0.42);

        // x*400/(x+27.13) is 0 at x 0 and stays below 400 for positive x; x of 27.13 gives 200.
        double rgbA0 = (rgbAdapt0 * 400.0) / (rgbAdapt0 + 27.13);
        double rgbA1 = (rgbAdapt1 * 400.0) / (rgbAdapt1 + 27.13);
        double rgbA2 = (400.0 * rgbAdapt2) / (rgbAdapt2 + 27.13);

        // Channel 0 is weighted 2, channel 1 weighted 1 and channel 2 weighted 0.05 before scaling
        // by nbb.
        double aw = (rgbA0 * 2.0 + rgbA1 + rgbA2 * 0.05) * nbb;
        double flRoot = Math.pow(fl, 0.25);

        ViewingConditions conditions = new ViewingConditions();
        conditions.adaptingLuminance = n;
        conditions.adaptationExponent = aw;
        conditions.brightnessInduction = nbb;
        conditions.chromaInduction = nbb;
        conditions.surround = 0.69;
        conditions.chromaticInduction = 1.0;
        conditions.rgbD = rgbD;
        conditions.luminanceFactor = fl;
        conditions.furthestRadiance = flRoot;
        conditions.arousalFactor = z;
        // Orders every field store above before the store that publishes DEFAULT.
        VarHandle.storeStoreFence();
        DEFAULT = conditions;
    }

    @Override
    public final boolean equals(Object obj) {
        ViewingConditions other;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewingConditions)) {
            return false;
        }
        other = (ViewingConditions)obj;
        // Double.compare counts NaN equal to NaN and 0.0 unequal to -0.0; rgbD goes through
        // Arrays.equals element by element.
        return Double.compare(this.adaptingLuminance, other.adaptingLuminance) == 0 &&
            Double.compare(this.adaptationExponent, other.adaptationExponent) == 0 &&
            Double.compare(this.brightnessInduction, other.brightnessInduction) == 0 &&
            Double.compare(this.chromaInduction, other.chromaInduction) == 0 &&
            Double.compare(this.surround, other.surround) == 0 &&
            Double.compare(this.chromaticInduction, other.chromaticInduction) == 0 &&
            Arrays.equals(this.rgbD, other.rgbD) &&
            Double.compare(this.luminanceFactor, other.luminanceFactor) == 0 &&
            Double.compare(this.furthestRadiance, other.furthestRadiance) == 0 &&
            Double.compare(this.arousalFactor, other.arousalFactor) == 0;
    }

    @Override
    public final int hashCode() {
        // Mixes the same ten fields as equals, with rgbD through Arrays.hashCode, so equal
        // instances hash alike.
        return Double.hashCode(this.arousalFactor) + MiscUtil.hashCombineDouble(
            this.furthestRadiance,
            MiscUtil.hashCombineDouble(
                this.luminanceFactor,
                (Arrays.hashCode(this.rgbD) + MiscUtil.hashCombineDouble(
                    this.chromaticInduction,
                    MiscUtil.hashCombineDouble(
                        this.surround,
                        MiscUtil.hashCombineDouble(
                            this.chromaInduction,
                            MiscUtil.hashCombineDouble(
                                this.brightnessInduction,
                                MiscUtil.hashCombineDouble(
                                    this.adaptationExponent,
                                    Double.hashCode(this.adaptingLuminance) * 31,
                                    31
                                ),
                                31
                            ),
                            31
                        ),
                        31
                    ),
                    31
                )) * 31,
                31
            ),
            31
        );
    }

    @Override
    public final String toString() {
        double[] dArr = this.rgbD;
        return "ViewingConditions(n=" + this.adaptingLuminance + ", aw=" + this.adaptationExponent + ", nbb=" + this.brightnessInduction + ", ncb=" + this.chromaInduction + ", c=" + this.surround + ", nc=" + this.chromaticInduction + ", rgbD=" + Arrays.toString(dArr) + ", fl=" + this.luminanceFactor + ", flRoot=" + this.furthestRadiance + ", z=" + this.arousalFactor + ")";
    }
}
