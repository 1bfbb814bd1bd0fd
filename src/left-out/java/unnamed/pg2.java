/*
 * Builds a fixed map through j01.b0 from nine te2 keys to floats: 0.01 for te2.a, 0.4 for te2.c
 * and te2.d, and 1.0 for the other six.
 */
package unnamed;

import java.util.Map;

public abstract class pg2 {
   public static final Map a;

   static {
      bg1[] entries = new bg1[9];
      Float one = 1.0F;
      entries[0] = new bg1(te2.b, one);
      entries[1] = new bg1(te2.h, one);
      entries[2] = new bg1(te2.g, one);
      Float hundredth = 0.01F;
      entries[3] = new bg1(te2.a, hundredth);
      entries[4] = new bg1(te2.i, one);
      entries[5] = new bg1(te2.e, one);
      entries[6] = new bg1(te2.f, one);
      Float fraction = 0.4F;
      entries[7] = new bg1(te2.c, fraction);
      entries[8] = new bg1(te2.d, fraction);
      a = j01.b0(entries);
   }
}
