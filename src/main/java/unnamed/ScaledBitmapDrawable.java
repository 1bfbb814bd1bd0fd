/*
 * Draws a bitmap stretched to whatever bounds the drawable is given, and passes alpha and colour
 * filter changes on to its paint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Draws bitmap stretched over the drawable's bounds with paint (IconUtils.clipToIconMask). */
public final class ScaledBitmapDrawable extends Drawable {
    /**
     * Both fields must be set before the first draw or alpha or filter call, because the methods
     * use them without null checks.
     */
    public Bitmap bitmap;
    public Paint paint;

    @Override
    public void draw(Canvas canvas) {
        // A null source rectangle takes the whole bitmap, so it is scaled to the bounds without
        // keeping its aspect ratio.
        canvas.drawBitmap(this.bitmap, null, getBounds(), this.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // This is reported as translucent whatever the bitmap's pixels are.
        return PixelFormat.TRANSLUCENT;
    }
}
