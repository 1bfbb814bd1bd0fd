/*
 * Pairs a text with its offset mapping as a value object. Two instances are equal when cm0.e holds
 * for their texts and their mappings are equal. The hash combines the two with a multiplier of 31.
 */
package unnamed;

public final class TransformedText {
   public final ra text;
   public final b60 offsetMapping;

   public TransformedText(ra text, b60 offsetMapping) {
      this.text = text;
      this.offsetMapping = offsetMapping;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof TransformedText)) {
            return false;
         }

         TransformedText transformed = (TransformedText)other;
         ra text = this.text;
         ra otherText = transformed.text;
         if (!cm0.e(text, otherText)) {
            return false;
         }

         // offsetMapping is dereferenced directly, so equals needs a non-null mapping. hashCode
         // also needs both text and mapping to be non-null.
         return this.offsetMapping.equals(transformed.offsetMapping);
      }

      return true;
   }

   public int hashCode() {
      int textHash = this.text.hashCode();
      return textHash * 31 + this.offsetMapping.hashCode();
   }

   public String toString() {
      return "TransformedText(text=" + this.text + ", offsetMapping=" + this.offsetMapping + ')';
   }
}
