/*
 * Holds the arguments of one Geometry.content call in public fields and replays that call when
 * invoked, adding the given Scope and the adjusted flag words. invoke reads the fields when it
 * runs, so assignments made before then change what is passed.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ClosureCapture implements SuspendFunction2 {
    public Modifier modifier;
    public SuspendFunction2 block;
    public Function3 lambda;
    public SuspendFunction2 transform;
    public StateHolder stateHolder;
    public Function0 action;
    public ContentHolder holder;
    public boolean enabled;
    public boolean active;
    public DrawParams drawScope;
    public Definition definition;
    public int flags;
    public int extra;

    @Override
    public final Object invoke(Object obj, Object changed) {
        // Bit 0 is forced on in flags before the value is adjusted and passed on.
        int updatedFlags = Bits.adjustFlags(flags | 1);
        Scope scope = (Scope) obj;
        ((Integer) changed).intValue();
        Function3 composeLambda = lambda;
        // Only flags gets bit 0 forced, while extra is adjusted as it stands.
        Geometry.content(modifier, block, composeLambda, transform, stateHolder, action, holder, enabled, active, drawScope, definition, scope, updatedFlags, Bits.adjustFlags(extra));
        return Unit.INSTANCE;
    }
}
