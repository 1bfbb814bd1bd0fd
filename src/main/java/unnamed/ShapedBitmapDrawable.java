/*
 * Draws a bitmap as a themed, shaped icon. Construction stores the bitmap, colours and shape
 * settings and builds an AdaptiveIconDrawable whose foreground is the bitmap recoloured by
 * createColorFilter. Each draw first syncs corner settings and theme colours from ConfigHolder,
 * and rebuilds a corner-rounded alpha mask when the corner fraction changes. It then takes one of
 * two paths: square bounds with no corner spec and no intrinsic width draw the adaptive icon
 * clipped to a shape path, and everything else fills a rounded rectangle and draws the recoloured
 * bitmap inside it. Geometry, clip paths and colour filters are cached and recomputed only when
 * bounds, corner settings or colours change.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.nio.ByteBuffer;
import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class ShapedBitmapDrawable extends Drawable {

    /**
     * Source image; draw returns without drawing anything once it has been recycled.
     */
    public final Bitmap sourceBitmap;

    /**
     * Colours given at construction; they seed currentForeground and currentBackground and are
     * passed on by withSize and getConstantState, and when either is 0 theme colour tracking in
     * draw is skipped.
     */
    public final int foregroundColor;

    public final int backgroundColor;

    public final ShapeType shapeType;

    /**
     * Reported by getIntrinsicWidth when positive; 0 or less falls back to the bitmap width and is
     * one of the conditions for the square adaptive-icon path in draw.
     */
    public final int intrinsicWidth;

    public final int intrinsicHeight;

    /**
     * Corner settings; draw replaces it with the style resolved from ConfigHolder when hasMask is
     * set, and a null value is one of the conditions for the square path.
     */
    public CornerSpec corner;

    public final boolean hasMask;

    /**
     * When set, the corner fraction and radius weight follow the resolved style, and draw applies
     * the rounded mask and the fitted bitmap scale.
     */
    public final boolean autoRadius;

    /**
     * Chooses between a plain SRC_IN tint and the two-colour matrix in createColorFilter.
     */
    public final boolean tinted;

    public final String sourceName;

    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Shape area inside the bounds, the bitmap fitted into it, and that fitted rect scaled by
     * scale about its centre; all three are recomputed in draw when bounds change.
     */
    public final RectF shapeRect = new RectF();

    public final RectF bitmapRect = new RectF();

    public final RectF scaledBitmapRect = new RectF();

    /**
     * Extra bitmap scale from the shape-mask fit; 1 when autoRadius is off or no mask exists, and
     * any other value makes draw use scaledBitmapRect and a layer when the background has any
     * alpha.
     */
    public float scale = 1f;

    public final Path shapePath = new Path();

    /**
     * Weight between the tight fit scale and the capped scale in draw: 0 gives fitScale, 1 gives
     * cappedScale.
     */
    public float normalizedRadius;

    /**
     * Corner radius as a fraction of the shorter side of the opaque pixel box, kept in 0..0.5,
     * with NaN and infinities turned into 0; 0.25 on a 100x80 box gives a 20 pixel radius.
     */
    public float cornerFraction;

    /**
     * maskedBitmap and shapeMask hold the corner-rounded copy and its shape mask, and maskedRadius
     * is the fraction they were built for, so draw rebuilds them only when cornerFraction moves
     * away from it; starting at 0, a positive fraction triggers the first build.
     */
    public Bitmap maskedBitmap;

    public ShapeMask shapeMask;

    public float maskedRadius;

    /**
     * Alpha mask and shape mask of the unrounded bitmap, computed on first use; NONE mode puts no
     * synchronization around that computation.
     */
    public final Lazy<MaskBitmap> maskBitmapLazy;

    public final Lazy<ShapeMask> shapeMaskLazy;

    /**
     * Caches for the square path: the clip path, the bounds it was built for, and the inset icon
     * bounds used for circles.
     */
    public volatile Path clipPath;

    public volatile Rect lastBounds;

    public volatile Rect iconBounds;

    /**
     * Theme colours in effect; read without a lock in draw and written only inside synchronized
     * (this).
     */
    public volatile int currentForeground;

    public volatile int currentBackground;

    /**
     * True once this drawable is in ConfigHolder.drawables; registration is attempted on each draw
     * until it succeeds.
     */
    public volatile boolean registered;

    /**
     * Colours the current bitmapPaint filter was built from; null until the first shaped draw,
     * which forces a build.
     */
    public Integer lastFilterFrom;

    public Integer lastFilterTo;

    /**
     * Kept in 0..255 by setAlpha; below 255 draw composites through a saveLayerAlpha layer.
     */
    public int alpha = 255;

    /**
     * Bounds the shaped-path geometry was computed for; set to null whenever corner settings or
     * the mask change to force recomputation.
     */
    public Rect lastDrawBounds;

    /**
     * Corner radius of shapeRect in pixels, used for both the background fill and shapePath.
     */
    public float cornerRadius;

    public ShapedBitmapDrawable(
        Bitmap bitmap,
        int foregroundColor,
        int backgroundColor,
        ShapeType shapeType,
        int intrinsicWidth,
        int intrinsicHeight,
        CornerSpec corner,
        boolean hasMask,
        float normalizedRadius,
        boolean autoRadius,
        boolean tinted,
        String sourceName,
        float cornerFraction
    ) {
        // Colour state starts at the given colours, the radius weight and corner fraction are
        // clamped, and the icon drawable is built at once, sized to the bitmap until bounds are
        // set.
        this.intrinsicWidth = intrinsicWidth;
        this.intrinsicHeight = intrinsicHeight;
        this.corner = corner;
        this.hasMask = hasMask;
        this.autoRadius = autoRadius;
        this.tinted = tinted;
        this.sourceName = sourceName;
        this.sourceBitmap = bitmap;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.shapeType = shapeType;
        this.currentForeground = foregroundColor;
        this.currentBackground = backgroundColor;
        this.normalizedRadius = ShapeMask.clampRadius(normalizedRadius);
        // abs(x) <= MAX_VALUE is false for NaN and both infinities, which map to 0; finite values
        // are coerced into 0..0.5, so -1 gives 0 and 0.8 gives 0.5.
        this.cornerFraction = Math.abs(cornerFraction) <= Float.MAX_VALUE ? RangesKt.coerceIn(cornerFraction, 0f, 0.5f) : 0f;
        this.maskBitmapLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, this::loadMaskBitmap);
        this.shapeMaskLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, this::loadShapeMask);
        this.iconDrawable = createIconDrawable(foregroundColor, backgroundColor);
        this.iconDrawable.setAlpha(alpha);
        this.iconDrawable.setBounds(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
    }

    public AdaptiveIconDrawable iconDrawable;

    // Alpha channel of the source bitmap together with the bounds of its non-transparent pixels.
    private MaskBitmap loadMaskBitmap() {
        // Zero-sized bitmaps give null before any array is allocated.
        Bitmap source = sourceBitmap;
        int width = source.getWidth();
        int height = source.getHeight();
        if (width <= 0 || height <= 0) return null;
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[pixels.length];
        int left = width, top = height, right = 0, bottom = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                // >>> 24 keeps the alpha byte of each ARGB pixel as 0..255. The box uses exclusive
                // right and bottom: a lone visible pixel at (3,5) gives left 3, top 5, right 4,
                // bottom 6.
                int value = pixels[index] >>> 24;
                data[index] = (byte) value;
                if (value != 0) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x + 1);
                    bottom = Math.max(bottom, y + 1);
                }
            }
        }
        // A fully transparent bitmap leaves right at 0 and left at width, so null is returned and
        // both lazies yield null.
        if (right <= left || bottom <= top) return null;
        return new MaskBitmap(data, width, left, top, right, bottom);
    }

    /**
     * Builds the shape mask from the unrounded alpha bytes; null when the bitmap has no visible
     * pixel.
     */
    private ShapeMask loadShapeMask() {
        MaskBitmap mask = maskBitmapLazy.getValue();
        if (mask == null) return null;
        return ShapeMask.createMask(mask.data, sourceBitmap.getWidth(), sourceBitmap.getHeight());
    }

    public final ColorFilter createColorFilter(int color, int bgColor) {
            // Untinted: the foreground colour replaces every drawn pixel's colour while the source
            // alpha is kept.
            if (!tinted) return new BlendModeColorFilter(color, BlendMode.SRC_IN);

            // Tinted: the opaque colour and a mix of both colours from ColorUtils are ordered by
            // luminance, the darker one becoming pair.from.
            int opaqueColor = color | 0xFF000000;
            int blended = 0xFF000000
                    | ColorUtils.blendChannel(color, bgColor, 16) << 16
                    | ColorUtils.blendChannel(color, bgColor, 8) << 8
                    | ColorUtils.blendChannel(color, bgColor, 0);
            ColorPair pair = Color.luminance(color) <= Color.luminance(bgColor) ? new ColorPair(opaqueColor, blended) : new ColorPair(blended, opaqueColor);
            float mR = ColorUtils.channelFraction(pair, 16);
            float mG = ColorUtils.channelFraction(pair, 8);
            float mB = ColorUtils.channelFraction(pair, 0);
            // Offsets are pair.from channels on the 0..255 scale, so a pixel with red 0 comes out
            // exactly as pair.from, higher red values shift each channel by its ColorUtils
            // fraction, and alpha passes through unchanged.
            float aR = (pair.from >>> 16 & 0xFF);
            float aG = (pair.from >>> 8 & 0xFF);
            float aB = (pair.from & 0xFF);
        // Every output channel is taken from the red input, scaled and offset.
        return new ColorMatrixColorFilter(
                new float[]{
                        mR, 0f, 0f, 0f, aR,
                        mG, 0f, 0f, 0f, aG,
                        mB, 0f, 0f, 0f, aB,
                        0f, 0f, 0f, 1f, 0f
                }
        );
    }

    /**
     * The background layer is a plain colour; the foreground is the bitmap with the same filter
     * the shaped path uses.
     */
    public final AdaptiveIconDrawable createIconDrawable(int fgColor, int bgColor) {
        ColorDrawable bg = new ColorDrawable(bgColor);
        // The scale passed to IconForeground is 1 / (1 + 2 × extra inset fraction); with the
        // platform's 0.25 inset it is 1/1.5, about 0.667.
        IconForeground fg = new IconForeground(
                sourceBitmap,
                new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG),
                1.0f / (AdaptiveIconDrawable.getExtraInsetFraction() * 2.0f + 1.0f)
        );
        fg.setColorFilter(createColorFilter(fgColor, bgColor));

        return new AdaptiveIconDrawable(bg, fg);
    }

    /**
     * Copies every setting with a new intrinsic size, sets bounds to that size and keeps the
     * current alpha, while colour state restarts from foregroundColor; a width or height of 0 or
     * less throws IllegalArgumentException.
     */
    public final ShapedBitmapDrawable withSize(int width, int height) {
        if (width > 0 && height > 0) {
            ShapedBitmapDrawable copy = new ShapedBitmapDrawable(
                    sourceBitmap,
                    foregroundColor,
                    backgroundColor,
                    shapeType,
                    width,
                    height,
                    corner,
                    hasMask,
                    normalizedRadius,
                    autoRadius,
                    tinted,
                    sourceName,
                    cornerFraction
            );
            copy.setBounds(0, 0, width, height);
            copy.setAlpha(alpha);
            return copy;
        }
        Intrinsics.throwIllegalArgument("Failed requirement.");
        return null;
    }

    @Override
    public final void draw(Canvas canvas) {
        boolean opaque;
        boolean fullCover;
        // A recycled bitmap cannot be drawn, so nothing is drawn and no cache changes.
        if (sourceBitmap.isRecycled()) return;
        // Resolves the current style by sourceName; with autoRadius its scale and corner radius
        // replace the stored weight and fraction, clamped as in the constructor.
        if (corner != null && hasMask) {
            ShapeInfo shape = ConfigHolder.resolveStyle(sourceName);
            CornerSpec detected = new CornerSpec(shape.innerSize, shape.outerSize);
            float desiredRadius = autoRadius
                    ? ShapeMask.clampRadius(shape.scale())
                    : normalizedRadius;
            float desiredFraction;
            if (autoRadius) {
                float fraction = shape.cornerRadius();
                desiredFraction = Math.abs(fraction) <= Float.MAX_VALUE
                        ? RangesKt.coerceIn(fraction, 0f, 0.5f)
                        : 0f;
            } else {
                desiredFraction = cornerFraction;
            }
            // Any difference replaces the settings and clears every bounds cache so both drawing
            // paths rebuild their geometry below.
            if (!Intrinsics.areEqual(corner, detected)
                    || normalizedRadius != desiredRadius
                    || cornerFraction != desiredFraction) {
                corner = detected;
                normalizedRadius = desiredRadius;
                cornerFraction = desiredFraction;
                lastBounds = null;
                iconBounds = null;
                lastDrawBounds = null;
            }
        }
        String str = "Failed requirement.";
        Bitmap source = sourceBitmap;
        // The rounded mask is rebuilt only when the corner fraction differs from the one the
        // current mask was built for.
        if (autoRadius && cornerFraction != maskedRadius) {
            MaskBitmap data;
            byte[] mask;
            // A zero fraction or a fully transparent bitmap yields no mask, so the plain source
            // bitmap is drawn.
            if (cornerFraction > 0f && (data = maskBitmapLazy.getValue()) != null) {
                float fraction = cornerFraction;
                int top = data.top;
                int bottom = data.bottom;
                int left = data.left;
                int right = data.right;
                float effective = Math.abs(fraction) <= Float.MAX_VALUE
                        ? RangesKt.coerceIn(fraction, 0f, 0.5f)
                        : 0f;
                byte[] original = data.data;
                // The copy is edited while original stays the input for every pixel's coverage.
                byte[] alpha9 = Arrays.copyOf(original, original.length);
                if (effective != 0f) {
                    int width2 = right - left;
                    int height2 = bottom - top;
                    // Rounded rectangle over the opaque box: radius is shorter side × fraction,
                    // and cornerX and cornerY are half sizes of the inner rectangle whose corners
                    // are the arc centres. A 100x80 box at 0.25 gives radius 20, cornerX 30,
                    // cornerY 20.
                    float radius2 = Math.min(width2, height2) * effective;
                    float cx = (left + right) / 2f;
                    float cy = (top + bottom) / 2f;
                    float cornerX = (width2 / 2f) - radius2;
                    float cornerY = (height2 / 2f) - radius2;
                    for (int y = top; y < bottom; y++) {
                        for (int x = left; x < right; x++) {
                            int idx = (data.stride * y) + x;
                            int alpha10 = (original[idx] & 0xFF);
                            if (alpha10 == 0) continue;
                            // dist2 is the distance of the pixel centre from that inner rectangle;
                            // for the top-left pixel of the 100x80 box both offsets are 19.5, so
                            // dist2 is about 27.6, beyond 20.71, and the pixel is cleared.
                            float dx2 = Math.max(Math.abs(x + 0.5f - cx) - cornerX, 0f);
                            float dy2 = Math.max(Math.abs(y + 0.5f - cy) - cornerY, 0f);
                            float dist2 = (float) Math.sqrt((dy2 * dy2) + (dx2 * dx2));
                            // 0.707107 is half a pixel diagonal: a pixel whose centre is that far
                            // inside the arc is fully covered and kept, one that far outside is
                            // cleared.
                            if (dist2 <= radius2 - 0.707107f) continue;
                            if (dist2 >= 0.707107f + radius2) {
                                alpha9[idx] = 0;
                                continue;
                            }
                            // Pixel on the rounded edge: estimate coverage with 4x4 subsamples.
                            int inside = 0;
                            for (int sy = 0; sy < 4; sy++) {
                                for (int sx = 0; sx < 4; sx++) {
                                    float sdx = Math.max(Math.abs((sx + 0.5f) / 4f + x - cx) - cornerX, 0f);
                                    float sdy = Math.max(Math.abs((sy + 0.5f) / 4f + y - cy) - cornerY, 0f);
                                    if ((sdy * sdy) + (sdx * sdx) <= radius2 * radius2) inside++;
                                }
                            }
                            // Coverage scales the original alpha: 8 of 16 subsamples inside turns
                            // alpha 200 into 100.
                            float coverage = inside / 16.0f;
                            alpha9[idx] = (byte) MathKt.roundToInt(alpha10 * coverage);
                        }
                    }
                }
                mask = alpha9;
            } else {
                mask = null;
            }
            Bitmap old = maskedBitmap;
            Bitmap bitmap;
            if (mask == null) {
                bitmap = null;
            } else {
                // ALPHA_8 sources get an ALPHA_8 mask bitmap; rows are copied into a padded buffer
                // when the row stride exceeds the width, because copyPixelsFromBuffer reads rows
                // at that stride.
                if (source.getConfig() == Bitmap.Config.ALPHA_8) {
                    int width3 = source.getWidth();
                    int height = source.getHeight();
                    // The mask must hold exactly one byte per source pixel, or drawing is aborted
                    // through Intrinsics.throwIllegalArgument.
                    if (mask.length != width3 * height) {
                        Intrinsics.throwIllegalArgument(str);
                        return;
                    }
                    Bitmap mask3 = Bitmap.createBitmap(width3, height, Bitmap.Config.ALPHA_8);
                    byte[] bytes2 = mask3.getRowBytes() == width3
                        ? mask
                        : new byte[mask3.getRowBytes() * height];
                    if (bytes2 != mask) {
                        for (int row = 0; row < height; row++) {
                            System.arraycopy(
                                mask,
                                row * width3,
                                bytes2,
                                row * mask3.getRowBytes(),
                                ((row + 1) * width3) - (row * width3)
                            );
                        }
                    }
                    mask3.copyPixelsFromBuffer(ByteBuffer.wrap(bytes2));
                    bitmap = mask3;
                } else {
                    // Other configs keep each pixel's RGB and take alpha from the mask, producing
                    // a new ARGB_8888 bitmap.
                    int[] region2 = new int[mask.length];
                    sourceBitmap.getPixels(region2, 0, sourceBitmap.getWidth(), 0, 0, source.getWidth(), source.getHeight());
                    for (int i2 = 0; i2 < region2.length; i2++) {
                        region2[i2] = (region2[i2] & 0x00FFFFFF) | ((mask[i2] & 0xFF) << 24);
                    }
                    bitmap = Bitmap.createBitmap(region2, source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                }
            }
            // The shape mask is rebuilt from the rounded alpha so the fit below follows the
            // rounded outline, lastDrawBounds is cleared to force that refit, and the previous
            // masked bitmap is recycled only after being replaced.
            maskedBitmap = bitmap;
            if (mask != null) {
                shapeMask = ShapeMask.createMask(mask, source.getWidth(), source.getHeight());
            } else {
                shapeMask = null;
            }
            maskedRadius = cornerFraction;
            lastDrawBounds = null;
            if (old != null) {
                old.recycle();
            }
        }
        // Labelled block: if the colour lookup throws, the colour tracking below is skipped and
        // drawing continues.
        themeColors:
        if (hasMask && foregroundColor != 0 && backgroundColor != 0) {
            // Registration needs a theme source; without one, registered stays false and is
            // retried on the next draw.
            if (!registered) {
                boolean added;
                if (ConfigHolder.themeSource == null) {
                    added = false;
                } else {
                    synchronized (ConfigHolder.drawables) {
                        ConfigHolder.drawables.put(this, Unit.INSTANCE);
                        added = true;
                    }
                }
                registered = added;
            }
            IconColors colors;
            try {
                // An override takes priority over the current configuration's colours.
                colors = ConfigHolder.colorsOverride;
                if (colors == null) {
                    colors = ConfigHolder.current().colors;
                }
            } catch (Throwable ignored) {
                break themeColors;
            }
            // Double-checked update. The volatile fields are read without the lock and re-read
            // under it, so concurrent draws rebuild the icon once per colour change.
            boolean colorsChanged =
                    colors.foreground != this.currentForeground || colors.background != this.currentBackground;
            if (colorsChanged) {
                synchronized (this) {
                    boolean shouldUpdate =
                            colors.foreground != this.currentForeground ||
                                    colors.background != this.currentBackground;
                    if (shouldUpdate) {
                        this.currentForeground = colors.foreground;
                        this.currentBackground = colors.background;
                        // The icon is rebuilt rather than refiltered, keeping the current alpha
                        // and bounds.
                        AdaptiveIconDrawable drawable = createIconDrawable(this.currentForeground, this.currentBackground);
                        drawable.setAlpha(this.alpha);
                        drawable.setBounds(getBounds());
                        iconDrawable = drawable;
                    }
                }
            }
        }
        Rect bounds = getBounds();

        // Empty bounds draw nothing.
        if (bounds.width() <= 0 || bounds.height() <= 0) return;

        // Only drawables without a corner spec and without a positive intrinsic width take this
        // path, and only while bounds are square; all others fall through to the shaped path.
        if (corner == null && intrinsicWidth <= 0 && bounds.width() == bounds.height()) {
            Rect iconBounds;
            // Non-circle shapes use the whole bounds; circles use inset bounds cached against
            // lastBounds.
            if (corner == null && shapeType != ShapeType.CIRCLE) {
                iconBounds = bounds;
            } else if (!Intrinsics.areEqual(lastBounds, bounds) || (iconBounds = this.iconBounds) == null) {
                iconBounds = corner != null
                        ? corner.apply(bounds)
                        : MonoIconShapes.shapeMetrics.insetBounds(bounds);
                this.iconBounds = iconBounds;
            }
            // Square bounds: draw the adaptive icon clipped to the shape.
            iconDrawable.setBounds(iconBounds);

            Path path;
            Rect shapedBounds = lastBounds;
            // The clip path is rebuilt only when bounds differ from lastBounds, and a null path
            // draws the icon unclipped.
            if (shapedBounds != null && shapedBounds.equals(bounds)) {
                path = clipPath;
            } else {
                if (corner != null) {
                    if (iconBounds.isEmpty()) {
                        path = null;
                    } else if (corner.percent >= 100) {
                        path = MonoIconShapes.shapeMetrics.shapePath(ShapeType.CIRCLE, iconBounds);
                    } else {
                        float size =
                                Math.min(
                                        (float) iconBounds.width(),
                                        (float) iconBounds.height()
                                );
                        float roundRadius =
                                (RangesKt.coerceIn(
                                        corner.percent,
                                        0,
                                        100
                                ) * 0.25f / 100f + 0.25f) * size;
                        Path path1 = new Path();
                        path1.addRoundRect(
                                new RectF(iconBounds),
                                roundRadius,
                                roundRadius,
                                Path.Direction.CW
                        );
                        path = path1;
                    }
                    if (path == null) {
                        path = MonoIconShapes.shapeMetrics.shapePath(
                                shapeType,
                                iconBounds
                        );
                    }
                } else {
                    path = MonoIconShapes.shapeMetrics.shapePath(shapeType, iconBounds);
                }
                clipPath = path;
                lastBounds = new Rect(bounds);
            }
            if (path == null) {
                iconDrawable.draw(canvas);
                return;
            }
            // Restoring in finally keeps the clip from leaking into later drawing on this canvas
            // even if drawing throws.
            int checkpoint = canvas.save();
            try {
                canvas.clipPath(path);
                iconDrawable.draw(canvas);
            } finally {
                canvas.restoreToCount(checkpoint);
            }
            return;
        }
        // Shaped path: geometry is recomputed only when bounds differ from those last used.
        boolean boundsChanged = !Intrinsics.areEqual(lastDrawBounds, bounds);
        if (boundsChanged) {
            Rect mapped =
                    corner != null
                            ? corner.apply(bounds)
                            : shapeType == ShapeType.CIRCLE
                                    ? MonoIconShapes.shapeMetrics.insetBounds(bounds)
                                    : bounds;
            // An empty shape area returns without recording bounds, so the next draw tries again.
            if (mapped.isEmpty()) return;
            shapeRect.set(mapped);
            float shortEdge = Math.min(shapeRect.width(), shapeRect.height());
            // With a corner spec, percent p in 0..100 gives a radius of (0.25 + p/400) × shorter
            // side: 0 gives a quarter, 100 half (a circle on a square), and a 48 pixel side at 40
            // gives 16.8. Without one, circles get half the side and other shapes a quarter.
            cornerRadius =
                    corner != null
                            ? (RangesKt.coerceIn(
                                    corner.percent,
                                    0,
                                    100
                            ) * 0.25f / 100f + 0.25f) *
                                    Math.min(
                                            shapeRect.width(),
                                            shapeRect.height()
                                    )
                            : shortEdge * (shapeType != ShapeType.CIRCLE ? 0.25f : 0.5f);
            // Fits the whole bitmap into shapeRect keeping its aspect ratio, centred: a 100x50
            // bitmap in a 48 pixel square scales by 0.48 to 48x24.
            float scale =
                    Math.min(
                            shapeRect.width() / sourceBitmap.getWidth(),
                            shapeRect.height() / sourceBitmap.getHeight()
                    );
            float bitmapHalfWidth = sourceBitmap.getWidth() * scale / 2f;
            float bitmapHalfHeight = sourceBitmap.getHeight() * scale / 2f;
            bitmapRect.set(
                    shapeRect.centerX() - bitmapHalfWidth,
                    shapeRect.centerY() - bitmapHalfHeight,
                    shapeRect.centerX() + bitmapHalfWidth,
                    shapeRect.centerY() + bitmapHalfHeight
            );
            shapePath.rewind();
            shapePath.addRoundRect(
                    shapeRect,
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CW
            );
            // Only autoRadius drawables with a shape mask get a fitted scale; the others draw at
            // scale 1.
            boolean variableShape = autoRadius;
            if (variableShape) {
                // The rounded mask built above is preferred over the unrounded lazy one.
                ShapeMask maskShape = shapeMask;
                if (maskShape == null) {
                    maskShape = shapeMaskLazy.getValue();
                }
                if (maskShape != null) {
                    float width = shapeRect.width();
                    float height = shapeRect.height();
                    float radius = cornerRadius;
                    float weight = normalizedRadius;
                    int maskHeight = maskShape.height;
                    int maskWidth = maskShape.width;
                    // Non-positive, NaN or infinite sizes, or a non-finite radius, throw
                    // IllegalArgumentException.
                    if (!(width > 0f) || !(height > 0f) || !(Math.abs(width) <= Float.MAX_VALUE)
                            || !(Math.abs(height) <= Float.MAX_VALUE) || !(Math.abs(radius) <= Float.MAX_VALUE)) {
                        Intrinsics.throwIllegalArgument(str);
                        return;
                    }
                    float blend = ShapeMask.clampRadius(weight);
                    float clampedRadius = RangesKt.coerceIn(radius, 0f, Math.min(width, height) / 2f);
                    // Fit results are cached in the mask and reused while width, height and
                    // clamped radius stay the same.
                    FitKey key = new FitKey(width, height, clampedRadius);
                    if (!Intrinsics.areEqual(maskShape.lastKey, key)) {
                        float maskW = maskWidth;
                        float maskH = maskHeight;
                        // minScale maps mask pixels to shape pixels; for each outline point, limit
                        // is the largest factor keeping its offset from the centre within the half
                        // sizes, so halfWidth 24 and dx 12 give 2.
                        float minScale = Math.min(width / maskW, height / maskH);
                        float halfWidth = width / 2f;
                        float halfHeight = height / 2f;
                        float[] points = maskShape.points;
                        // points holds x,y pairs; for 6 floats last is 4, and an empty array gives
                        // -1 and skips the loop.
                        int last = ProgressionUtilKt.getProgressionLastElement(0, points.length - 1, 2);
                        float best;
                        if (last >= 0) {
                            int index = 0;
                            best = Float.POSITIVE_INFINITY;
                            while (true) {
                                float dx = Math.abs(points[index] - maskW / 2f) * minScale;
                                float dy = Math.abs(points[index + 1] - maskH / 2f) * minScale;
                                float limitX = dx > 0f ? halfWidth / dx : Float.POSITIVE_INFINITY;
                                float limitY = dy > 0f ? halfHeight / dy : Float.POSITIVE_INFINITY;
                                float limit = Math.min(limitX, limitY);
                                if (Math.abs(limit) <= Float.MAX_VALUE) {
                                    if (clampedRadius > 0f) {
                                        // Binary search for the largest scale keeping the point inside the rounded corners.
                                        float low = 0f;
                                        // 18 halvings shrink the interval to about 1/262144 of the
                                        // starting limit, and low stays a factor whose point lies
                                        // within the rounded corners.
                                        for (int step = 0; step < 18; step++) {
                                            float mid = (low + limit) / 2f;
                                            float overX = Math.max(dx * mid - (halfWidth - clampedRadius), 0f);
                                            float overY = Math.max(dy * mid - (halfHeight - clampedRadius), 0f);
                                            if (overY * overY + overX * overX <= clampedRadius * clampedRadius) {
                                                low = mid;
                                            } else {
                                                limit = mid;
                                            }
                                        }
                                        limit = low;
                                    }
                                    // The smallest limit over all points wins, so the outermost
                                    // point decides; when no limit is finite the scale falls back
                                    // to 1.
                                    best = Math.min(best, limit);
                                }
                                if (index == last) {
                                    break;
                                }
                                index += 2;
                            }
                        } else {
                            best = Float.POSITIVE_INFINITY;
                        }
                        if (!(Math.abs(best) <= Float.MAX_VALUE)) {
                            best = 1f;
                        }
                        maskShape.fitScale = best;
                        // cappedScale further limits the fit so the mask's extent, in shape
                        // pixels, covers at most ShapeMask.fillFraction of the shorter side.
                        maskShape.cappedScale = Math.min(best,
                                Math.min(width, height) * ShapeMask.fillFraction / (maskShape.halfExtent * 2.0f * minScale));
                        maskShape.lastKey = key;
                    }
                    // The final scale blends both: a weight of 0.25 gives 0.75 × fitScale + 0.25 ×
                    // cappedScale.
                    scale = (1f - blend) * maskShape.fitScale + maskShape.cappedScale * blend;
                } else {
                    scale = 1f;
                }
            } else {
                scale = 1f;
            }
            this.scale = scale;
            // scaledBitmapRect is bitmapRect grown or shrunk by scale about the shape centre.
            RectF rect = scaledBitmapRect;
            float left = shapeRect.centerX() - bitmapHalfWidth * this.scale;
            float top = shapeRect.centerY() - bitmapHalfHeight * this.scale;
            float right = shapeRect.centerX() + bitmapHalfWidth * this.scale;
            float bottom = shapeRect.centerY() + bitmapHalfHeight * this.scale;
            rect.set(left, top, right, bottom);
            lastDrawBounds = new Rect(bounds);
        }
        // The filter is rebuilt only when either colour differs from the pair it was last built
        // from.
        fillPaint.setColor(currentBackground);
        Integer lastFilterFrom = this.lastFilterFrom;
        int foreground = currentForeground;
        if (lastFilterFrom != null && lastFilterFrom == foreground) {
            Integer lastFilterTo = this.lastFilterTo;
            int background = currentBackground;
            if (lastFilterTo == null || lastFilterTo != background) {
                bitmapPaint.setColorFilter(createColorFilter(currentForeground, currentBackground));
                this.lastFilterFrom = currentForeground;
                this.lastFilterTo = currentBackground;
            }
        } else {
            bitmapPaint.setColorFilter(createColorFilter(currentForeground, currentBackground));
            this.lastFilterFrom = currentForeground;
            this.lastFilterTo = currentBackground;
        }
        bitmapPaint.setAlpha(255);
        // Reads the field: a fitted scale other than 1 with a background of any alpha uses the
        // scaled rect and a layer.
        if (scale != 1f) {
            fullCover = Color.alpha(currentBackground) > 0;
        } else {
            fullCover = false;
        }
        if (Color.alpha(currentBackground) == 255) {
            opaque = true;
        } else {
            opaque = false;
        }
        // Alpha below 255 needs a layer so fill and bitmap fade together, and an opaque or
        // full-cover fill needs one so SRC_ATOP can confine the bitmap to the painted fill;
        // otherwise no layer is made and the bitmap is clipped to shapePath.
        int layerAlpha = alpha;
        int layerId;
        if (layerAlpha < 255) {
            layerId = canvas.saveLayerAlpha(shapeRect, layerAlpha);
        } else if (opaque || fullCover) {
            layerId = canvas.saveLayer(shapeRect, null);
        } else {
            layerId = -1;
        }
        canvas.drawRoundRect(
                shapeRect,
                cornerRadius,
                cornerRadius,
                fillPaint
        );
        // SRC_ATOP keeps the bitmap only where the rounded fill already has alpha, which stands in
        // for clipping in the layered cases.
        bitmapPaint.setBlendMode(opaque || fullCover ? BlendMode.SRC_ATOP : BlendMode.SRC_OVER);
        int clipLayer = canvas.save();
        try {
            if (!opaque && !fullCover) {
                canvas.clipPath(shapePath);
            }
            Bitmap masked = maskedBitmap;
            canvas.drawBitmap(
                    masked != null ? masked : sourceBitmap,
                    null,
                    fullCover ? scaledBitmapRect : bitmapRect,
                    bitmapPaint
            );
        } finally {
            // The clip save is restored before the layer so the layer then composites onto the
            // canvas, and the shared paint's blend mode is reset for the next draw.
            canvas.restoreToCount(clipLayer);
            bitmapPaint.setBlendMode(BlendMode.SRC_OVER);
            if (layerId >= 0) {
                canvas.restoreToCount(layerId);
            }
        }
    }

    @Override
    public final ConstantState getConstantState() {
        // Captures the current corner, radius weight and fraction, which draw may have replaced
        // from the resolved style, together with the original colours.
        return new ShapedConstantState(
                sourceBitmap,
                foregroundColor,
                backgroundColor,
                shapeType,
                intrinsicWidth,
                intrinsicHeight,
                corner,
                hasMask,
                normalizedRadius,
                autoRadius,
                tinted,
                sourceName,
                cornerFraction
        );
    }

    @Override
    public final int getIntrinsicWidth() {
        // 0 or less falls back to the bitmap's own size.
        Integer width = intrinsicWidth > 0 ? intrinsicWidth : null;
        return width != null ? width : sourceBitmap.getWidth();
    }

    @Override
    public final int getIntrinsicHeight() {
        Integer height = intrinsicHeight > 0 ? intrinsicHeight : null;
        return height != null ? height : sourceBitmap.getHeight();
    }

    @Override
    public final int getOpacity() {
        // Reported as translucent because the rounded shapes leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        // Out-of-range values are clamped, so 300 becomes 255, and passed to the adaptive icon so
        // both drawing paths fade alike.
        this.alpha = RangesKt.coerceIn(alpha, 0, 255);
        iconDrawable.setAlpha(this.alpha);
        invalidateSelf();
    }

    /**
     * Colour filters and tints from outside are ignored; colouring comes only from
     * createColorFilter.
     */
    @Override
    public final void setColorFilter(ColorFilter colorFilter) {}

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Keeps the adaptive icon sized to the bounds; the square path may still set inset bounds
        // for circles.
        iconDrawable.setBounds(bounds);
    }

    @Override
    public final void setTintList(ColorStateList tint) {}

    // Bit 0x20 of mask turns hasMask on, bit 0x200 drops sourceName.
    public ShapedBitmapDrawable(
        Bitmap bitmap,
        int foregroundColor,
        int backgroundColor,
        int cornerPercent,
        int cornerSmoothing,
        float normalizedRadius,
        boolean autoRadius,
        boolean tinted,
        String sourceName,
        float cornerFraction,
        int mask
    ) {
        // No other bits of mask are read.
        this(
            bitmap,
            foregroundColor,
            backgroundColor,
            cornerPercent,
            cornerSmoothing,
            (mask & 0x20) != 0,
            normalizedRadius,
            autoRadius,
            tinted,
            (mask & 0x200) != 0 ? null : sourceName,
            cornerFraction
        );
    }

    public ShapedBitmapDrawable(
        Bitmap bitmap,
        int foregroundColor,
        int backgroundColor,
        int cornerPercent,
        int cornerSmoothing,
        boolean hasMask,
        float normalizedRadius,
        boolean autoRadius,
        boolean tinted,
        String sourceName,
        float cornerFraction
    ) {
        // A percent of 100 or more selects a circle, anything lower a squircle, and intrinsic
        // sizes of 0 fall back to the bitmap's. Because corner is never null here, draw always
        // takes the shaped path.
        this(
            bitmap,
            foregroundColor,
            backgroundColor,
            cornerPercent >= 100 ? ShapeType.CIRCLE : ShapeType.SQUIRCLE,
            0,
            0,
            new CornerSpec(cornerPercent, cornerSmoothing),
            hasMask,
            normalizedRadius,
            autoRadius,
            tinted,
            sourceName,
            cornerFraction
        );
    }
}
