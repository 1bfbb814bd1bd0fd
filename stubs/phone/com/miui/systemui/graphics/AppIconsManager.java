/*
 * Stand-in for HyperOS SystemUI's com.miui.systemui.graphics.AppIconsManager, which gives
 * notifications their app icons: not part of MonoIcon. Only what MonoIcon's hooks look up: its
 * context and the two icon methods, which ask the package manager for the app's icon.
 */
package com.miui.systemui.graphics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class AppIconsManager {
    private final Context mContext;

    public AppIconsManager(Context context) {
        mContext = context;
    }

    public Drawable getAppIconInner(String packageName, int userId, ApplicationInfo info, PackageManager pm) {
        return pm.getApplicationIcon(info);
    }

    public Bitmap getAppIconBitmap(int userId, String packageName) throws PackageManager.NameNotFoundException {
        Drawable icon = mContext.getPackageManager().getApplicationIcon(packageName);
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
