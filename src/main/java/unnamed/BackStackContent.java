package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The body of the icon-shape section page, handed to the page scaffold: the entries of the shape
 * settings, each pushing its page onto backStack. backStack must be set before invoke runs.
 */
public final class BackStackContent implements Function3 {
    public final byte kind;
    public SnapshotStateList backStack;

    public BackStackContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        PaddingValues padding = (PaddingValues) arg1;
        Composer composer = (Composer) arg2;
        int changed = (Integer) arg3;
        // Only the padding's bits are passed on; the back stack is read as uncertain.
        SettingsScreens.sectionContent(padding, this.backStack, composer, changed & 0xf);
        return Unit.INSTANCE;
    }
}
