/*
 * Computes a page-snapping scroll target for a pager. It starts from the delegate's proposed
 * target, the pager state's current page offset f and its page size n, and flips the offset for
 * right-to-left horizontal layouts.
 */
package unnamed;

public final class ScrollOffsetCalculator implements zh {
   public aw pagerState;
   public zh delegate;
   public hq0 layoutDirection;

   @Override
   public final float a(float offset, float delta, float bound) {
      hq0 direction = this.layoutDirection;
      of1 state = this.pagerState;
      mg1 edgeState = state.E;
      float target = this.delegate.a(offset, delta, bound);
      boolean crossed;
      // crossed is true when a positive offset plus delta passes bound, or when a non-positive
      // offset plus delta is at most 1.
      if (offset > 0.0F) {
         if (offset + delta > bound) {
            crossed = true;
         } else {
            crossed = false;
         }
      } else if (offset + delta <= 1.0F) {
         crossed = true;
      } else {
         crossed = false;
      }

      // With a zero target or no crossing, the result snaps to the current page edge, clamped to
      // between -bound and bound. Because f is an int, the guard returns 0 exactly when f is 0.
      if (Math.abs(target) == 0.0F || !crossed) {
         if (Math.abs(state.f) < 1.0E-6F) {
            return 0.0F;
         }

         int pageOffset;
         // Right-to-left horizontal layouts measure the offset from the other edge: f 30 with a
         // page size of 100 gives 70.
         if (direction == hq0.Rtl && state.k().e == tc1.Horizontal) {
            pageOffset = -state.f + state.n();
         } else {
            pageOffset = state.f;
         }

         float snapped = (float) pageOffset * -1.0F;
         if (direction == hq0.Rtl && state.k().e == tc1.Horizontal) {
            if (!(Boolean) edgeState.getValue()) {
               snapped += (float) state.n();
            }
         } else if ((Boolean) edgeState.getValue()) {
            snapped += (float) state.n();
         }

         return ox0.u(snapped, -bound, bound);
      }

      int pageOffset;
      if (direction == hq0.Rtl && state.k().e == tc1.Horizontal) {
         pageOffset = -state.f + state.n();
      } else {
         pageOffset = state.f;
      }

      // Steps in whole pages until the target is passed. For example, with f 30, page size 100 and
      // target 150, snapped goes -30, then 70, then 170, which is returned.
      float snapped = (float) pageOffset * -1.0F;

      // Step in whole pages until the target offset is reached
      while (target > 0.0F && snapped < target) {
         snapped += (float) state.n();
      }

      while (target < 0.0F && snapped > target) {
         snapped -= (float) state.n();
      }

      return snapped;
   }
}
