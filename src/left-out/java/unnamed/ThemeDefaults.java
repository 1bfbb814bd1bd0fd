/*
 * Holds a mutable cached Boolean and a Store built once from a StoreFactory.
 */
package unnamed;

public abstract class ThemeDefaults {
    public static Boolean cachedFlag;
    public static final Store defaultStore;

    static {
        StoreFactory factory = new StoreFactory((byte) 15);
        defaultStore = new Store(factory);
    }
}
