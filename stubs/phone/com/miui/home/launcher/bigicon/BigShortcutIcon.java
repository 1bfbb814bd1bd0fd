/* Stand-in for the HyperOS launcher's large icon view: not part of MonoIcon; the member MonoIcon hooks. */
package com.miui.home.launcher.bigicon;

import android.graphics.drawable.Drawable;

public class BigShortcutIcon {
    public Drawable roundedIcon(Drawable drawable) {
        return drawable;
    }
}
