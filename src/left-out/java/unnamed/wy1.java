/*
 * Static helpers over a flat int array that stores five ints per group, and over a list of
 * SlotEntry sorted by key. A group's values sit at index group*5 plus an offset. Offset 1 packs a
 * size in its low 26 bits with flag bits above them, offset 3 holds the value getDataAnchor reads,
 * and offset 4 holds a count. findInsertIndex builds on binarySearchLocation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public abstract class wy1 {
    public static final uy1 requireComposer(uy1 composerImpl) {
        // Returns the argument when it is a non-null uy1. Otherwise it calls the error helpers, so
        // the trailing null is reached only if they return.
        uy1 composerImpl2 = composerImpl instanceof uy1 ? composerImpl : null;
        if (composerImpl2 != null) {
            return composerImpl2;
        }
        ComposeErrors.throwInconsistentComposition("Inconsistent composition");
        EasingFunction.throwNothingValue();
        return null;
    }

    public static final int getDataAnchor(int[] iArr, int i) {
        // For group 2 this reads index 2*5+3 = 13.
        return iArr[(i * 5) + 3];
    }

    public static final int findInsertIndex(ArrayList arrayList, int i, int i2) {
        int binarySearchLocation = binarySearchLocation(arrayList, i, i2);
        // Turns a miss into its insertion point; for example, a result of -3 gives 2.
        return binarySearchLocation >= 0 ? binarySearchLocation : -(binarySearchLocation + 1);
    }

    /**
     * Before comparing, a negative key has i2 added to it, so -3 with i2 = 10 compares as 7. A hit
     * returns the index. A miss returns -(insertion point + 1), so the result is negative only
     * when the key is absent.
     */
    public static final int binarySearchLocation(ArrayList arrayList, int i, int i2) {
        int size = arrayList.size() - 1;
        int i3 = 0;
        while (i3 <= size) {
            int i4 = (i3 + size) >>> 1;
            int i5 = ((SlotEntry) arrayList.get(i4)).key;
            if (i5 < 0) {
                i5 += i2;
            }
            int compareInts = ObjectUtils.compareInts(i5, i);
            if (compareInts < 0) {
                i3 = i4 + 1;
            } else if (compareInts <= 0) {
                return i4;
            } else {
                size = i4 - 1;
            }
        }
        return -(i3 + 1);
    }

    public static final int getGroupNodeCount(int[] iArr, int i) {
        int i2 = i * 5;
        // Adds the set bits found in the word at offset 1, shifted right by 28, to the count
        // stored at offset 4.
        return Integer.bitCount(iArr[i2 + 1] >> 28) + iArr[i2 + 4];
    }

    public static final void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static final void setGroupSize(int[] iArr, int i, int i2) {
        int i3 = (i * 5) + 1;
        // -67108864 keeps the top six bits (the flags) and replaces the low 26 bits with i2.
        // Because i2 is not masked, it must fit in 26 bits.
        iArr[i3] = i2 | (iArr[i3] & -67108864);
    }
}
