/*
 * Holds four slots and compares them by content. Two holders are equal when each pair of slots is
 * equal under CommonUtils.areEqual. hashCode folds the four slot hashes with a multiplier of 31
 * and counts null as 0.
 */
package unnamed;

public final class FourSlotHolder {
    public Slot first;
    public Slot second;
    public Slot third;
    public Slot fourth;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof FourSlotHolder)) return false;
        FourSlotHolder other = (FourSlotHolder) obj;

        if (!CommonUtils.areEqual(this.first, other.first)) return false;
        if (!CommonUtils.areEqual(this.second, other.second)) return false;
        if (!CommonUtils.areEqual(this.third, other.third)) return false;
        if (!CommonUtils.areEqual(this.fourth, other.fourth)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int h1 = (this.first != null) ? this.first.hashCode() : 0;
        int h2 = (this.second != null) ? this.second.hashCode() : 0;
        int h3 = (this.third != null) ? this.third.hashCode() : 0;
        int h4 = (this.fourth != null) ? this.fourth.hashCode() : 0;

        int c = 31;
        int firstTwo = (h1 * c) + h2;
        int firstThree = (firstTwo * c) + h3;
        // With slot hashes 1, 2, 3 and 4: 1*31+2=33, 33*31+3=1026, and 1026*31+4=31810.
        return (firstThree * c) + h4;
    }
}
