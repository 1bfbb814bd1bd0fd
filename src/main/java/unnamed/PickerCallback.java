package unnamed;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The icon page's colour pickers, handed the index of the chosen option. Kind 9 (the colour
 * engine) stores the chosen ColorProviderType's name in primaryRef and under "icon_color_engine";
 * kind 10 (the colour style) hands the chosen ColorStyle to the listener in secondaryRef. Either
 * way the preview in the other state is dropped, so that it is rendered again.
 */
public final class PickerCallback implements Function1 {
    public final byte kind;
    public List options;
    public Object primaryRef;
    public Object secondaryRef;

    public PickerCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object index) {
        Object option = this.options.get((Integer) index);
        if (this.kind == 9) {
            String key = ((ColorProviderType) option).name();
            ((MutableState) this.primaryRef).setValue(key);
            AppResources.save("icon_color_engine", key);
            ((MutableState) this.secondaryRef).setValue(null);
        } else {
            ((MutableState) this.primaryRef).setValue(null);
            ((Function1) this.secondaryRef).invoke(option);
        }
        return Unit.INSTANCE;
    }
}
