package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by WallpaperColorStore.init for the wallpaper-changed broadcasts (the platform's,
 * MIUI gallery's and the video wallpaper's): each one makes the store reload.
 */
public final class WallpaperChangeReceiver extends BroadcastReceiver {
    public final WallpaperColorStore store;

    public WallpaperChangeReceiver(WallpaperColorStore store) {
        this.store = store;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WallpaperColorStore.refresh(true);
    }
}
