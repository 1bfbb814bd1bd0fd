package unnamed;

import android.app.WallpaperColors;
import android.app.WallpaperManager;

/**
 * Registered by WallpaperColorStore.init: when the system reports new wallpaper colors, the store
 * reloads them.
 */
public final class ColorsChangeListener implements WallpaperManager.OnColorsChangedListener {
    public WallpaperColorStore store;

    @Override
    public void onColorsChanged(WallpaperColors colors, int which) {
        WallpaperColorStore.refresh(true);
    }
}
