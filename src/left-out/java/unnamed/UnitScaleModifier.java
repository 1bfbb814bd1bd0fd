/*
 * Returns 1.0 from both c and o for every variant, since each switch returns 1.0 on all of its
 * branches.
 */
package unnamed;

public final class UnitScaleModifier implements vw {
   public final byte variant;

   public UnitScaleModifier(byte variant) {
      this.variant = variant;
   }

   @Override
   public final float c() {
      switch (this.variant) {
         case 0:
            return 1.0F;
         default:
            return 1.0F;
      }
   }

   @Override
   public final float o() {
      switch (this.variant) {
         case 0:
            return 1.0F;
         default:
            return 1.0F;
      }
   }
}
