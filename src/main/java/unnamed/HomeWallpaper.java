/*
 * A value holder pairing a RootIdentity with an optional live WallpaperInfo, compared, hashed and
 * printed by both fields.
 */
package unnamed;

import android.app.WallpaperInfo;

import kotlin.jvm.internal.Intrinsics;

public final class HomeWallpaper {
    public RootIdentity identity;
    public WallpaperInfo liveInfo;

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HomeWallpaper) {
                HomeWallpaper that = (HomeWallpaper) other;
                // identity must be non-null because equals is called on it, while liveInfo may be
                // null on either side, and two nulls match.
                if (this.identity.equals(that.identity)) {
                    WallpaperInfo wallpaperInfo = this.liveInfo;
                    WallpaperInfo liveInfo = that.liveInfo;
                    if (Intrinsics.areEqual(wallpaperInfo, liveInfo))
                        return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.identity.hashCode();
        WallpaperInfo info = this.liveInfo;
        // A null liveInfo counts as 0, so the hash is then 31 times the identity's hash.
        return hashCode * 31 + (info == null ? 0 : info.hashCode());
    }

    @Override
    public final String toString() {
        return "HomeWallpaper(identity=" + this.identity + ", liveInfo=" + this.liveInfo + ")";
    }
}
