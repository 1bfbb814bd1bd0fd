package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * Loads the current render settings for context through RendererSelector. Used behind a lazy so
 * that a run which finds nothing to render never reads them.
 */
public final class RendererLoader implements Function0 {
    public Context context;

    @Override
    public final Object invoke() {
        return RendererSelector.select(context);
    }
}
