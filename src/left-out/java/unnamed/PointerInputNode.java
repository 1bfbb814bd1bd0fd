/*
 * Node whose only semantics contribution is handing focusTarget to FocusDispatcher.setTarget; it
 * neither merges descendants' semantics nor clears its children's, and its painter, fraction,
 * handler and shape fields are not read here.
 */
package unnamed;

public final class PointerInputNode extends DelegateNode implements SemanticsProvider {
   public PaintSource painter;
   public FocusTarget focusTarget;
   public float fraction;
   public PointerHandler pointerHandler;
   public ShapeSpec shape;

   @Override
   public void applySemantics(SemanticsReceiver receiver) {
      FocusDispatcher.setTarget(receiver, this.focusTarget);
   }

   @Override
   public boolean mergeDescendants() {
      return false;
   }

   @Override
   public boolean clearChildren() {
      return false;
   }
}
