/*
 * Modifier element that carries a single z-index into ZIndexNode instances, either creating a node
 * or copying into one.
 */
package unnamed;

public final class ZIndexElement extends ModifierNodeElement {
   public float zIndex;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ZIndexElement)) {
         return false;
      } else {
         // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
         // Float.hashCode below, so equal elements hash alike.
         return Float.compare(this.zIndex, ((ZIndexElement)other).zIndex) == 0;
      }
   }

   @Override
   public final ModifierNode create() {
      float zIndex = this.zIndex;
      ZIndexNode node = new ZIndexNode();
      node.zIndex = zIndex;
      return node;
   }

   @Override
   public final void update(ModifierNode node) {
      ZIndexNode zIndexNode = (ZIndexNode)node;
      zIndexNode.zIndex = this.zIndex;
   }

   @Override
   public final int hashCode() {
      return Float.hashCode(this.zIndex);
   }

   @Override
   public final String toString() {
      return "ZIndexElement(zIndex=" + this.zIndex + ')';
   }
}
