/*
 * ListIterator that reads and writes straight through to a backing List, using one of two cursor
 * rules chosen by mode. With mode 1, cursor is the index of the next element, as in java.util
 * iterators. With mode 0, cursor is the index of the last element passed, so it starts one before
 * startIndex. Out-of-range moves surface as the list's own IndexOutOfBoundsException.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class ListCursor implements ListIterator, MarkerIterator {
    public final byte mode;
    public final List list;
    public int cursor;

    public ListCursor(final List list, int startIndex, final byte mode) {
        this.mode = mode;
        switch (mode) {
            default:
                this.list = list;
                // For list [a, b, c] and startIndex 0, mode 0 starts at -1: next returns a and
                // leaves cursor at 0, and previous then returns a and leaves it at -1 again.
                this.cursor = startIndex - 1;
                break;
            case 1:
                this.list = list;
                this.cursor = startIndex;
                break;
        }
    }

    @Override
    public final void add(final Object element) {
        switch (mode) {
            case 0:
                // Mode 0 inserts just after the last element passed and moves onto it, so the next
                // call to next returns the element after the inserted one.
                list.add(++cursor, element);
                break;
            default:
                list.add(cursor, element);
                cursor++;
                break;
        }
    }

    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0: {
                return cursor < list.size() - 1;
            }
            default: {
                return cursor < list.size();
            }
        }
    }

    @Override
    public final boolean hasPrevious() {
        switch (mode) {
            case 0: {
                return cursor >= 0;
            }
            default: {
                return cursor > 0;
            }
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                return list.get(++cursor);
            default:
                return list.get(cursor++);
        }
    }

    @Override
    public final int nextIndex() {
        switch (mode) {
            case 0:
                return cursor + 1;
            default:
                return cursor;
        }
    }

    @Override
    public final Object previous() {
        switch (mode) {
            case 0:
                return list.get(cursor--);
            default:
                return list.get(--cursor);
        }
    }

    @Override
    public final int previousIndex() {
        switch (mode) {
            case 0:
                return cursor;
            default:
                return cursor - 1;
        }
    }

    @Override
    public final void remove() {
        switch (mode) {
            case 0:
                // Removes the element under cursor and steps back, so next returns the element
                // that slid into that slot.
                list.remove(cursor);
                cursor--;
                break;

            default:
                // Removes the element just before cursor and moves cursor onto that index.
                list.remove(--cursor);
                break;
        }
    }

    @Override
    public final void set(final Object element) {
        switch (mode) {
            case 0:
                list.set(cursor, element);
                break;
            default:
                list.set(cursor - 1, element);
                break;
        }
    }
}
