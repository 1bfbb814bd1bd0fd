/*
 * Builds a table that maps each named av0 constant's ordinal to a fixed case number from 1 to 7,
 * so switches over av0 can branch on stable integers. Ordinals that are not mapped stay 0.
 */
package unnamed;

public abstract class LifecycleSwitchMap {
   public static final int[] $SwitchMap$unnamed$av0;

   static {
      int[] cases = new int[av0.values().length];
      // If a constant is absent at run time, the NoSuchFieldError is swallowed and its slot stays
      // 0, instead of class setup failing.
      try {
         cases[av0.ON_CREATE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[av0.ON_START.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[av0.ON_STOP.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[av0.ON_DESTROY.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[av0.ON_PAUSE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[av0.ON_RESUME.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[av0.ON_ANY.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$unnamed$av0 = cases;
   }
}
