/*
 * Stand-in, not part of MonoIcon: android.app.wallpaper.WallpaperDescription is an SDK 36 class
 * that Robolectric's wallpaper shadow names in its members; the SDK 35 platform lacks it, and
 * without it android.app.WallpaperManager cannot initialise under Robolectric. Nothing calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
