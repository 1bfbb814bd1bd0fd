/*
 * Element that carries one PrefetchState into modifier nodes: create builds a new
 * PrefetchStateModifierNode holding it, and update writes it into an existing node. Equality and
 * hash depend only on prefetchState, so two elements with equal states count as the same.
 */
package unnamed;

import java.lang.invoke.VarHandle;

final class PrefetchStateModifierElement extends ModifierNodeElement {
   public PrefetchState prefetchState;

   public PrefetchStateModifierElement() {
   }

   @Override
   public boolean equals(Object other) {
      boolean same;
      if (this == other) {
         same = true;
      } else if (other instanceof PrefetchStateModifierElement) {
         if (!ObjectUtils.equal(this.prefetchState, ((PrefetchStateModifierElement)other).prefetchState)) {
            return false;
         }

         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public ModifierNode create() {
      PrefetchState state = this.prefetchState;
      var node = new PrefetchStateModifierNode();
      node.prefetchState = state;
      // Orders the write of the node's field before the node is returned and can be shared.
      VarHandle.storeStoreFence();
      return node;
   }

   /**
    * The node passed in must be a PrefetchStateModifierNode; any other type fails the cast.
    */
   @Override
   public void update(ModifierNode node) {
      ((PrefetchStateModifierNode)node).prefetchState = this.prefetchState;
   }

   @Override
   public int hashCode() {
      // prefetchState must be non-null here, or hashCode throws NullPointerException.
      return this.prefetchState.hashCode();
   }

   @Override
   public String toString() {
      return "TraversablePrefetchStateModifierElement(prefetchState=" + this.prefetchState + ")";
   }
}
