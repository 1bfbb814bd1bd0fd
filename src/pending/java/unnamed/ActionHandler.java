package unnamed;

public interface ActionHandler extends EffectModifier {
    /**
     * The result is delivered through completion.
     */
    Object handle(LayoutNode data, Constraints initialMeasureResult, Continuation3 completion);
}
