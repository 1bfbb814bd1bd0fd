/*
 * Modifier element that carries a shape and a clip flag into ShapeClipNode instances. create
 * builds a node from the current values, and update copies them onto an existing node.
 */
package unnamed;

final class ShapeClipElement extends ModifierNodeElement {
   public ClipShape shape;
   public boolean clip;

   @Override
   public final ModifierNode create() {
      ClipShape shape = this.shape;
      boolean clip = this.clip;
      ShapeClipNode node = new ShapeClipNode((byte)0);
      node.shape = shape;
      node.clip = clip;
      return node;
   }

   @Override
   public final void update(ModifierNode node) {
      ShapeClipNode clipNode = (ShapeClipNode)node;
      clipNode.shape = this.shape;
      clipNode.clip = this.clip;
   }

   @Override
   public final int hashCode() {
      // Combines the shape's hash with the flag, so a shape instance that is the same gives a hash
      // that is the same, which matches equals. It needs a non-null shape.
      int shapeHash = this.shape.hashCode();
      return shapeHash * 31 + Boolean.hashCode(this.clip);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         // Only another ShapeClipElement with the same shape instance and the same clip flag is
         // equal. The shape is compared by reference, not with equals.
         ShapeClipElement element = other instanceof ShapeClipElement ? (ShapeClipElement)other : null;
         if (element == null) {
            return false;
         } else if (this.shape != element.shape) {
            return false;
         } else {
            return this.clip == element.clip;
         }
      }
   }

   public ShapeClipElement() {
   }
}
