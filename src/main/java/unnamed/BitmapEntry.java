package unnamed;

import android.graphics.Bitmap;

/**
 * A rendered icon bitmap as CacheRegistry.memoryCache holds it; the cache weighs it by the
 * bitmap's bytes.
 */
public final class BitmapEntry {
    public final Bitmap bitmap;

    public BitmapEntry(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
