/*
 * Pairs a seed list with an optional Boolean under value equality. equals and hashCode call the
 * seed list's own methods, so seeds must be non-null, while a null androidRootColors equals only
 * null and hashes as 0.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ColorsInUse {
    public List seeds;
    public Boolean androidRootColors;

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ColorsInUse)) {
            return false;
        }
        object = (ColorsInUse)object;
        if (!this.seeds.equals(((ColorsInUse)object).seeds)) {
            return false;
        }
        return Intrinsics.areEqual(this.androidRootColors, ((ColorsInUse)object).androidRootColors);
    }

    public final int hashCode() {
        int hash = this.seeds.hashCode();
        Boolean rootColors = this.androidRootColors;
        // Seeds hashing to 7 with true give 7 * 31 + 1231 = 1448; with null they give 7 * 31 + 0 =
        // 217.
        return hash * 31 + (rootColors == null ? 0 : rootColors.hashCode());
    }

    public final String toString() {
        return "ColorsInUse(seeds=" + this.seeds + ", androidRootColors=" + this.androidRootColors + ")";
    }
}
