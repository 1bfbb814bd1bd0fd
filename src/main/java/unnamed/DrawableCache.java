/*
 * Static drawable cache keyed by string: getDrawable and putDrawable reject a null key with
 * NullPointerException before locking, then read or write the shared LruMap while holding LOCK.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * LRU-ordered cache of drawables keyed by string.
 */
public abstract class DrawableCache {
    public static final LruMap cache;
    public static final Object LOCK;

    static {
        Object obj = new Object();
        LOCK = obj;
        cache = new LruMap(256, 0.75f, true);
    }

    public static Drawable getDrawable(String key) {
        Drawable ds;
        if (key == null) {
            throw new NullPointerException();
        }
        synchronized (LOCK) {
            ds = (Drawable) cache.get(key);
        }
        return ds;
    }

    /**
     * The drawable argument is stored as given, with no null check.
     */
    public static void putDrawable(Drawable drawable, String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        synchronized (LOCK) {
            cache.put(key, drawable);
        }
    }
}
