package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kind 0: hides the sheet whose shown state is state (the colour source sheet's dismissal). */
public final class PanelAction implements Function0 {
    public final MutableState state;
    public final byte kind;

    public PanelAction(MutableState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(false);
        return Unit.INSTANCE;
    }
}
