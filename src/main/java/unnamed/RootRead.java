/*
 * Mutable record of one root read: its identity, an optional bitmap, optional seed colors and the
 * readAt timestamp, compared and hashed field by field.
 */
package unnamed;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class RootRead {
    public RootIdentity identity;
    public Bitmap bitmap;
    public SeedColors seeds;
    public long readAt;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RootRead)) {
            return false;
        }
        RootRead rootRead = (RootRead) obj;
        // Intrinsics.areEqual counts two nulls as equal, so two reads that both lack a bitmap or
        // seeds still match on that field.
        return Intrinsics.areEqual(this.identity, rootRead.identity) && Intrinsics.areEqual(this.bitmap, rootRead.bitmap) && Intrinsics.areEqual(this.seeds, rootRead.seeds) && this.readAt == rootRead.readAt;
    }

    @Override
    public final int hashCode() {
        // identity must be non-null here because it is dereferenced directly, while a null bitmap
        // or null seeds contributes 0.
        int hashCode = this.identity.hashCode() * 31;
        Bitmap bitmap = this.bitmap;
        int hashCode2 = (hashCode + (bitmap == null ? 0 : bitmap.hashCode())) * 31;
        SeedColors cachedColors = this.seeds;
        // The hash is ((h(identity)*31 + h(bitmap))*31 + h(seeds))*31 + Long.hashCode(readAt). The
        // fields are public and mutable, so changing any of them changes the hash.
        return Long.hashCode(this.readAt) + ((hashCode2 + (cachedColors != null ? cachedColors.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return "RootRead(identity=" + this.identity + ", bitmap=" + this.bitmap + ", seeds=" + this.seeds + ", readAt=" + this.readAt + ")";
    }
}
