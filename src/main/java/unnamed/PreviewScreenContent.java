package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The screen inside the Theme page's preview frame, in the current colours; largeScreen leaves
 * room for the side rail that the frame draws.
 */
public final class PreviewScreenContent implements Function2 {
    public boolean largeScreen;
    public long primaryTint;
    public long contentColor;
    public long secondaryTint;

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        ThemePageSupport.previewScreen(this.largeScreen, this.primaryTint, this.contentColor, this.secondaryTint, (Composer) arg1, 0);
        return Unit.INSTANCE;
    }
}
