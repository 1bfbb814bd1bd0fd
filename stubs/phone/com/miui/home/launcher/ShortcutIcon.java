/*
 * Stand-in for the HyperOS launcher's desktop icon view, com.miui.home.launcher.ShortcutIcon: not
 * part of MonoIcon. Only the members MonoIcon's hooks look up: it keeps the icon it is given,
 * rounds a large icon by drawing it into a bitmap of the span's size, and notes that its back
 * animation was reset.
 */
package com.miui.home.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ShortcutIcon {
    public Drawable icon;
    public boolean backAnimReset;

    public void setIconDrawable(Drawable drawable, Bitmap shadow) {
        icon = drawable;
    }

    public Drawable roundedBigIcon(Drawable drawable, ShortcutInfo info, float radius) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() * info.spanX,
                drawable.getIntrinsicHeight() * info.spanY, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return new BitmapDrawable(null, bitmap);
    }

    public void resetBackAnim() {
        backAnimReset = true;
    }
}
