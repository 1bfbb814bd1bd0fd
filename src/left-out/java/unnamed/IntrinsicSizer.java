/*
 * Contract for reporting minimum and maximum intrinsic widths and heights at a given screen
 * density, with heights also taking a Direction.
 */
package unnamed;

public interface IntrinsicSizer {
   int minIntrinsicWidth(ScreenDensity density);

   int maxIntrinsicWidth(ScreenDensity density);

   int minIntrinsicHeight(ScreenDensity density, Direction direction);

   int maxIntrinsicHeight(ScreenDensity density, Direction direction);
}
