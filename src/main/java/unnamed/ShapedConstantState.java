/*
 * Holds everything a ShapedBitmapDrawable needs to be rebuilt and hands it back through
 * newDrawable. All thirteen values are final and set once in the constructor, so every drawable
 * made from one state gets identical arguments.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * The state a ShapedBitmapDrawable is built from; each newDrawable is a new drawable over the same
 * bitmap with the same colours, shape, size and corner settings.
 */
public final class ShapedConstantState extends Drawable.ConstantState {
    public final Bitmap bitmap;
    public final int foregroundColor;
    public final int backgroundColor;
    public final ShapeType shapeType;
    public final int intrinsicWidth;
    public final int intrinsicHeight;
    public final CornerSpec corner;
    public final boolean hasMask;
    public final float normalizedRadius;
    public final boolean autoRadius;
    public final boolean tinted;
    public final String sourceName;
    public final float cornerFraction;

    /**
     * Stores each argument exactly as given, with no checks or clamping, so a null bitmap, shape
     * type or corner is kept and reaches every drawable built later.
     */
    public ShapedConstantState(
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
        this.bitmap = bitmap;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.shapeType = shapeType;
        this.intrinsicWidth = intrinsicWidth;
        this.intrinsicHeight = intrinsicHeight;
        this.corner = corner;
        this.hasMask = hasMask;
        this.normalizedRadius = normalizedRadius;
        this.autoRadius = autoRadius;
        this.tinted = tinted;
        this.sourceName = sourceName;
        this.cornerFraction = cornerFraction;
    }

    @Override
    public Drawable newDrawable() {
        // Arguments follow the ShapedBitmapDrawable constructor's order, so a new field must be
        // added at the same position in both. The same Bitmap object is passed to each drawable.
        return new ShapedBitmapDrawable(bitmap, foregroundColor, backgroundColor, shapeType, intrinsicWidth,
                intrinsicHeight, corner, hasMask, normalizedRadius, autoRadius, tinted, sourceName, cornerFraction);
    }

    @Override
    public int getChangingConfigurations() {
        // Returning 0 declares that no configuration change affects this state.
        return 0;
    }
}
