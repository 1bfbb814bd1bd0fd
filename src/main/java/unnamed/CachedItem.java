/*
 * Mutable holder of an arbitrary key and an int size, plus one shared ThemeRootHelper constant
 * created with 23.
 */
package unnamed;

public final class CachedItem {
   public static final ThemeRootHelper EMPTY_KEY_COMPARATOR = new ThemeRootHelper((byte)23);
   public Object key;
   public int mainAxisSize;

   @Override
   public final String toString() {
      Object key = this.key;
      int mainAxisSize = this.mainAxisSize;
      return "CachedItem(key=" + key + ", mainAxisSize=" + mainAxisSize + ')';
   }
}
