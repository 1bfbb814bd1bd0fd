/*
 * Holds two ten-slot tables of Rect arrays and hands a WindowInsets2 to the subclass's configure
 * while being constructed. The no-argument form first builds a default WindowInsets2 whose holder
 * points back at it.
 */
package unnamed;

import android.graphics.Rect;

public abstract class RectBuckets {
    public final Rect[][] horizontalRects = new Rect[10][];
    public final Rect[][] verticalRects = new Rect[10][];

    public RectBuckets() {
        this(defaultInsets());
    }

    public abstract WindowInsets2 createInsets();

    public abstract void configure(WindowInsets2 windowInsets2);

    public final void reset() {
    }

    public RectBuckets(WindowInsets2 windowInsets2) {
        // configure runs before any subclass field initializers, so an override sees those fields
        // still unset.
        this.configure(windowInsets2);
    }

    private static WindowInsets2 defaultInsets() {
        WindowInsets2 windowInsets2 = new WindowInsets2();
        windowInsets2.holder = new WindowInsetsHolder2(windowInsets2);
        return windowInsets2;
    }
}
