/*
 * Steps a long from nextValue toward last, one unit up or down depending on ascending, and
 * includes last itself. For example, nextValue 3, last 5 and ascending yield 3, 4, 5. The caller
 * sets all four fields, and hasRemaining must be false for an empty range.
 */
package unnamed;

import java.util.Iterator;

public final class LongRangeIterator implements Iterator, MarkerIterator {
    public boolean ascending;
    public long last;
    public boolean hasRemaining;
    public long nextValue;

    @Override
    public final boolean hasNext() {
        return this.hasRemaining;
    }

    @Override
    public final Object next() {
        long j = this.nextValue;
        // At last the value is not advanced. Clearing hasRemaining instead stops iteration without
        // stepping past last.
        if (j == this.last) {
            if (!this.hasRemaining) {
                EasingFunction.throwNoSuchElementEmpty();
                return null;
            } else {
                this.hasRemaining = false;
            }
        } else {
            this.nextValue = (this.ascending ? 1 : -1) + j;
        }
        return Long.valueOf(j);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
