/*
 * Wraps a Rect2 key so that equality and hashing come from the key alone: two wrappers holding
 * equal keys compare equal and hash alike.
 */
package unnamed;

public final class ElementKeyWrapper extends Measurable {
   public final Rect2 key;

   public ElementKeyWrapper(Rect2 key) {
      this.key = key;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ElementKeyWrapper) {
            // From here the comparison is key to key, not wrapper to wrapper.
            other = ((ElementKeyWrapper)other).key;
            if (this.key.equals(other)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return this.key.hashCode();
   }

   @Override
   public Rect2 getKey() {
      return this.key;
   }
}
