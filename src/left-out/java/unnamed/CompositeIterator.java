/*
 * Puts one of three iteration sources behind Iterator, chosen by kind: 0 reads an Enumeration, 1
 * reads an EntryIterator, and any other value reads a plain Iterator. The source field is not set
 * by the constructor and must be assigned before the first call.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

public final class CompositeIterator implements Iterator, MarkerIterator {
   public final byte kind;
   public Object source;

   @Override
   public final boolean hasNext() {
      switch(this.kind) {
         case 0:
            return ((Enumeration)this.source).hasMoreElements();
         case 1:
            return ((EntryIterator)this.source).hasMore;
         default:
            return ((Iterator)this.source).hasNext();
      }
   }

   @Override
   public final Object next() {
      switch(this.kind) {
         case 0:
            return ((Enumeration)this.source).nextElement();
         case 1:
            return (Map.Entry)((EntryIterator)this.source).next();
         default:
            // The cast to Item means a plain source must yield Item values, otherwise a
            // ClassCastException is thrown.
            return (Item)((Iterator)this.source).next();
      }
   }

   @Override
   public final void remove() {
      // Only the EntryIterator case supports removal; the other two report the collection as
      // read-only.
      switch(this.kind) {
         case 0:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         case 1:
            ((EntryIterator)this.source).remove();
            return;
         default:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
   }

   public CompositeIterator(byte kind) {
      this.kind = kind;
   }
}
