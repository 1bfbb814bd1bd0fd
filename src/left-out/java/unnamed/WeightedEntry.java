/*
 * Mutable pair of a value and a long weight; two entries are equal when cm0.e holds for their
 * values and their weights match.
 */
package unnamed;

public final class WeightedEntry {
   public Object value;
   public long weight;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof WeightedEntry)) {
         return false;
      }
      WeightedEntry entry = (WeightedEntry)other;
      if (!cm0.e(this.value, entry.value)) {
         return false;
      }
      return this.weight == entry.weight;
   }

   @Override
   public final int hashCode() {
      Object value = this.value;
      int valueHash;
      if (value == null) {
         valueHash = 0;
      } else {
         valueHash = value.hashCode();
      }

      // A null value hashes as 0; for example, a null value with weight 5 hashes to
      // Long.hashCode(5) + 0 * 31 = 5.
      return Long.hashCode(this.weight) + valueHash * 31;
   }

   @Override
   public final String toString() {
      Object value = this.value;
      long weight = this.weight;
      return "Entry(value=" + value + ", weight=" + weight + ')';
   }
}
