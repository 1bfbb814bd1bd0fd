/*
 * Combines two intrinsic sizers into one that answers each of the four width and height queries
 * with the larger of the two answers, passing scope and direction unchanged to both. Both first
 * and second must be set before any query, equals or hashCode. Equality and hash depend on order,
 * so a pair and its swap are different values.
 */
package unnamed;

public final class MaxIntrinsicsPair implements IntrinsicSizer {
   public IntrinsicSizer first;
   public IntrinsicSizer second;

   @Override
   public int minIntrinsicWidth(IntrinsicMeasureScope scope) {
      // For example, minimum widths of 40 and 60 give 60.
      return Math.max(this.first.minIntrinsicWidth(scope), this.second.minIntrinsicWidth(scope));
   }

   @Override
   public int maxIntrinsicWidth(IntrinsicMeasureScope scope) {
      return Math.max(this.first.maxIntrinsicWidth(scope), this.second.maxIntrinsicWidth(scope));
   }

   @Override
   public int minIntrinsicHeight(IntrinsicMeasureScope scope, Direction direction) {
      return Math.max(this.first.minIntrinsicHeight(scope, direction), this.second.minIntrinsicHeight(scope, direction));
   }

   @Override
   public int maxIntrinsicHeight(IntrinsicMeasureScope scope, Direction direction) {
      return Math.max(this.first.maxIntrinsicHeight(scope, direction), this.second.maxIntrinsicHeight(scope, direction));
   }

   @Override
   public boolean equals(Object other) {
      boolean same;
      if (this == other) {
         same = true;
      } else {
         if (!(other instanceof MaxIntrinsicsPair) || !ObjectUtils.equal(((MaxIntrinsicsPair)other).first, this.first) || !ObjectUtils.equal(((MaxIntrinsicsPair)other).second, this.second)) {
            return false;
         }

         same = true;
      }

      return same;
   }

   @Override
   public int hashCode() {
      int firstHash = this.first.hashCode();
      return this.second.hashCode() * 31 + firstHash;
   }

   @Override
   public String toString() {
      IntrinsicSizer left = this.first;
      IntrinsicSizer right = this.second;
      // Prints both sizers joined by a union sign, as in (a ∪ b).
      return "(" + left + " \u222a " + right + ")";
   }
}
