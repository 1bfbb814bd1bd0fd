/*
 * Stand-in for the HyperOS launcher's 1x1 folder preview: not part of MonoIcon. Its preview views
 * keep the icon they are given; the loadItemIcons lambda hands an item's loaded icon to the view
 * at its index.
 */
package com.miui.home.folder;

import android.graphics.drawable.Drawable;

import com.miui.home.data.IShortcutInfo;

public class FolderIconPreviewContainer1X1 {
    public static class PreviewIconView {
        public Drawable icon;

        public void refreshIconDrawable(Drawable drawable) {
            icon = drawable;
        }
    }

    public final PreviewIconView[] previews = {new PreviewIconView()};

    public static void loadItemIcons$lambda$0(IShortcutInfo info, FolderIconPreviewContainer1X1 container, int index, Drawable drawable) {
        container.previews[index].refreshIconDrawable(drawable);
    }
}
