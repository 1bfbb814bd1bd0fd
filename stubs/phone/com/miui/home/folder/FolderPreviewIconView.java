/* Stand-in for the HyperOS launcher's 2x2 folder preview icon: not part of MonoIcon; it keeps the icon it is given. */
package com.miui.home.folder;

import android.graphics.drawable.Drawable;

public class FolderPreviewIconView {
    public Drawable icon;

    public void refreshIconDrawable(Drawable drawable) {
        icon = drawable;
    }
}
