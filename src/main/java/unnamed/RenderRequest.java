package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

import com.velmelia.monoicon.logging.LoggerKt;

/**
 * One icon's mask request: the glyph for a size by size icon, taken from the source the icon style
 * names: the monochrome layer of an adaptive icon (unless the style is GENERATED; source 0), and
 * otherwise a mask generated from the full-colour icon (source 1, tonal). Glyphs fill scale of the
 * mask's side, centred. lawnicons asks for the Lawnicons masks first (source 7); that tier
 * (MonoIconShapes' Lawnicons index) is not in the build, so such a request goes on to the app's
 * own layers.
 */
public final class RenderRequest {
    public static final int SOURCE_MONOCHROME = 0;
    public static final int SOURCE_GENERATED = 1;
    public static final int SOURCE_LAWNICONS = 7;

    public final float scale;
    public final IconStyle style;
    public final boolean lawnicons;
    public final int size;
    /** The icon style's name and the render target ("desktop"), named in the log. */
    public String styleName;
    public String target;

    public RenderRequest(float scale, IconStyle style, boolean lawnicons, int size) {
        this.scale = scale;
        this.style = style;
        this.lawnicons = lawnicons;
        this.size = size;
    }

    /**
     * The mask for drawable, whose icon key is "package/activity". A result without mask (source
     * 3) means no source gave one.
     */
    public final MaskGenerateResult generate(Drawable drawable, String key) {
        if (this.style != IconStyle.GENERATED && drawable instanceof AdaptiveIconDrawable) {
            Drawable monochrome = ((AdaptiveIconDrawable) drawable).getMonochrome();
            if (monochrome != null) {
                return new MaskGenerateResult(alphaMask(drawLayer(monochrome, true)), SOURCE_MONOCHROME, false, false, false);
            }
        }
        Bitmap generated = generatedMask(drawLayer(drawable, false));
        if (generated == null) {
            LoggerKt.logd("MonoIcon.Render", "No mask for " + key + " (style " + this.styleName + ", target " + this.target + ")", null);
            return new MaskGenerateResult();
        }
        return new MaskGenerateResult(generated, SOURCE_GENERATED, true, false, true);
    }

    /**
     * Draws layer into a size by size ARGB bitmap, scaled by scale about the centre. An adaptive
     * icon's layers (adaptiveLayer) reach past the icon by the extra inset fraction on each side,
     * so such a layer is drawn over that larger area and only its visible part lands in the bitmap.
     */
    private Bitmap drawLayer(Drawable layer, boolean adaptiveLayer) {
        Bitmap bitmap = Bitmap.createBitmap(this.size, this.size, Bitmap.Config.ARGB_8888);
        float side = this.size * Math.max(0f, Math.min(1f, this.scale));
        if (adaptiveLayer) {
            side *= 1f + 2f * AdaptiveIconDrawable.getExtraInsetFraction();
        }
        int inset = Math.round((this.size - side) / 2f);
        Rect original = new Rect(layer.getBounds());
        try {
            layer.setBounds(inset, inset, this.size - inset, this.size - inset);
            layer.draw(new Canvas(bitmap));
        } finally {
            layer.setBounds(original);
        }
        return bitmap;
    }

    /** The alpha channel of argb as an ALPHA_8 mask; argb is recycled. */
    private static Bitmap alphaMask(Bitmap argb) {
        Bitmap mask = argb.extractAlpha();
        argb.recycle();
        return mask;
    }

    /**
     * A tonal ALPHA_8 mask from a full-colour render: each pixel's coverage is its alpha times how
     * far its luminance lies from the background's, the background being the mean colour of the
     * render's outermost ring of pixels; the largest difference maps to full coverage. Null when
     * the render is blank or of one colour. argb is recycled.
     */
    private static Bitmap generatedMask(Bitmap argb) {
        int width = argb.getWidth();
        int height = argb.getHeight();
        int[] pixels = new int[width * height];
        argb.getPixels(pixels, 0, width, 0, 0, width, height);
        argb.recycle();
        double ringSum = 0.0;
        int ringCount = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (y == 0 || y == height - 1 || x == 0 || x == width - 1) {
                    int pixel = pixels[y * width + x];
                    if (Color.alpha(pixel) > 0) {
                        ringSum += luminance(pixel);
                        ringCount++;
                    }
                }
            }
        }
        // A transparent ring means the icon stands on nothing; its glyph is then its own shape.
        double background = ringCount == 0 ? -1.0 : ringSum / ringCount;
        float[] coverage = new float[pixels.length];
        float max = 0f;
        for (int index = 0; index < pixels.length; index++) {
            int pixel = pixels[index];
            float alpha = Color.alpha(pixel) / 255f;
            float value = background < 0.0 ? alpha : (float) (alpha * Math.abs(luminance(pixel) - background));
            coverage[index] = value;
            max = Math.max(max, value);
        }
        if (max <= 0f) {
            return null;
        }
        int[] alphaPixels = new int[pixels.length];
        for (int index = 0; index < pixels.length; index++) {
            alphaPixels[index] = Math.round(coverage[index] / max * 255f) << 24;
        }
        Bitmap tonal = Bitmap.createBitmap(alphaPixels, width, height, Bitmap.Config.ARGB_8888);
        return alphaMask(tonal);
    }

    private static double luminance(int pixel) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(pixel | 0xFF000000);
    }

    /**
     * A mask draws a glyph only when it covers some pixels and not all of them: a tonal mask counts
     * every pixel with any coverage, a plain one the pixels at least half covered.
     */
    public static boolean isUsable(Bitmap mask, boolean tonal) {
        if (mask.isRecycled()) {
            return false;
        }
        int width = mask.getWidth();
        int height = mask.getHeight();
        int[] pixels = new int[width * height];
        mask.getPixels(pixels, 0, width, 0, 0, width, height);
        int threshold = tonal ? 1 : 128;
        int covered = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) >= threshold) {
                covered++;
            }
        }
        return covered > 0 && covered < pixels.length;
    }

    /** True for glyphs drawn as such (a monochrome layer or a Lawnicons mask), not generated ones. */
    public static boolean isPreferredSource(int source) {
        return source == SOURCE_MONOCHROME || source == SOURCE_LAWNICONS;
    }
}
