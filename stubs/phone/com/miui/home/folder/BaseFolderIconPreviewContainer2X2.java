/* Stand-in for the HyperOS launcher's 2x2 folder preview: not part of MonoIcon; it hands an item's icon to its preview view. */
package com.miui.home.folder;

import android.graphics.drawable.Drawable;

import com.miui.home.data.IShortcutInfo;

public class BaseFolderIconPreviewContainer2X2 {
    public void setViewDrawable(IShortcutInfo info, FolderPreviewIconView view, Drawable drawable) {
        view.refreshIconDrawable(drawable);
    }
}
