/*
 * A LayoutPolicy base whose four intrinsic measurement methods all throw IllegalStateException
 * with the message given to the constructor. Subclasses supply the rest of the layout behaviour,
 * and any intrinsic width or height query fails with that text.
 */
package unnamed;

import java.util.List;

public abstract class UnsupportedIntrinsicsPolicy implements LayoutPolicy {
    public final String message;

    public UnsupportedIntrinsicsPolicy(String str) {
        this.message = str;
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, List list, int i) {
        throw new IllegalStateException(this.message.toString());
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, List list, int i) {
        throw new IllegalStateException(this.message.toString());
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, List list, int i) {
        throw new IllegalStateException(this.message.toString());
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, List list, int i) {
        throw new IllegalStateException(this.message.toString());
    }
}
