/*
 * One iterator type serves four sources chosen by kind. Kind 0 walks a generator sequence, using
 * index as its state: -1 means the next element must be derived, 0 means the sequence is done, and
 * 1 means current is ready. Kinds 1 and 2 wrap a SourceIterator held in current and remember the
 * position of the last returned element, so remove can delete it from the backing list of the view
 * held in source. Any other kind follows the nextKey links of a map's entries, while index counts
 * the keys returned against the map size.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MultiModeIterator implements Iterator, MarkerIterator {
    public int index;
    public Object current;
    private int nextPosition;

    public Object source;
    public final byte kind;

    public MultiModeIterator(byte kind) {
        this.kind = kind;
    }

    // -2 means the first element comes from the seed function; otherwise the next one is derived from the current one.
    public void advance() {
        int type = this.index;
        var holder = (GeneratorSequence) this.source;
        Object produced;
        if (type == -2) {
            Function0 action = (Function0) holder.seedFunction;
            produced = action.invoke();
        }
        else {
            Function1 listener = (Function1) holder.nextFunction;
            Object elem = this.current;
            // getClass makes sure the previous element is non-null before it is passed to
            // nextFunction.
            elem.getClass();
            produced = listener.invoke(elem);
        }
        this.current = produced;
        // A null result ends the sequence: index 0 makes hasNext false and makes next throw.
        this.index = produced == null ? 0 : 1;
    }

    @Override
    public final boolean hasNext() {
        byte kind = this.kind;
        int idx = this.index;
        switch (kind) {
            case 0 -> {
                if (idx < 0) {
                    this.advance();
                }
                return this.index == 1 ? true : false;
            }
            case 1 -> {
                var iterator = (SourceIterator) this.current;
                var hasMore = iterator.hasNext();
                return hasMore;
            }
            case 2 -> {
                var iterator = (SourceIterator) this.current;
                var hasMore = iterator.hasNext();
                return hasMore;
            }
            default -> {
                int position = this.index;
                Map map = (Map) this.source;
                int size = map.size();
                // index counts keys already returned, so a map of size 3 reports true for index 0,
                // 1 and 2, and false at 3.
                return position < size ? true : false;
            }
        }
    }

    @Override
    public final Object next() {
        byte kind = this.kind;
        Object result = null;
        switch (kind) {
            case 0 -> {
                if (this.index < 0) {
                    this.advance();
                }
                if (this.index != 0) {
                    result = this.current;
                    result.getClass();
                    // Setting -1 marks the element as consumed, so the next hasNext or next
                    // derives a new element from it instead of returning it again.
                    this.index = -1;
                } else EasingFunction.throwNoSuchElementEmpty();
                return result;
            }
            case 1 -> {
                var iterator = (SourceIterator) this.current;
                var element = iterator.next();
                // index takes the position of the element just returned and nextPosition moves one
                // ahead; after three next calls, index is 2 and nextPosition is 3.
                this.index = this.nextPosition++;
                return element;
            }
            case 2 -> {
                var iterator = (SourceIterator) this.current;
                var element = iterator.next();
                this.index = this.nextPosition++;
                return element;
            }
            default -> {
                if (this.hasNext()) {
                    result = this.current;
                    this.index++;

                    Map dest = (Map) this.source;
                    Object entry = dest.get(result);
                    // If the map cannot find the key just returned, its hash changed after
                    // insertion and the link chain cannot go on, so iteration stops with this
                    // exception.
                    if (entry == null) throw new ConcurrentModificationException("Hash code of an element (" + result + ") has changed after it was added to the persistent set.");

                    // The current key moves to the nextKey stored in the entry, so iteration
                    // follows the entry links rather than the map's own ordering.
                    this.current = ((LinkedEntry) entry).nextKey;
                } else EasingFunction.throwNoSuchElementEmpty();
                return result;
            }
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0 -> {
                // Generator sequences are read-only, so removal is refused.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
            case 1 -> {
                var view = (SnapshotListView) this.source;
                if (index != -1) {
                    view.backing.removeAt(index);
                    // Removing at index shifts later elements down by one, so nextPosition steps
                    // back to keep pointing at the same following element; index -1 makes a
                    // repeated remove do nothing until next runs again.
                    nextPosition--;
                    index = -1;
                }
            }
            case 2 -> {
                var view = (SnapshotSetView) this.source;
                if (index != -1) {
                    view.backing.removeAt(index);
                    nextPosition--;
                    index = -1;
                }
            }
            default -> {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
    }
}
