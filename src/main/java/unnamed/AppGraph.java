package unnamed;

import android.content.Context;

/**
 * Process-wide holder of the application context, set once the app (or a hooked process) starts.
 */
public final class AppGraph {
    public static volatile Context appContext;
}
