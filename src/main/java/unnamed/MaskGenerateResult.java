/*
 * Immutable result of a mask generation: the mask bitmap, which may be null, a source code, and
 * rawUsed, cacheHit and tonal flags. Equality and hash cover all five fields, comparing the bitmap
 * null-safely.
 */
package unnamed;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class MaskGenerateResult {
   public final Bitmap mask;
   public final int source;
   public final boolean rawUsed;
   public final boolean cacheHit;
   public final boolean tonal;

   /**
    * The empty result has no mask, source 3 and all flags false, so AppIconRenderer.shaped turns
    * it into null.
    */
   public MaskGenerateResult() {
      this((Bitmap)null, 3, false, false, false);
   }

   public MaskGenerateResult(Bitmap mask, int source, boolean rawUsed, boolean cacheHit, boolean tonal) {
      this.mask = mask;
      this.source = source;
      this.rawUsed = rawUsed;
      this.cacheHit = cacheHit;
      this.tonal = tonal;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof MaskGenerateResult) {
            MaskGenerateResult result = (MaskGenerateResult)other;
            if (!Intrinsics.areEqual(this.mask, result.mask) || this.source != result.source || this.rawUsed != result.rawUsed || this.cacheHit != result.cacheHit || this.tonal != result.tonal) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      Bitmap bitmap = this.mask;
      int hash;
      if (bitmap == null) {
         hash = 0;
      } else {
         hash = bitmap.hashCode();
      }

      // The hash starts from the bitmap's hash times 31, or 0 with no bitmap, and folds in source,
      // rawUsed, cacheHit and tonal in that order.
      return Boolean.hashCode(this.tonal) + MiscUtil.hashCombineBoolean(this.cacheHit, MiscUtil.hashCombineBoolean(this.rawUsed, MiscUtil.hashCombineInt(this.source, hash * 31, 31), 31), 31);
   }

   @Override
   public String toString() {
      return "GenerateResult(mask=" + this.mask + ", source=" + this.source + ", rawUsed=" + this.rawUsed + ", cacheHit=" + this.cacheHit + ", tonal=" + this.tonal + ")";
   }
}
