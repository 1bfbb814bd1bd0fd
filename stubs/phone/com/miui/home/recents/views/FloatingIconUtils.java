/*
 * Stand-in for the HyperOS launcher's floating icon utilities: not part of MonoIcon. Only the
 * companion's fillDrawable, which here draws the icon into a bitmap of the given size and hands
 * that back (the flags and the last number are not read).
 */
package com.miui.home.recents.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class FloatingIconUtils {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Drawable fillDrawable(Drawable drawable, boolean flag, int width, int height, boolean flag2, boolean flag3, int mode) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            return new BitmapDrawable(null, bitmap);
        }
    }
}
