package unnamed;

import android.content.Context;
import android.util.Size;

/**
 * Process-wide holder of the application context, set once the app (or a hooked process) starts.
 */
public final class AppGraph {
    public static volatile Context appContext;

    /** The icon settings of the process: iconSize, the platform's app icon size in pixels. */
    public static Settings settings() {
        int side = appContext.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        return new Settings(new Size(side, side));
    }

    public static final class Settings {
        public final Size iconSize;

        public Settings(Size iconSize) {
            this.iconSize = iconSize;
        }
    }
}
