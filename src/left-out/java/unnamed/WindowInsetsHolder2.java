/*
 * Base insets implementation around a WindowInsets2 that supplies defaults: setters and view hooks
 * do nothing, consume methods return the wrapped value, inset returns the shared CONSUMED, and
 * queries give Insets.e, not round, not consumed and visible. CONSUMED is built once in the static
 * block. equals and hashCode go through overridable getters, so subclasses change them by
 * overriding those.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Objects;

public class WindowInsetsHolder2 {
    public static final WindowInsets2 CONSUMED;
    public final WindowInsets2 value;
    public WindowInsetsHolder2(WindowInsets2 windowInsetsCompat) {
        this.value = windowInsetsCompat;
    }

    public void setDisplayCutout(Cutout displayCutout) {
    }

    public void setSystemUiVisibility(int i) {
    }

    public void setInsets(Insets[] insetsCompatArr) {
    }

    public void setRootWindowInsets(WindowInsets2 windowInsetsCompat) {
    }

    public WindowInsets2 consumeSystemWindowInsets() {
        return this.value;
    }

    /**
     * All four amounts are ignored; the shared CONSUMED comes back for any input.
     */
    public WindowInsets2 inset(int i, int i2, int i3, int i4) {
        return CONSUMED;
    }

    public WindowInsets2 consumeStableInsets() {
        return this.value;
    }

    public WindowInsets2 consumeDisplayCutout() {
        return this.value;
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isRound() {
        return false;
    }

    public boolean isVisible(int typeMask) {
        return true;
    }

    public void reset() {
    }

    public Insets getSystemInsets() {
        return Insets.e;
    }

    public Insets getInsets(int typeMask) {
        return Insets.e;
    }

    public Insets getStableInsets() {
        return Insets.e;
    }

    public Insets getMaxInsets(int typeMask) {
        // A mask with the 8 bit set, as 9 (8|1), goes to
        // EasingFunction.throwIllegalArgumentMessage; a mask of 7 skips it.
        if ((typeMask & 8) != 0) {
            EasingFunction.throwIllegalArgumentMessage("Unable to query the maximum insets for IME");
            return null;
        }

        return Insets.e;
    }

    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }

    public void onViewAttached(View view) {
    }

    public void onViewDetached(View view) {
    }

    public void setBounds(Rect[][] rectArr) {
    }

    public void setCutoutBounds(Rect[][] rectArr) {
    }

    static {// initialize static fields
        // API level 36 and above builds through ModernImpl, and earlier levels through LegacyImpl;
        // the result's impl then consumes display cutout, stable and system window insets in that
        // order.
        CONSUMED = (Build.VERSION.SDK_INT >= 36
            ? new ModernImpl()
            : new LegacyImpl()).build()
            .impl.consumeDisplayCutout()
            .impl.consumeStableInsets()
            .impl.consumeSystemWindowInsets();
    }

    @Override
    public boolean equals(Object obj) {
        WindowInsetsHolder2 windowInsetsCompat;
        if (this == obj) {
            return true;
        }
        if (! (obj instanceof WindowInsetsHolder2)) {
            return false;
        }
        windowInsetsCompat = (WindowInsetsHolder2) obj;
        // Compares five getter results and never value, so holders around different WindowInsets2
        // objects are equal while these getters agree.
        return isRound() == windowInsetsCompat.isRound() &&
            isConsumed() == windowInsetsCompat.isConsumed() &&
            Objects.equals(getSystemInsets(), windowInsetsCompat.getSystemInsets()) &&
            Objects.equals(getStableInsets(), windowInsetsCompat.getStableInsets()) &&
            Objects.equals(getDisplayCutout(), windowInsetsCompat.getDisplayCutout());
    }

    @Override
    public int hashCode() {
        return Objects.hash(
            isRound(),
            isConsumed(),
            getSystemInsets(),
            getStableInsets(),
            getDisplayCutout()
        );
    }
}
