/*
 * Interface with one method that takes a layout node, constraints and a Kotlin continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ActionHandler extends EffectModifier {
    Object handle(LayoutNode data, Constraints initialMeasureResult, Continuation completion);
}
