/* Stand-in for the HyperOS launcher's item interface: not part of MonoIcon; the type that the folder hooks name. */
package com.miui.home.data;

public interface IShortcutInfo {
}
