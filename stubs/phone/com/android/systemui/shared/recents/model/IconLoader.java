/*
 * Stand-in for the recents model's IconLoader (in the HyperOS launcher): not part of MonoIcon.
 * Only what MonoIcon's hooks look up: the context and the two icon methods, which ask the package
 * manager for the task's activity icon.
 */
package com.android.systemui.shared.recents.model;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class IconLoader {
    private final Context mContext;

    public IconLoader(Context context) {
        mContext = context;
    }

    public Drawable getIcon(Task.TaskKey key, ActivityManager.TaskDescription description) throws PackageManager.NameNotFoundException {
        return mContext.getPackageManager().getActivityIcon(key.getComponent());
    }

    public Drawable getAndInvalidateIfModified(Task.TaskKey key, ActivityManager.TaskDescription description,
                                               Resources resources, boolean loadIfNotCached) throws PackageManager.NameNotFoundException {
        return getIcon(key, description);
    }
}
