/*
 * Walks the sibling groups of source.groups from a start index up to end, stepping over each
 * group's whole size so nested groups are skipped, and wraps every visited index in a GroupEntry.
 * The version read at construction must still match on each next call. Construction itself is
 * refused while the table has an active writer, and remove is unsupported.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Iterator;

public final class ChunkIterator implements Iterator, MarkerIterator {
   public final ComposerImpl source;
   public final int end;
   public int cursor;
   public final int expectedModCount;

   public ChunkIterator(ComposerImpl source, int start, int end) {
      this.source = source;
      this.end = end;
      this.cursor = start;
      this.expectedModCount = source.version;
      if (source.writerActive) {
         SlotTableKt.throwConcurrentModification();
      }

   }

   @Override
   public boolean hasNext() {
      int position = this.cursor;
      boolean more;
      if (position < this.end) {
         more = true;
      } else {
         more = false;
      }

      return more;
   }

   @Override
   public Object next() {
      ComposerImpl table = this.source;
      int version = table.version;
      int expected = this.expectedModCount;
      if (version != expected) {
         SlotTableKt.throwConcurrentModification();
      }

      int current = this.cursor;
      // Advances by the group's size, not by one: a group at index 3 with size 4 moves the cursor
      // to 7.
      this.cursor = this.cursor + SlotTableKt.groupSize(table.groups, current);
      GroupEntry entry = new GroupEntry();
      entry.table = table;
      entry.index = current;
      entry.version = expected;
      VarHandle.storeStoreFence();
      return entry;
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
