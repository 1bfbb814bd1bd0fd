/*
 * Stand-in for the HyperOS launcher's com.miui.home.icon.IconProvider: not part of MonoIcon. Only
 * what MonoIcon's hooks look up: the launcher's context and its activity-icon method, which asks
 * the package manager for the activity's icon.
 */
package com.miui.home.icon;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class IconProvider {
    private final Context mContext;

    public IconProvider(Context context) {
        mContext = context;
    }

    public Drawable getActivityIcon(LauncherActivityInfo info) throws PackageManager.NameNotFoundException {
        return mContext.getPackageManager().getActivityIcon(info.getComponentName());
    }
}
