/*
 * Answers gesture settings from Android's ViewConfiguration. The slops, the line margin and the
 * maximum fling velocity come from the wrapped instance's density-scaled values. The double-tap
 * and long-press timeouts are static and need no instance. The int results widen to float or long.
 */
package unnamed;

import android.view.ViewConfiguration;

public final class ViewConfigurationProvider implements GestureConfiguration {
    public ViewConfiguration viewConfiguration;

    @Override
    public final float getMaximumFlingVelocity() {
        return this.viewConfiguration.getScaledMaximumFlingVelocity();
    }

    @Override
    public final long getDoubleTapTimeout() {
        return ViewConfiguration.getDoubleTapTimeout();
    }

    @Override
    public final long getLongPressTimeout() {
        return ViewConfiguration.getLongPressTimeout();
    }

    @Override
    public final float getTouchSlop() {
        return this.viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public final float getHandwritingSlop() {
        return this.viewConfiguration.getScaledHandwritingSlop();
    }

    @Override
    public final float getHandwritingGestureLineMargin() {
        return this.viewConfiguration.getScaledHandwritingGestureLineMargin();
    }
}
