package unnamed;

import androidx.core.content.res.CamColor;

/**
 * A candidate palette color with its CAM16 hue (0 to 360) and chroma, from the HCT conversion of
 * androidx.core.
 */
public final class HueSample {
    public final int color;
    public final double hue;
    public final double chroma;

    public HueSample(int color) {
        this.color = color;
        float[] hct = new float[3];
        CamColor.getM3HCTfromColor(color, hct);
        this.hue = hct[0];
        this.chroma = hct[1];
    }
}
