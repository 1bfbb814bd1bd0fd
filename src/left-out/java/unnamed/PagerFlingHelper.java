/*
 * Coordinates nested flings between a pager and a child through two shared flags, pagerFlinging
 * and childFlinging. scrollPager raises the pager flag when the offered velocity has a nonzero y
 * part; onPreScroll clears the flags or cancels a fling in progress; onPostFling clears both.
 * onPreScroll never consumes any scroll.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class PagerFlingHelper implements NestedFlingHandler {
  public MutableValue pagerFlinging;
  public MutableValue childFlinging;

  @Override
  public final Object onPostFling(long consumed, long available, SuspendContinuation continuation) {
    // While the child flings, reports the y part of the available velocity as consumed and the x
    // part as not; otherwise it reports nothing consumed.
    long vel2 =
        ((Boolean) this.childFlinging.getValue()).booleanValue()
            ? Velocities.of(0.0f, VelocityValue.y(available))
            : 0L;
    this.pagerFlinging.setValue(Boolean.FALSE);
    setChildFlinging(false);
    return VelocityValue.box(vel2);
  }

  @Override
  public final long onPreScroll(int type, long available) {
    MutableValue pagerFlinging = this.pagerFlinging;
    if (type == 1 && Float.intBitsToFloat((int) (available & 0xffffffffL)) != 0.0f) {
      setChildFlinging(false);
      pagerFlinging.setValue(Boolean.FALSE);
    } else if (type == 2
        && Float.intBitsToFloat((int) (available & 0xffffffffL)) != 0.0f
        && (Boolean) pagerFlinging.getValue()
        && (Boolean) this.childFlinging.getValue()) {
      pagerFlinging.setValue(Boolean.FALSE);
      // The exception cancels the caller's fling; only the pager flag is cleared first, and
      // childFlinging stays set.
      throw new CancellationException("Child fling halted by pager gesture");
    }
    return 0L;
  }

  public final void setChildFlinging(boolean flinging) {
    this.childFlinging.setValue(flinging);
  }

  @Override
  public final Object scrollPager(long volume, SuspendContinuation continuation) {
    setChildFlinging(false);
    boolean flinging = !(VelocityValue.y(volume) == 0.0f);
    boolean flingPager = flinging;
    this.pagerFlinging.setValue(flingPager);
    return VelocityValue.box(0L);
  }
}
