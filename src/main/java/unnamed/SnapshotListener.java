package unnamed;

/**
 * Told by WallpaperColorStore when the colors in use change.
 */
public interface SnapshotListener {
    void onSnapshot(WallpaperSnapshot snapshot);
}
