/*
 * Iterator that moves a position index forward and backward and returns items from source
 * according to the variant byte. In variant 0, source must be an Object[] read at the current
 * position. In every other variant, source itself is returned at each position, so the iteration
 * yields one value repeated. source must be assigned before next or previous is first called, and
 * the inherited index and size set the walkable range.
 */
package unnamed;

public final class SequenceIterator extends IndexedIterator {
    public final byte variant;
    public Object source;

    public SequenceIterator(int index, int size, byte variant) {
        super(index, size);
        this.variant = variant;
    }

    @Override
    public final Object next() {
        byte b = this.variant;
        Object obj = null;
        switch (b) {
            case 0:
                if (hasNext()) {
                    // Reads at the current index and then advances. Starting from index 2, next
                    // returns source[2] and leaves index at 3; previous then pre-decrements and
                    // returns source[2] again.
                    obj = ((Object[]) this.source)[this.index++];
                    break;
                } else {
                    Check.throwNoSuchElementEmpty();
                    break;
                }
            default:
                // Repeats the same element for every position.
                if (hasNext()) {
                    this.index++;
                    obj = this.source;
                    break;
                } else {
                    Check.throwNoSuchElementEmpty();
                    break;
                }
        }
        return obj;
    }

    @Override
    public final Object previous() {
        byte b = this.variant;
        Object obj = null;
        switch (b) {
            case 0:
                if (hasPrevious()) {
                    obj = ((Object[]) this.source)[--this.index];
                    break;
                } else {
                    Check.throwNoSuchElementEmpty();
                    break;
                }
            default:
                if (hasPrevious()) {
                    this.index--;
                    obj = this.source;
                    break;
                } else {
                    Check.throwNoSuchElementEmpty();
                    break;
                }
        }
        return obj;
    }
}
