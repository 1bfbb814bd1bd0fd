/*
 * Holds a zero index and the long that LongPacking.pack builds from four zeros.
 */
package unnamed;

public abstract class ZeroConstants {
   public static final int zeroIndex;
   public static final long zeroPacked;

   static {
      zeroIndex = 0;
      zeroPacked = LongPacking.pack(0, 0, 0, 0);
   }
}
