/*
 * Remembers a pair of shadow colours and fills any unset arguments from the current Colors.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.lang.invoke.VarHandle;

public abstract class OffsetDefaults {
   public static final Padding zeroPadding = new Padding(0.0F, 0.0F, 0.0F, 0.0F);

   public static ShadowColors rememberOffset(long ambientColor, long spotColor, Composer composer, int changed, int defaults) {
      // Bit 1 of defaults replaces ambientColor with primary, and bit 2 replaces spotColor with
      // onPrimary.
      if ((1 & defaults) != 0) {
         ambientColor = ((Colors)composer.read(LocalColors.key)).primary();
      }

      if ((2 & defaults) != 0) {
         spotColor = ((Colors)composer.read(LocalColors.key)).onPrimary();
      }

      boolean ambientChanged = composer.changedLong(ambientColor);
      // The spot colour reads bits 4 to 6 of changed. A value of 32 means it is known to have
      // changed, and 16 means it is known to be the same, so the check is skipped. A value of 0,
      // or bit 6 being set, asks the composer. The ambient result is always included.
      boolean invalid = ((changed & 112 ^ 48) > 32 && composer.changedLong(spotColor) || (changed & 48) == 32) | ambientChanged;
      Object value = composer.rememberedValue();
      if (invalid || value == ComposerMarkers.EMPTY) {
         ShadowColors colors = new ShadowColors();
         value = colors;
         colors.ambientColor = ambientColor;
         colors.spotColor = spotColor;
         // Orders the colour writes before the object is stored for reuse.
         VarHandle.storeStoreFence();
         composer.updateRememberedValue(value);
      }

      return (ShadowColors)value;
   }
}
