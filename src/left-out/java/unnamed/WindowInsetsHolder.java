/*
 * Wraps a platform WindowInsets: roundness comes straight from it, system insets are built once
 * from its four system-window sides and then cached, and the UI visibility flags passed in are
 * stored in cachedFlags.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.Objects;

public abstract class WindowInsetsHolder extends WindowInsetsBase {
    public final WindowInsets windowInsets;
    public Insets systemInsets = null;
    public int cachedFlags;

    public WindowInsetsHolder(InsetsCompat insetsCompat, WindowInsets windowInsets2) {
        super(insetsCompat);
        this.windowInsets = windowInsets2;
    }

    public static boolean matchesMask(int i, int i2) {
        // Compares only bits 1 and 2: for 2 and 6 the masked values are 2 and 6, so they differ,
        // while 3 and 2 both mask to 2, so they match.
        return (i & 6) == (i2 & 6);
    }

    @Override
    public void setBounds(Rect[][] rectArr) {
        // A null array throws NullPointerException; the bounds are not otherwise kept.
        Objects.requireNonNull(rectArr);
    }

    @Override
    public void setCutoutBounds(Rect[][] rectArr) {
        Objects.requireNonNull(rectArr);
    }

    @Override
    public void setDisplayCutout(Cutout cutout) {
    }

    @Override
    public void setInsets(Insets[] insets) {
    }

    @Override
    public void setRootWindowInsets(InsetsCompat insetsCompat) {
    }

    @Override
    public void setSystemUiVisibility(int i) {
        this.cachedFlags = i;
    }

    @Override
    public boolean isRound() {
        return windowInsets.isRound();
    }

    @Override
    public final Insets getSystemInsets() {
        Insets insets = this.systemInsets;
        // The cache is filled on the first call and never cleared here, which holds because
        // windowInsets is final.
        if (insets != null) {
            return insets;
        }
        WindowInsets windowInsets = this.windowInsets;
        Insets created = Insets.of(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(), windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        this.systemInsets = created;
        return created;
    }
}
