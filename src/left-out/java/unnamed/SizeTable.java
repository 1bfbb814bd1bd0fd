/*
 * Holds one shared list of the eight powers of two from 1 to 128, built once in the static
 * initializer; the fence orders the list's construction before sizes is published.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class SizeTable {
  public static final SizeTable INSTANCE = new SizeTable();
  public static final SizeList sizes;

  static {
    SizeList list = new SizeList();
    Integer[] elements = new Integer[8];
    elements[0] = 1;
    elements[1] = 2;
    elements[2] = 4;
    elements[3] = 8;
    elements[4] = 16;
    elements[5] = 32;
    elements[6] = 64;
    elements[7] = 128;
    list = CollectionBuilders.listOf(elements);
    VarHandle.storeStoreFence();
    sizes = list;
  }
}
