package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The Theme page's third card (kind 3): predictive back, swipe-to-dismiss, the pager gesture and
 * the page scale, whose dialog is open while dialogState holds true.
 */
public final class StatefulCardContent implements Function3 {
    public final byte kind;
    public ThemeSettingsData state;
    public ThemeActions actions;
    public MutableState dialogState;

    public StatefulCardContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        ThemePageSupport.behaviourCard(this.state, this.actions, this.dialogState, (Composer) arg2, 0);
        return Unit.INSTANCE;
    }
}
