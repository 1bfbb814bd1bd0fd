/*
 * Immutable record of the wallpaper bitmap and two color candidates, one from the system and one
 * from a root path, each with a list of secondary colors. copy builds a variant in which mask bits
 * keep existing fields. resolveColor and resolveSecondaryColors choose between system and root
 * values by ColorSource ordinal. They consult usesRootColor and the caller's provider to decide
 * whether root values may be used at all. resolveColor falls back to a fixed color and
 * resolveSecondaryColors to an empty list.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperSnapshot {
   public final Bitmap bitmap;
   /**
    * Null means no system color; once systemColorsResolved is true, a null here lets SYSTEM_FIRST
    * use root values.
    */
   public final Integer systemColor;
   /**
    * Must be non-null, because hashCode calls status.hashCode() directly.
    */
   public final ImageOrigin status;
   public final Integer rootColor;
   public final boolean rootColorLoading;
   /**
    * Both lists must be non-null, because hashCode calls their hashCode and resolveSecondaryColors
    * may append them.
    */
   public final List systemSecondaryColors;
   public final List rootSecondaryColors;
   public final boolean systemColorsResolved;
   /**
    * Compared with whether the caller's provider is ANDROID_WALLPAPER; a mismatch hides root
    * values from both resolve methods.
    */
   public final boolean rootColorsFromAndroid;

   public WallpaperSnapshot(Bitmap bitmap, Integer systemColor, ImageOrigin status, Integer rootColor, boolean rootColorLoading, List systemSecondaryColors, List rootSecondaryColors, boolean systemColorsResolved, boolean rootColorsFromAndroid) {
      super();
      this.bitmap = bitmap;
      this.systemColor = systemColor;
      this.status = status;
      this.rootColor = rootColor;
      this.rootColorLoading = rootColorLoading;
      this.systemSecondaryColors = systemSecondaryColors;
      this.rootSecondaryColors = rootSecondaryColors;
      this.systemColorsResolved = systemColorsResolved;
      this.rootColorsFromAndroid = rootColorsFromAndroid;
   }

   // Each set bit of mask keeps the snapshot's current value for that field.
   public static WallpaperSnapshot copy(WallpaperSnapshot snapshot, Bitmap bitmap, Integer systemColor, ImageOrigin status, Integer rootColor, boolean rootColorLoading, List systemSecondaryColors, List rootSecondaryColors, boolean systemColorsResolved, boolean rootColorsFromAndroid, int mask) {
      // Bit values follow constructor order, from 1 for bitmap to 256 for rootColorsFromAndroid.
      // Mask 510 replaces only the bitmap, and mask 0 takes every argument as given.
      Bitmap newBitmap;
      if ((mask & 1) != 0) {
         newBitmap = snapshot.bitmap;
      } else {
         newBitmap = bitmap;
      }

      Integer newSystemColor;
      if ((mask & 2) != 0) {
         newSystemColor = snapshot.systemColor;
      } else {
         newSystemColor = systemColor;
      }

      ImageOrigin newStatus;
      if ((mask & 4) != 0) {
         newStatus = snapshot.status;
      } else {
         newStatus = status;
      }

      Integer newRootColor;
      if ((mask & 8) != 0) {
         newRootColor = snapshot.rootColor;
      } else {
         newRootColor = rootColor;
      }

      boolean newRootColorLoading;
      if ((mask & 16) != 0) {
         newRootColorLoading = snapshot.rootColorLoading;
      } else {
         newRootColorLoading = rootColorLoading;
      }

      List newSystemSecondaryColors;
      if ((mask & 32) != 0) {
         newSystemSecondaryColors = snapshot.systemSecondaryColors;
      } else {
         newSystemSecondaryColors = systemSecondaryColors;
      }

      List newRootSecondaryColors;
      if ((mask & 64) != 0) {
         newRootSecondaryColors = snapshot.rootSecondaryColors;
      } else {
         newRootSecondaryColors = rootSecondaryColors;
      }

      boolean newSystemColorsResolved;
      if ((mask & 128) != 0) {
         newSystemColorsResolved = snapshot.systemColorsResolved;
      } else {
         newSystemColorsResolved = systemColorsResolved;
      }

      boolean newRootColorsFromAndroid = (mask & 256) != 0 ? snapshot.rootColorsFromAndroid : rootColorsFromAndroid;
      return new WallpaperSnapshot(newBitmap, newSystemColor, newStatus, newRootColor, newRootColorLoading, newSystemSecondaryColors, newRootSecondaryColors, newSystemColorsResolved, newRootColorsFromAndroid);
   }

   public final int resolveColor(ColorSource source, ColorProviderType provider) {
      Integer color;
      // The root candidate needs usesRootColor(source) and either a null provider or agreement
      // with rootColorsFromAndroid. For example, provider ANDROID_WALLPAPER with
      // rootColorsFromAndroid false leaves it null.
      if (this.usesRootColor(source)) {
         if (provider != null && (provider == ColorProviderType.ANDROID_WALLPAPER) != this.rootColorsFromAndroid) {
            color = null;
         } else {
            color = this.rootColor;
         }
      } else {
         color = null;
      }

      int ordinal = source.ordinal();
      Integer systemColor = this.systemColor;
      // Ordinal 0 prefers systemColor and otherwise uses the root candidate. Ordinal 1 uses
      // systemColor only. Ordinal 2 uses the root candidate. Any other ordinal throws
      // NoWhenBranchMatchedException.
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               throw new NoWhenBranchMatchedException();
            }
         } else {
            color = systemColor;
         }
      } else if (systemColor != null) {
         color = systemColor;
      }

      // Trace: ordinal 0 with systemColor null and root candidate 7 returns 7, while ordinal 1
      // with systemColor null returns the fallback even when a root color exists.
      if (color != null) {
         return color;
      }
      // Fallback color when no source provides one.
      return -12417548;
   }

   /**
    * Returns the chosen color followed by its secondaries, and the result is never null. For
    * example, systemColor 1 with systemSecondaryColors [2, 3] gives [1, 2, 3].
    */
   public final List resolveSecondaryColors(ColorSource source, ColorProviderType provider) {
      Integer systemColor = this.systemColor;
      List systemColors;
      if (systemColor != null) {
         systemColors = CollectionsKt.plus(CollectionsKt.listOf(systemColor.intValue()), this.systemSecondaryColors);
      } else {
         systemColors = null;
      }

      EmptyList empty = EmptyList.INSTANCE;
      if (systemColors == null) {
         systemColors = empty;
      }

      // The system list becomes null when systemColor is null, so that ordinal 0 can detect this
      // and fall back to the root list.
      if (systemColors.isEmpty()) {
         systemColors = null;
      }

      Integer rootColor = this.rootColor;
      List rootColors;
      if (rootColor != null) {
         rootColors = CollectionsKt.plus(CollectionsKt.listOf(rootColor.intValue()), this.rootSecondaryColors);
      } else {
         rootColors = null;
      }

      // A missing root color gives an empty list rather than null; the gating below can still set
      // it to null.
      if (rootColors == null) {
         rootColors = empty;
      }

      // Same gating as resolveColor, so both methods agree on when root values are allowed.
      if (this.usesRootColor(source)) {
         if (provider != null && (provider == ColorProviderType.ANDROID_WALLPAPER) != this.rootColorsFromAndroid) {
            rootColors = null;
         }
      } else {
         rootColors = null;
      }

      int ordinal = source.ordinal();
      // Ordinal 1 keeps the system list, ordinal 2 swaps in the root list, and ordinal 0 uses the
      // root list only if the system list is null. Other ordinals throw
      // NoWhenBranchMatchedException.
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               throw new NoWhenBranchMatchedException();
            }

            systemColors = rootColors;
         }
      } else if (systemColors == null) {
         systemColors = rootColors;
      }

      // Any null left after selection becomes the shared empty list.
      if (systemColors == null) {
         return empty;
      }
      return systemColors;
   }

   public final boolean usesRootColor(ColorSource source) {
      // While system colors are unresolved, SYSTEM_FIRST never offers root values; they become
      // eligible only after resolution finds no system color.
      return source == ColorSource.ROOT_ONLY || source == ColorSource.SYSTEM_FIRST && this.systemColorsResolved && this.systemColor == null;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WallpaperSnapshot)) {
         return false;
      } else {
         WallpaperSnapshot snapshot = (WallpaperSnapshot)other;
         // Intrinsics.areEqual compares nullable fields without throwing on null; status is
         // compared by reference and the booleans directly.
         if (!Intrinsics.areEqual(this.bitmap, snapshot.bitmap)) {
            return false;
         } else if (!Intrinsics.areEqual(this.systemColor, snapshot.systemColor)) {
            return false;
         } else if (this.status != snapshot.status) {
            return false;
         } else if (!Intrinsics.areEqual(this.rootColor, snapshot.rootColor)) {
            return false;
         } else if (this.rootColorLoading != snapshot.rootColorLoading) {
            return false;
         } else if (!Intrinsics.areEqual(this.systemSecondaryColors, snapshot.systemSecondaryColors)) {
            return false;
         } else if (!Intrinsics.areEqual(this.rootSecondaryColors, snapshot.rootSecondaryColors)) {
            return false;
         } else if (this.systemColorsResolved != snapshot.systemColorsResolved) {
            return false;
         } else {
            return this.rootColorsFromAndroid == snapshot.rootColorsFromAndroid;
         }
      }
   }

   @Override
   public final int hashCode() {
      Bitmap bitmap = this.bitmap;
      // Folds the nine fields in declaration order with multiplier 31, with a null bitmap or color
      // adding 0. MiscUtil.hashCombineBoolean folds in the first two booleans, and the last
      // boolean is added without being multiplied.
      int result = (bitmap == null ? 0 : bitmap.hashCode()) * 31;
      Integer systemColor = this.systemColor;
      result = (result + (systemColor == null ? 0 : systemColor.hashCode())) * 31;
      result = (this.status.hashCode() + result) * 31;
      Integer rootColor = this.rootColor;
      result = (result + (rootColor != null ? rootColor.hashCode() : 0)) * 31;
      result = MiscUtil.hashCombineBoolean(this.rootColorLoading, result, 31);
      result = (this.systemSecondaryColors.hashCode() + result) * 31;
      result = (this.rootSecondaryColors.hashCode() + result) * 31;
      result = MiscUtil.hashCombineBoolean(this.systemColorsResolved, result, 31);
      return Boolean.hashCode(this.rootColorsFromAndroid) + result;
   }

   @Override
   public final String toString() {
      Bitmap bitmap = this.bitmap;
      Integer systemColor = this.systemColor;
      ImageOrigin status = this.status;
      Integer rootColor = this.rootColor;
      boolean rootColorLoading = this.rootColorLoading;
      List systemSecondaryColors = this.systemSecondaryColors;
      List rootSecondaryColors = this.rootSecondaryColors;
      boolean systemColorsResolved = this.systemColorsResolved;
      boolean rootColorsFromAndroid = this.rootColorsFromAndroid;
      StringBuilder builder = new StringBuilder("WallpaperSnapshot(bitmap=");
      builder.append(bitmap);
      builder.append(", systemColor=");
      builder.append(systemColor);
      builder.append(", status=");
      builder.append(status);
      builder.append(", rootColor=");
      builder.append(rootColor);
      builder.append(", rootColorLoading=");
      builder.append(rootColorLoading);
      builder.append(", systemSecondaryColors=");
      builder.append(systemSecondaryColors);
      builder.append(", rootSecondaryColors=");
      builder.append(rootSecondaryColors);
      builder.append(", systemColorsResolved=");
      builder.append(systemColorsResolved);
      builder.append(", rootColorsFromAndroid=");
      builder.append(rootColorsFromAndroid);
      builder.append(")");
      return builder.toString();
   }
}
