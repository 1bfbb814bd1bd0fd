package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The reset button's click: the app's overrides are removed (stored as none) and its icon style
 * goes back to the default one.
 */
public final class LabelResetLambda implements Function0 {
    public final byte kind;
    public MutableState visibility;
    public AppInfo iconState;
    public MutableState tint;
    public MutableState labelState;
    public MutableState titleState;

    public LabelResetLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Modifiers.updateOverrides(this.iconState, this.visibility, this.tint, this.labelState, new AppIconOverrides(), false);
        this.titleState.setValue(AppResources.defaultIconStyle());
        return Unit.INSTANCE;
    }
}
