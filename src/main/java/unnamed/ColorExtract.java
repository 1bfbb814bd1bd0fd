/*
 * Samples a bitmap on a square grid and weights each opaque sample's whole-number hue by
 * saturation times value to find the dominant hue. It then returns, from the first 20 stored
 * samples of that hue, the one whose saturation-value key scores highest. Recycled or empty
 * bitmaps, and those with no sample of alpha 128 or more, give 0xFF000000.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;

/**
 * Extracts a dominant color from a bitmap by sampling pixels into hue buckets.
 */
public final class ColorExtract {

    public static int extractDominantColor(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            Log.w("MonoIcon.ColorExtract", "extractDominantColor: bitmap recycled, returning fallback");
            return 0xFF000000;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            Log.w("MonoIcon.ColorExtract", MiscUtil.concatWithInts("extractDominantColor: invalid dimensions ", width, "x", height, ", returning fallback"));
            return 0xFF000000;
        }
        // The stride aims at about 20 samples: a 100x100 bitmap gives sqrt(500) = 22, so x and y
        // take 0, 22, 44, 66 and 88, which is 25 samples; tiny bitmaps drop to stride 1.
        int step = (int) Math.sqrt((width * height) / 20.0d);
        int step2 = Math.max(1, step);
        float[] hueBuckets = new float[360];
        int[] colors = new int[20];
        int colorCount = 0;
        float[] tempHsv = new float[3];
        int bestHue = -1;
        float bestHueScore = -1.0f;
        for (int y = 0; y < height; y += step2) {
            for (int x = 0; x < width; x += step2) {
                int pixel = bitmap.getPixel(x, y);
                int alpha = (pixel >> 24) & 255;
                if (alpha >= 128) {
                    // Alpha is forced to 255, so stored colors and their HSV ignore partial
                    // transparency.
                    int rgb = 0xFF000000 | pixel;
                    Color.colorToHSV(rgb, tempHsv);
                    int hue = (int)tempHsv[0];
                    float saturation = tempHsv[1];
                    float value = tempHsv[2];
                    if (hue >= 0 && hue < 360) {
                        // Gray, white and black pixels weigh 0, yet the first opaque sample still
                        // beats the initial -1, so bestHue is set whenever any sample passes the
                        // alpha test.
                        float weight = saturation * value;
                        float accumulated = hueBuckets[hue] + weight;
                        hueBuckets[hue] = accumulated;
                        // Buckets only grow, so bestHue ends on the hue with the highest total,
                        // and a tie goes to the hue that reached it first.
                        if (accumulated > bestHueScore) {
                            bestHue = hue;
                            bestHueScore = accumulated;
                        }
                    }
                    if (colorCount < 20) {
                        colors[colorCount] = rgb;
                        colorCount++;
                    }
                }
            }
        }
        if (bestHue < 0 || colorCount == 0) {
            return 0xFF000000;
        }
        // Second pass: among sampled pixels of the dominant hue, pick the one whose
        // saturation/value bucket accumulates the highest score.
        SparseArray<Float> saturationScores = new SparseArray<>(20);
        int bestColor = 0xFF000000;
        float bestSatScore = -1.0f;
        for (int i = 0; i < colorCount; i++) {
            int c = colors[i];
            Color.colorToHSV(c, tempHsv);
            if ((int)tempHsv[0] == bestHue) {
                float saturation2 = tempHsv[1];
                float value2 = tempHsv[2];
                // Saturation 0.5 and value 0.25 give 50 + 2500 = 2550, so samples with the same
                // truncated saturation and value share one running score.
                int roundedSaturation = (int)(saturation2 * 100.0f) + (int)(value2 * 10000.0f);
                float score = saturation2 * value2;
                Float prevScoreObj = saturationScores.get(roundedSaturation);
                if (prevScoreObj != null) {
                    score += prevScoreObj;
                }
                saturationScores.put(roundedSaturation, score);
                if (score > bestSatScore) {
                    bestSatScore = score;
                    bestColor = c;
                }
            }
        }
        // If no stored sample has the dominant hue, this stays 0xFF000000.
        return bestColor;
    }
}
