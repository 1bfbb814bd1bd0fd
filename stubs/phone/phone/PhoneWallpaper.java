/*
 * Stand-in for the phone's wallpaper service: not part of MonoIcon. Robolectric's own shadow keeps
 * the wallpaper that is set; this adds what the platform does with it there and Robolectric does
 * not: it works out the wallpaper's colours (WallpaperColors.fromBitmap, as the system does for a
 * static wallpaper) and announces each new wallpaper with the WALLPAPER_CHANGED broadcast.
 */
package phone;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

@Implements(WallpaperManager.class)
public class PhoneWallpaper extends ShadowWallpaperManager {
    @Implementation
    protected WallpaperColors getWallpaperColors(int which) {
        Bitmap image = getBitmap(which);
        return image == null ? null : WallpaperColors.fromBitmap(image);
    }

    @Override
    @Implementation
    protected int setBitmap(Bitmap image, Rect crop, boolean allowBackup, int which) {
        int id = super.setBitmap(image, crop, allowBackup, which);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        return id;
    }
}
