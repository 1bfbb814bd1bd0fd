package unnamed;

import android.graphics.Color;

/**
 * The colour tests of IconUtils.renderMonochromeIcon: whether an icon's visible pixels share one
 * colour, and the tonal (grey) copy of a many-coloured icon that a tinted ShapedBitmapDrawable maps
 * between its two colours by the red channel.
 */
public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    /** True when every pixel with any alpha has the same RGB (also when none has). */
    public static boolean hasUniformColor(int[] pixels) {
        Integer first = null;
        for (int pixel : pixels) {
            if (pixel >>> 24 != 0) {
                if (first == null) {
                    first = pixel & 0xffffff;
                } else if ((pixel & 0xffffff) != first) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Each of the width by height pixels as grey of its luminance, its alpha kept. */
    public static int[] prepareColors(int[] pixels, int width, int height) {
        int[] tones = new int[width * height];
        for (int index = 0; index < tones.length; index++) {
            int pixel = pixels[index];
            int grey = Math.round(Color.luminance(pixel | 0xff000000) * 255f);
            tones[index] = pixel & 0xff000000 | grey << 16 | grey << 8 | grey;
        }
        return tones;
    }
}
