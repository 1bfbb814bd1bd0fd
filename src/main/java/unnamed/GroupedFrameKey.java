/*
 * A value key made of a group key and an optional group offset. Equality, hashing and text cover
 * only those two fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class GroupedFrameKey {
    public final int groupKey;
    public final Integer groupOffset;

    /**
     * The AppGraph argument is not stored.
     */
    public GroupedFrameKey(int i, AppGraph stackTraceElement, Integer num) {
        this.groupKey = i;
        this.groupOffset = num;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupedFrameKey)) {
            return false;
        }
        GroupedFrameKey groupedFrameKey = (GroupedFrameKey) obj;
        if (this.groupKey != groupedFrameKey.groupKey) {
            return false;
        }
        // Both sides of this comparison are the constant null, so it always passes. Only groupKey
        // and groupOffset decide equality.
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        return Intrinsics.areEqual(this.groupOffset, groupedFrameKey.groupOffset);
    }

    @Override
    public final int hashCode() {
        // The slot for that constant contributes 0, which keeps the hash in step with equals. A
        // null offset also adds 0.
        int hashCode = ((Integer.hashCode(this.groupKey) * 31) + 0) * 31;
        Integer num = this.groupOffset;
        return hashCode + (num != null ? num.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // sourceInfo always prints as null.
        return "ComposeStackTraceFrame(groupKey=" + this.groupKey + ", sourceInfo=" + ((Object) null) + ", groupOffset=" + this.groupOffset + ")";
    }
}
