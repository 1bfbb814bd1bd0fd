/*
 * Joins two UiModifier values into one that acts as the first followed by the second. Folding,
 * acceptance checks, equality and text output all go through both halves in that order.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChainedMapper implements UiModifier {
    public UiModifier first;
    public UiModifier second;

    @Override // unnamed.UiModifier
    public final Object transform(BinaryFunction operation, Object obj) {
        // The first modifier gets the starting value, and its result becomes the input to the
        // second. Swapping the fields changes the order of the fold.
        return this.second.transform(operation, this.first.transform(operation, obj));
    }

    @Override // unnamed.UiModifier
    public final boolean accepts(Function1 colorListener) {
        // Both halves must accept. The check short-circuits, so the second is never asked when the
        // first refuses.
        return this.first.accepts(colorListener) && this.second.accepts(colorListener);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ChainedMapper) && this.first.equals(((ChainedMapper) obj).first) && Intrinsics.areEqual(this.second, ((ChainedMapper) obj).second);
    }

    @Override
    public final int hashCode() {
        return (this.second.hashCode() * 31) + this.first.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[");
        // Folds a builder that already holds "[" through both halves with FoldOperation kind 1,
        // then closes it with "]". The cast requires the fold to return a StringBuilder.
        return ((StringBuilder) transform(new FoldOperation((byte) 1), builder)).append("]").toString();
    }
}
