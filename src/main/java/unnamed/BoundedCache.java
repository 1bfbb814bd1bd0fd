package unnamed;

import android.util.LruCache;

import kotlin.jvm.functions.Function1;

/**
 * A least-recently-used cache whose entries are weighed by sizer (a Function1 from the value to
 * its Long weight); the least recently used entries are evicted once the total weight passes
 * maxSize. Weights and maxSize above Integer.MAX_VALUE count as Integer.MAX_VALUE.
 */
public final class BoundedCache extends LruCache {
    public final Function1 sizer;

    public BoundedCache(long maxSize, Function1 sizer) {
        super((int) Math.min(maxSize, Integer.MAX_VALUE));
        this.sizer = sizer;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return (int) Math.min(((Number) sizer.invoke(value)).longValue(), Integer.MAX_VALUE);
    }

    /** Drops every entry. */
    public void clear() {
        evictAll();
    }
}
