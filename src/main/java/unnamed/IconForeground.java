package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The foreground layer of a ShapedBitmapDrawable's adaptive icon: the bitmap drawn with paint,
 * scaled by scale about the centre of the bounds. AdaptiveIconDrawable gives its layers bounds
 * larger than the visible icon by the extra inset on every side; a scale of
 * 1 / (1 + 2 * extra inset fraction) brings the bitmap back to the visible size.
 */
public final class IconForeground extends Drawable {
    public final Bitmap bitmap;
    public final Paint paint;
    public final float scale;
    private final RectF target = new RectF();

    public IconForeground(Bitmap bitmap, Paint paint, float scale) {
        this.bitmap = bitmap;
        this.paint = paint;
        this.scale = scale;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap.isRecycled()) return;
        Rect bounds = getBounds();
        float halfWidth = bounds.width() * scale / 2f;
        float halfHeight = bounds.height() * scale / 2f;
        target.set(bounds.exactCenterX() - halfWidth, bounds.exactCenterY() - halfHeight,
                bounds.exactCenterX() + halfWidth, bounds.exactCenterY() + halfHeight);
        canvas.drawBitmap(bitmap, null, target, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
