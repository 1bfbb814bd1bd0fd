package unnamed;

import android.graphics.Bitmap;

/**
 * One rendered preview icon of AppIconLoader.renderIcon: its 192 by 192 mask, the mask's source
 * (RenderRequest's SOURCE_*) and whether it is tonal.
 */
public final class LauncherIcon {
    public Bitmap bitmap;
    public int source;
    public boolean tonal;
}
