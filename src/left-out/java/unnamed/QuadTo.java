/*
 * Immutable value holding two points, (x1, y1) and (x2, y2), that passes 1 to the nh1 constructor.
 * Equality, hashing and toString cover all four coordinates in that order.
 */
package unnamed;

public final class QuadTo extends nh1 {
   public final float x1;
   public final float y1;
   public final float x2;
   public final float y2;

   public QuadTo(float x1, float y1, float x2, float y2) {
      super(1);
      this.x1 = x1;
      this.y1 = y1;
      this.x2 = x2;
      this.y2 = y2;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof QuadTo)) {
         return false;
      } else {
         QuadTo quad = (QuadTo)other;
         // Float.compare makes NaN equal NaN and 0.0F differ from -0.0F, matching Float.hashCode,
         // so equal objects always hash alike.
         if (Float.compare(this.x1, quad.x1) != 0) {
            return false;
         } else if (Float.compare(this.y1, quad.y1) != 0) {
            return false;
         } else if (Float.compare(this.x2, quad.x2) != 0) {
            return false;
         } else {
            return Float.compare(this.y2, quad.y2) == 0;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Starting from Float.hashCode(x1) * 31, the hash folds in y1 and then x2 through
      // MiscUtil.hashCombineFloat with multiplier 31, and adds Float.hashCode(y2) last.
      return Float.hashCode(this.y2) + MiscUtil.hashCombineFloat(this.x2, MiscUtil.hashCombineFloat(this.y1, Float.hashCode(this.x1) * 31, 31), 31);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("QuadTo(x1=");
      builder.append(this.x1);
      builder.append(", y1=");
      builder.append(this.y1);
      builder.append(", x2=");
      builder.append(this.x2);
      builder.append(", y2=");
      builder.append(this.y2);
      builder.append(")");
      return builder.toString();
   }
}
