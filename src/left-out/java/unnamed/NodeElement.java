/*
 * Carries one i41 value. f builds a new h90 from it, and g pushes it into an existing node through
 * q1. Equality and hash depend on that value alone, and a null value hashes to 0.
 */
package unnamed;

final class NodeElement extends r21 {
   public i41 value;

   public NodeElement() {
   }

   @Override
   public final l21 f() {
      return new h90(this.value, 1, null);
   }

   @Override
   public final void g(l21 node) {
      ((h90)node).q1(this.value);
   }

   @Override
   public final int hashCode() {
      i41 value = this.value;
      if (value != null) {
         return value.hashCode();
      }
      return 0;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof NodeElement)) {
         return false;
      }
      if (!cm0.e(this.value, ((NodeElement)other).value)) {
         return false;
      }
      return true;
   }
}
