/*
 * Value object for a search state: query text, an ExpandState and a vertical offset, plus a shared
 * Saver built from two mapper objects. copy$default keeps each original field whose mask bit is
 * set. isExpanded is true for both EXPANDED and EXPANDING. Equality compares offsets with
 * Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
 */
package unnamed;

import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverKt;

public final class KernelSearchStatus {
    public static final Saver DEFAULT_SPEC = SaverKt.Saver(new StateLambda((byte) 17), new ValueMapper((byte) 17));
    public final ExpandState state;
    public final String searchText;
    public final float offsetY;

    public KernelSearchStatus(String str, ExpandState expandState, float f) {
        // Only the state is null-checked here; copy$default also checks the text.
        expandState.getClass();
        this.searchText = str;
        this.state = expandState;
        this.offsetY = f;
    }

    public static KernelSearchStatus copy$default(KernelSearchStatus kernelSearchStatus, String str, ExpandState expandState, float f, int i) {
        // Bits 1, 2 and 4 keep the original text, state and offset. Example: i = 6 takes the new
        // text and keeps the state and offset.
        if ((i & 1) != 0) {
            str = kernelSearchStatus.searchText;
        }
        if ((i & 2) != 0) {
            expandState = kernelSearchStatus.state;
        }
        if ((i & 4) != 0) {
            f = kernelSearchStatus.offsetY;
        }
        kernelSearchStatus.getClass();
        str.getClass();
        expandState.getClass();
        return new KernelSearchStatus(str, expandState, f);
    }

    public final boolean isExpanded() {
        return this.state == ExpandState.EXPANDED || this.state == ExpandState.EXPANDING;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof KernelSearchStatus) && this.searchText.equals(((KernelSearchStatus) obj).searchText) && this.state == ((KernelSearchStatus) obj).state && Float.compare(this.offsetY, ((KernelSearchStatus) obj).offsetY) == 0;
    }

    public final int hashCode() {
        // Folds text, then state, then offset with factor 31, using the same fields as equals.
        return Float.hashCode(this.offsetY) + ((this.state.hashCode() + (this.searchText.hashCode() * 31)) * 31);
    }

    public final String toString() {
        String offsetText = String.valueOf(this.offsetY);
        // The state is printed under the label current.
        StringBuilder builder = new StringBuilder("KernelSearchStatus(searchText=").append(this.searchText).append(", current=").append(this.state).append(", offsetY=");
        builder.append(offsetText).append(")");
        return builder.toString();
    }
}
