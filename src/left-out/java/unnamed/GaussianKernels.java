/*
 * Holds name tables for horizontal and vertical Gaussian kernels and two float tables, and
 * computes paired tap offsets and weights for a given sigma. The name tables are filled once at
 * class load. buildGaussianKernel writes into arrays the caller supplies and returns how many
 * entries are valid, so callers should read only that many. rawKernel needs at least 14 slots, and
 * offsets and weights at least 7.
 */
package unnamed;

public abstract class GaussianKernels {
    public static final String[][] horizontalKernelNames;
    public static final String[][] verticalKernelNames;
    public static final float[] sigmaSteps;
    public static final float[] kernelSigmas;

    static {
        String[][] horizontal = new String[8][];
        for (int i = 0; i < 8; i++) {
            String[] names = new String[5];
            for (int step = 0; step < 5; step++) {
                // The table is 8 rows by 5 names. Steps 0 to 4 pass 1, 2, 4, 8 and 16 to
                // NameBuilder.build, and the vertical table differs only in its suffix.
                names[step] = NameBuilder.build(i, 1 << step, "LMGauss", "_H_d");
            }
            horizontal[i] = names;
        }
        horizontalKernelNames = horizontal;
        String[][] vertical = new String[8][];
        for (int i = 0; i < 8; i++) {
            String[] names = new String[5];
            for (int step = 0; step < 5; step++) {
                names[step] = NameBuilder.build(i, 1 << step, "LMGauss", "_V_d");
            }
            vertical[i] = names;
        }
        verticalKernelNames = vertical;
        sigmaSteps = new float[]{0.0f, 3.0265f, 7.5625f, 9.0f, 202.696f};
        kernelSigmas = new float[]{3.5496478f, 9.5f, 20.0f, 44.10215f};
    }

    /**
     * Builds paired Gaussian taps for linear sampling and returns how many taps were written.
     */
    public static final int buildGaussianKernel(float sigma, double[] rawKernel, float[] offsets, float[] weights) {
        int i2 = 0;
        // A sigma at or below 0.25 returns 0 without writing any array.
        if (sigma <= 0.25f) {
            return 0;
        }
        final double d = sigma;
        for (int tap = 0; tap < 14; tap++) {
            double x = tap;
            // The exponent is -0.5·x²/sigma, so sigma enters linearly here.
            rawKernel[tap] = Math.exp(-0.5 * x * x / d);
        }
        // Normalises so that the centre tap plus both mirrored copies of taps 1 to 13 sum to 1,
        // which gives one side a share of 0.5.
        double d15 = rawKernel[0];
        int i3 = 1;
        for (int tap = 1; tap < 14; tap++) {
            d15 += rawKernel[tap] * 2.0;
        }
        for (int tap = 0; tap < 14; tap++) {
            rawKernel[tap] /= d15;
        }
        // Half of the centre weight pairs with tap 1, and entry 0's offset is that pair's weighted
        // position, d18/(d21+d18), which lies between 0 and 1.
        double d21 = rawKernel[0] * 0.5;
        final double d18 = rawKernel[1];
        double d20 = d21 + d18;
        int count;
        if (d20 > 1.0E-6) {
            offsets[0] = (float) (d18 / d20);
            count = 1;
        } else {
            count = 0;
        }
        // The remaining taps merge two at a time from tap 2, up to 7 entries, and merging stops
        // once a pair weighs under 0.002. Example: tap 2 at 0.1 and tap 3 at 0.05 give weight 0.15
        // at offset (0.05·3+0.1·2)/0.15 ≈ 2.33.
        for (int tap = 2; tap < 14 && count < 7; count++, tap += 2) {
            double left = rawKernel[tap];
            int next = tap + 1;
            double right;
            if (next < 14) {
                right = rawKernel[next];
            } else {
                right = 0.0;
            }
            double pair = left + right;
            if (pair < 0.002) {
                break;
            }
            offsets[count] = (float) ((right * next + left * tap) / pair);
            weights[count] = (float) pair;
        }
        float total = 0.0f;
        for (; i3 < count; i3++) {
            total += weights[i3];
        }
        // Entry 0 takes whatever the side's 0.5 share leaves after entries 1 to count-1, clamped
        // at 0. This absorbs the weight of pairs dropped by the 0.002 cutoff.
        float center = 0.5f - total;
        weights[0] = center < 0.0f ? 0.0f : center;
        // Any weight outside (0, 1) is zeroed.
        for (; i2 < count; i2++) {
            float weight = weights[i2];
            if (weight <= 0.0f || weight >= 1.0f) {
                weights[i2] = 0.0f;
            }
        }
        return count;
    }
}
