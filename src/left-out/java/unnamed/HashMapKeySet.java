/*
 * Presents the keys of a Table as a Set whose size and iterator read the table directly, so the
 * view follows later changes to it.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.AbstractSet;
import java.util.Iterator;

public final class HashMapKeySet extends AbstractSet {
    public final Table map;

    public HashMapKeySet(Table table) {
        this.map = table;
    }

    @Override
    public final Iterator iterator() {
        KeyIterator iterator = new KeyIterator();
        // The cursor starts at map.size - 1 (4 for five entries, -1 for an empty table), and
        // lastReturned -1 marks that no key has been returned yet; the fence keeps these stores
        // ordered before the iterator is handed out.
        iterator.cursor = (iterator.map = map).size - 1;
        iterator.lastReturned = -1;
        VarHandle.storeStoreFence();
        return iterator;
    }

    @Override
    public final int size() {
        return map.size;
    }
}
