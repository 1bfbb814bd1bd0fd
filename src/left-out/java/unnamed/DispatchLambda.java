/*
 * A two-argument function that calls target.dispatch with the captured source, the composer given
 * as its first argument, and flags from RecomposeFlags.updateChangedFlags(7).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DispatchLambda implements Function2 {
    /**
     * target and source start null and must be assigned before invoke runs, because both are
     * passed on without checks.
     */
    public Dispatcher target;
    public Function0 source;
    public final byte kind;

    public DispatchLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        // Both branches make the same call, so kind does not change the result; the second
        // argument is never read, and the Unit singleton is returned.
        switch (kind) {
            case 0:
                {
                    Dispatcher target = this.target;
                    Function0 source = this.source;
                    Composer composer = (Composer) obj;
                    target.dispatch(source, composer, RecomposeFlags.updateChangedFlags(7));
                    return unit;
                }
            default:
                {
                    Dispatcher target = this.target;
                    Function0 source = this.source;
                    Composer composer = (Composer) obj;
                    target.dispatch(source, composer, RecomposeFlags.updateChangedFlags(7));
                    return unit;
                }
        }
    }
}
