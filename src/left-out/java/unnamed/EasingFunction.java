// Part of the mixed class EasingFunction (src/main/java/unnamed/EasingFunction.java), moved here
// unchanged: the class also implemented an interface named Toggle whose only method, isEnabled,
// answers false. No library interface has that single method and nothing in the first commit
// uses EasingFunction as a Toggle (nothing constructs EasingFunction at all; callers use only its
// static throw helpers). Only the lines around the moved part are repeated.
package unnamed;

public final class EasingFunction implements Toggle {
   @Override
   public boolean isEnabled() {
      return false;
   }
}
