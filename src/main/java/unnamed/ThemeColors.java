/*
 * Value type for two color lists, system and root, plus the rootFromAndroid flag. Equality,
 * hashing and toString cover all three fields.
 */
package unnamed;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeColors {
    public final List system;
    public final List root;
    public final boolean rootFromAndroid;

    public ThemeColors(List system, List root, boolean rootFromAndroid) {
        this.system = system;
        this.root = root;
        this.rootFromAndroid = rootFromAndroid;
    }

    /**
     * The no-argument form starts with two empty lists and the flag set to false.
     */
    public ThemeColors() {
        this(EmptyList.INSTANCE, EmptyList.INSTANCE, false);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ThemeColors)) return false;
        ThemeColors that = (ThemeColors) other;
        // The lists are compared by content, so two instances holding equal lists in the same
        // order are equal.
        if (!Intrinsics.areEqual(this.system, that.system)) return false;
        if (!Intrinsics.areEqual(this.root, that.root)) return false;
        return this.rootFromAndroid == that.rootFromAndroid;
    }

    @Override
    public final int hashCode() {
        // Combines the three field hashes in declaration order with multiplier 31, which keeps it
        // consistent with equals. A list's hash depends on the order of its elements.
        int result = this.system.hashCode();
        result = result * 31 + this.root.hashCode();
        return result * 31 + Boolean.hashCode(this.rootFromAndroid);
    }

    @Override
    public final String toString() {
        return "Colors(system=" + this.system + ", root=" + this.root
            + ", rootFromAndroid=" + this.rootFromAndroid + ")";
    }
}
