/*
 * Presents a yh1 map as a collection view: kind 0 treats elements as Map.Entry pairs, and any
 * other kind treats them as keys. Queries, removals and clear go straight to the backing map, so
 * the view always reflects the map's current contents, while add always throws. iterator hands the
 * map and an array of eight node objects to zh1 or bi1, which do the walking.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Iterator;
import java.util.Map;

public final class MapView extends y0 {
   /**
    * 0 selects entry semantics; any other value selects key semantics.
    */
   public final byte kind;
   public final yh1 map;

   public MapView(yh1 map, byte kind) {
      this.kind = kind;
      this.map = map;
   }

   @Override
   public final int a() {
      yh1 map = this.map;
      switch (this.kind) {
         case 0:
            return map.i;
         default:
            return map.i;
      }
   }

   @Override
   public final boolean add(Object element) {
      switch (this.kind) {
         case 0:
            throw new UnsupportedOperationException();
         default:
            throw new UnsupportedOperationException();
      }
   }

   @Override
   public final void clear() {
      yh1 map = this.map;
      switch (this.kind) {
         case 0:
            map.clear();
            return;
         default:
            map.clear();
            return;
      }
   }

   @Override
   public final boolean contains(Object element) {
      switch (this.kind) {
         case 0:
            // A non-null stored value must equal the entry's value. A null stored value matches
            // only a null entry value whose key is present, so an entry of (k, null) with k absent
            // gives false.
            if (element instanceof Map.Entry) {
               Map.Entry entry = (Map.Entry)element;
               Object key = entry.getKey();
               yh1 map = this.map;
               Object stored = map.get(key);
               if (stored != null) {
                  return stored.equals(entry.getValue());
               }

               if (entry.getValue() == null && map.containsKey(entry.getKey())) {
                  return true;
               }
            }

            return false;
         default:
            return this.map.containsKey(element);
      }
   }

   @Override
   public final Iterator iterator() {
      int index = 0;
      yh1 map = this.map;
      switch (this.kind) {
         case 0:
            {
               CompositeIterator iterator = new CompositeIterator((byte)1);
               // Each of the eight cd2 nodes points back to the one iterator, and the iterator
               // gets its zh1 source only after all nodes exist. The fences order each write
               // before its publication.
               ad2[] nodes = new ad2[8];
               for (; index < 8; index++) {
                  cd2 node = new cd2();
                  node.g = iterator;
                  VarHandle.storeStoreFence();
                  nodes[index] = node;
               }

               iterator.source = new zh1(map, nodes);
               VarHandle.storeStoreFence();
               return iterator;
            }
         default:
            {
               ad2[] nodes = new ad2[8];
               for (; index < 8; index++) {
                  nodes[index] = new NodeIterator((byte)1);
               }

               return new bi1(map, nodes);
            }
      }
   }

   @Override
   public final boolean remove(Object element) {
      boolean removed = false;
      switch (this.kind) {
         case 0:
            // Non-entry elements are never removed and give false; entries go to map.remove with
            // both key and value.
            if (element instanceof Map.Entry) {
               Map.Entry entry = (Map.Entry)element;
               Object key = entry.getKey();
               Object value = entry.getValue();
               removed = this.map.remove(key, value);
            }

            return removed;
         default:
            {
               yh1 map = this.map;
               // Checking containsKey first makes the result true for a present key even when its
               // value is null.
               if (map.containsKey(element)) {
                  map.remove(element);
                  removed = true;
               }

               return removed;
            }
      }
   }
}
