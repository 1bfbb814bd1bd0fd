/* Stand-in for the HyperOS launcher's ShortcutInfo: not part of MonoIcon; the span fields MonoIcon reads, and an item for the folder hooks. */
package com.miui.home.launcher;

import com.miui.home.data.IShortcutInfo;

public class ShortcutInfo implements IShortcutInfo {
    public int spanX = 1;
    public int spanY = 1;
}
