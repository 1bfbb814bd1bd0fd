/*
 * Holds two shared BoundedCache instances, one capped at a sixteenth of the JVM's maximum memory
 * and one at 512.
 */
package unnamed;

public abstract class CacheRegistry {
    /**
     * Example: a maxMemory of 536870912 gives a limit of 33554432.
     */
    public static final BoundedCache memoryCache = new BoundedCache(Runtime.getRuntime().maxMemory() / 16L, new ValueMapper((byte) 18));
    public static final BoundedCache smallCache = new BoundedCache(512L, new ValueMapper((byte) 19));
}
