/*
 * A two-argument function that calls SetupContent.setup with the captured origin, the composer
 * from its first argument, and flags from RecomposeFlags.updateChangedFlags(1).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetupLambda implements Function2 {
    public ImageOrigin origin;
    public final byte kind;

    public SetupLambda(byte b) {
        kind = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ImageOrigin origin = this.origin;
        Composer composer = (Composer) obj;
        // Both kinds make the same call; the second argument is ignored, and Unit is returned.
        switch (kind) {
            case 0:
                SetupContent.setup(origin, composer, RecomposeFlags.updateChangedFlags(1));
                return unit;
            default:
                SetupContent.setup(origin, composer, RecomposeFlags.updateChangedFlags(1));
                return unit;
        }
    }
}
