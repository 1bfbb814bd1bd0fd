package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * Watches the wallpaper color provider's URI from packages other than the provider's: when the
 * provider reports new colors, the store loads them again.
 */
public final class WallpaperObserver extends ContentObserver {
    public WallpaperObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        WallpaperColorStore.refresh(true);
    }
}
