/* Stand-in for the HyperOS launcher's floating icon layer: not part of MonoIcon; the clamp flag MonoIcon hooks (on by default). */
package com.miui.home.recents.views;

public class FloatingIconLayer2 {
    private boolean mIsClamp = true;

    public boolean getMIsClamp() {
        return mIsClamp;
    }
}
