/*
 * A modifier node that hands the coordinates of each change notification straight to its delegate
 * function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ForwardingNode extends ModifierNode implements ChangeListener {
    public Function1 delegate;

    @Override
    public final void onChanged(final NodeCoordinates coordinates) {
        this.delegate.invoke(coordinates);
    }
}
