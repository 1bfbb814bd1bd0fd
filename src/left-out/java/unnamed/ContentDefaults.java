/*
 * Holds a default padding and a remembered colour set built from four values of the current Colors
 * local.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public abstract class ContentDefaults {
   public static final Padding defaultPadding = new Padding(16.0F, 13.0F, 16.0F, 13.0F);

   public static ContentColors rememberOffsets(Composer composer) {
      LocalKey key = LocalColors.key;
      long ambientColor = ((Colors)composer.read(key)).surface();
      long surfaceVariant = ((ColorValue)((Colors)composer.read(key)).surfaceVariant.getValue()).value;
      long onSurface = ((Colors)composer.read(key)).onSurface();
      long onSurfaceVariant = ((ColorValue)((Colors)composer.read(key)).onSurfaceVariant.getValue()).value;
      // Plain | rather than || makes every changedLong call run, so all four colours are compared
      // and recorded on each pass.
      boolean invalid = composer.changedLong(ambientColor) | composer.changedLong(surfaceVariant) | composer.changedLong(onSurface) | composer.changedLong(onSurfaceVariant);
      Object it = composer.rememberedValue();
      // A new ContentColors is built on first use, when the slot is EMPTY, or when any colour
      // differs from the last pass; otherwise the earlier instance is returned.
      if (invalid || it == ComposerMarkers.EMPTY) {
         ContentColors colors = new ContentColors(ambientColor, surfaceVariant, onSurface, onSurfaceVariant);
         composer.updateRememberedValue(colors);
         it = colors;
      }

      return (ContentColors)it;
   }
}
