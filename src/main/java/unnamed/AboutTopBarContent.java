/*
 * Composes the About page's top bar from fields set on it: the title, background, scroll behaviour
 * and back action go to aboutTopBar, so info and actions must be set first.
 */
package unnamed;

import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The About page's top bar slot: the page title, the back action and the chosen background. */
public final class AboutTopBarContent implements Function2 {
    public HandlerState handlerState;
    public boolean fullyVisible;
    public AboutInfo info;
    public long background;
    public TopAppBarScrollBehavior scrollBehavior;
    public State collapse;
    public AboutActions actions;
    public AppStrings locale;

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        int changed = (Integer) arg2;
        // The arguments count as changed unless the low two bits are 2, and changed & 1 is the
        // force bit; when the composer declines, skipToGroupEnd keeps the bar as last composed.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            AboutSupport.aboutTopBar(this.info.title, this.background, this.scrollBehavior, this.actions.onBack, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
