/*
 * Stand-in for the HyperOS launcher's open/close animation helper: not part of MonoIcon. Only the
 * members MonoIcon's hooks look up: the floating icon's bitmap (the drawable drawn at that size)
 * and its background (the outline path filled with the colour).
 */
package com.miui.home.launcher.anim.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

public class FloatingIconAnimHelper {
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void drawBackground(Canvas canvas, Path path, FrameLayout.LayoutParams params, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
