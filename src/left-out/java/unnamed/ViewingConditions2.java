/*
 * Computes one set of CAM16 viewing-condition constants once, at class load, and publishes them as
 * VIEWING_CONDITIONS. The inputs are the white point, the conversion matrix and the background
 * luminance from IconUtils. With fixed surround values, the code derives per-channel adaptation
 * factors, a luminance-level adaptation factor, background induction terms and the white's
 * achromatic response.
 */
package unnamed;

public final class ViewingConditions2 {
    public static final ViewingConditions2 VIEWING_CONDITIONS;
    public float aw;
    public float nbb;
    public float ncb;
    public float c;
    public float nc;
    public float n;
    public float rgbD[];
    public float fl;
    public float flRoot;
    public float z;

    static {
        float[] whitePoint = IconUtils.whitePoint;
        float adaptingLuminance = (float) (IconUtils.backgroundLuminance() * 63.66197723675813 / 100.0);
        float[][] matrix = IconUtils.cam16Matrix;
        float whiteX = whitePoint[0];
        float[] row0 = matrix[0];
        float whiteY = whitePoint[1];
        float whiteZ = whitePoint[2];
        // Each matrix row is multiplied by the white point to get the white's three channel
        // responses, which feed the adaptation factors below.
        float rW = row0[0] * whiteX + row0[1] * whiteY + row0[2] * whiteZ;
        float[] row1 = matrix[1];
        float gW = row1[0] * whiteX + row1[1] * whiteY + row1[2] * whiteZ;
        float[] row2 = matrix[2];
        float bW = whiteX * row2[0] + whiteY * row2[1] + whiteZ * row2[2];
        // Degree of adaptation, clamped to the range 0 to 1 below.
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degreeValue = degree;
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        // Blends full adaptation, 100/white, with no adaptation, 1, by degree. Example: degree 1
        // and rW 95 give about 1.0526, and degree 0 gives 1 for each channel.
        float dR = 100.0F / rW * degree + 1.0F - degree;
        float dG = 100.0F / gW * degree + 1.0F - degree;
        float dB = 100.0F / bW * degree + 1.0F - degree;
        float[] rgbDValues = {dR, dG, dB};
        // fl mixes a cube-root term and a linear term of the adapting luminance, weighted by k⁴.
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        float flValue = 0.1F * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        // n is the ratio of background to white luminance; z and nbb derive from it, and ncb
        // reuses nbb.
        float nValue = IconUtils.backgroundLuminance() / whitePoint[1];
        double nDouble = nValue;
        float zValue = (float) Math.sqrt(nDouble) + 1.48F;
        float nbbValue = 0.725F / (float) Math.pow(nDouble, 0.2);
        float[] rgbAFactors = {(float) Math.pow(rgbDValues[0] * flValue * rW / 100.0, 0.42),
                (float) Math.pow(rgbDValues[1] * flValue * gW / 100.0, 0.42),
                (float) Math.pow(rgbDValues[2] * flValue * bW / 100.0, 0.42)};
        float rF = rgbAFactors[0];
        float gF = rgbAFactors[1];
        float bF = rgbAFactors[2];
        // Each channel is compressed as x·400/(x+27.13).
        float[] rgbA = {rF * 400.0F / (rF + 27.13F), gF * 400.0F / (gF + 27.13F), 400.0F * bF / (bF + 27.13F)};
        float rgPart = rgbA[0] * 2.0F + rgbA[1];
        // The white's achromatic response is (2R + G + 0.05B) scaled by nbb.
        float awValue = (rgbA[2] * 0.05F + rgPart) * nbbValue;
        float flRootValue = (float) Math.pow(flValue, 0.25);
        ViewingConditions2 conditions = new ViewingConditions2();
        conditions.n = nValue;
        conditions.aw = awValue;
        conditions.nbb = nbbValue;
        conditions.ncb = nbbValue;
        // 0.69 and 1.0 are the CAM16 average-surround c and nc, consistent with the surround
        // factor of 1.0 in the degree formula.
        conditions.c = 0.69F;
        conditions.nc = 1.0F;
        conditions.rgbD = rgbDValues;
        conditions.fl = flValue;
        conditions.flRoot = flRootValue;
        conditions.z = zValue;
        VIEWING_CONDITIONS = conditions;
    }
}
