/* Stand-in for the HyperOS launcher's ShortcutInfo: not part of MonoIcon; the span fields MonoIcon reads. */
package com.miui.home.launcher;

public class ShortcutInfo {
    public int spanX = 1;
    public int spanY = 1;
}
