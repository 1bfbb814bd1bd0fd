/*
 * Each invoke builds a fresh kind-1 IconResetComposable, copies this lambda's six references into
 * it, fences the writes, then passes it as a remembered composable lambda to Geometry.column, so
 * the fields must be set before the first composition.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.lang.invoke.VarHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The content that IconResetComposable kind 0 shows while the app has overrides: a column holding
 * the reset button (IconResetComposable kind 1) with the same six references.
 */
public final class IconResetLambda implements Function3 {
    public final byte kind;
    public OwnerState ownerState;
    public MutableState tint;
    public State visibility;
    public AppInfo iconState;
    public MutableState labelState;
    public MutableState titleState;

    public IconResetLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        IconResetComposable button = new IconResetComposable((byte) 1);
        button.ownerState = this.ownerState;
        // The button's field is a MutableState, so visibility must hold a MutableState here or the
        // cast throws.
        button.visibility = (MutableState) this.visibility;
        button.tint = this.tint;
        button.iconState = this.iconState;
        button.labelState = this.labelState;
        button.titleState = this.titleState;
        // Orders the six field writes before the button is handed to Compose, so code reading it
        // sees them set.
        VarHandle.storeStoreFence();
        Geometry.column((Function3) ComposableLambdaKt.rememberComposableLambda(-1327019327, true, button, composer, 54), composer, 6);
        return Unit.INSTANCE;
    }
}
