package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import com.velmelia.monoicon.logging.LoggerKt;

/**
 * One icon's mask request: the glyph for a size by size icon, taken from the source the icon style
 * names: the monochrome layer of an adaptive icon (unless the style is GENERATED; source 0), and
 * otherwise a mask generated from the full-colour icon (source 1). Glyphs fill scale of the
 * mask's side, centred. lawnicons asks for the Lawnicons masks first (source 7) while the style
 * is LAWNICONS: the module's bundled mask of the icon key (MonoIconShapes.loadLawnBitmap); an app
 * without one goes on to its own layers.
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
     * The mask for drawable, whose icon key is "package/activity", through IconUtils' mask
     * helpers: the monochrome layer's hard alpha mask (drawToMask), else the icon's own monochrome
     * render (renderMonochromeIcon), tonal when it keeps the icon's shades; an icon that is not
     * adaptive is first placed in the visible part of an adaptive one. A result without mask
     * (source 3) means no source gave one.
     */
    public final MaskGenerateResult generate(Drawable drawable, String key) {
        // The Lawnicons tier first, while the style asks for it.
        Bitmap lawn = this.lawnicons && this.style.usesLawnicons() ? MonoIconShapes.loadLawnBitmap(this.size, key) : null;
        if (lawn != null) {
            // The bundle's mask stays in its cache: the request draws a copy at its own size.
            Bitmap mask = Bitmap.createBitmap(this.size, this.size, Bitmap.Config.ALPHA_8);
            new android.graphics.Canvas(mask).drawBitmap(lawn, null, new android.graphics.Rect(0, 0, this.size, this.size),
                    new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG));
            return new MaskGenerateResult(scaled(mask), SOURCE_LAWNICONS, false, false, false);
        }
        if (this.style != IconStyle.GENERATED && drawable instanceof AdaptiveIconDrawable) {
            Drawable monochrome = ((AdaptiveIconDrawable) drawable).getMonochrome();
            if (monochrome != null) {
                Bitmap mask = IconUtils.drawToMask(monochrome, this.size);
                if (mask != null) {
                    return new MaskGenerateResult(scaled(mask), SOURCE_MONOCHROME, false, false, false);
                }
            }
        }
        AdaptiveIconDrawable adaptive;
        if (drawable instanceof AdaptiveIconDrawable) {
            adaptive = (AdaptiveIconDrawable) drawable;
        } else {
            float extra = AdaptiveIconDrawable.getExtraInsetFraction();
            adaptive = new AdaptiveIconDrawable(null, new InsetDrawable(drawable, extra / (1f + 2f * extra)));
        }
        Bitmap generated = IconUtils.renderMonochromeIcon(adaptive, this.size);
        if (generated == null) {
            LoggerKt.logd("MonoIcon.Render", "No mask for " + key + " (style " + this.styleName + ", target " + this.target + ")", null);
            return new MaskGenerateResult();
        }
        boolean tonal = generated.getConfig() != Bitmap.Config.ALPHA_8;
        return new MaskGenerateResult(scaled(generated), SOURCE_GENERATED, true, false, tonal);
    }

    /** mask shrunk by this request's scale about its centre; mask is recycled. */
    private Bitmap scaled(Bitmap mask) {
        Bitmap result = scaledCopy(mask, this.scale);
        if (result != mask) {
            mask.recycle();
        }
        return result;
    }

    /**
     * mask shrunk by scale (0..1) about its centre, in a new bitmap of the same size and config;
     * mask itself at scale 1.
     */
    public static Bitmap scaledCopy(Bitmap mask, float scale) {
        scale = Math.max(0f, Math.min(1f, scale));
        if (scale == 1f) {
            return mask;
        }
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), mask.getConfig());
        float inset = (1f - scale) / 2f;
        android.graphics.RectF target = new android.graphics.RectF(mask.getWidth() * inset, mask.getHeight() * inset,
                mask.getWidth() * (1f - inset), mask.getHeight() * (1f - inset));
        new android.graphics.Canvas(result).drawBitmap(mask, null, target, new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG));
        return result;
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

    /** True for the sources that give a mask: a monochrome layer, a generated mask or a Lawnicons mask. */
    public static boolean isSupportedType(int source) {
        return source == SOURCE_MONOCHROME || source == SOURCE_GENERATED || source == SOURCE_LAWNICONS;
    }

    /** True for glyphs drawn as such (a monochrome layer or a Lawnicons mask), not generated ones. */
    public static boolean isPreferredSource(int source) {
        return source == SOURCE_MONOCHROME || source == SOURCE_LAWNICONS;
    }
}
