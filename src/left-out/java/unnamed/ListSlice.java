/*
 * Read-only window over an IndexedList. Indices are shifted by offset and bounded by a length
 * fixed at construction, while reads go live to the source.
 */
package unnamed;

import java.util.List;

public final class ListSlice extends BaseList {
    public final IndexedList source;
    public final int offset;
    public final int length;

    public ListSlice(IndexedList source, int offset, int end) {
        super(0);
        this.source = source;
        this.offset = offset;
        // Runs after offset is stored; the range is checked against the source's count at this
        // moment.
        Geometry.checkRangeIndexes(offset, end, this.source.count());
        this.length = end - offset;
    }

    @Override
    public final int getSize() {
        return this.length;
    }

    @Override
    public final Object get(int index) {
        Geometry.checkElementIndex(index, this.length);
        return this.source.get(this.offset + index);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        Geometry.checkRangeIndexes(fromIndex, toIndex, this.length);
        int base = this.offset;
        // A slice of a slice points at the original source with the offsets combined. For example,
        // offset 2 with subList(1, 3) gives offset 3 and end 5.
        return new ListSlice(this.source, base + fromIndex, base + toIndex);
    }
}
