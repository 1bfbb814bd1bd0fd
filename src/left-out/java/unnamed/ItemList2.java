/*
 * Holds one list; equality, hashing and toString vary only with items, and the other printed
 * numbers are fixed constants.
 */
package unnamed;

import java.util.List;

public final class ItemList2 {
    public final List items;

    public ItemList2(int mask, List list) {
        // Bit 0 of mask swaps in EmptyList.d, so mask 1 ignores list; a null list then throws
        // NullPointerException at getClass.
        if ((mask & 1) != 0) list = EmptyList.d;
        list.getClass();
        this.items = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemList2)) {
            return false;
        }
        ItemList2 blurColors = (ItemList2) obj;
        // Each float comparison pits a constant against itself, so only items decides.
        return this.items.equals(blurColors.items) && Float.compare(0.0f, 0.0f) == 0 && Float.compare(1.0f, 1.0f) == 0 && Float.compare(1.0f, 1.0f) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(1.0f) + MiscUtil.hashCombineFloat(1.0f, MiscUtil.hashCombineFloat(0.0f, this.items.hashCode() * 31, 31), 31);
    }

    public final String toString() {
        return "BlurColors(blendColors=" + this.items + ", brightness=0.0, contrast=1.0, saturation=1.0)";
    }
}
