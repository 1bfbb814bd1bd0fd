/*
 * Small static helpers, each running a fixed sequence of calls. Two check a string and then return
 * a new wn, one builds a CounterState and hands it to the composer, and the rest forward their
 * arguments in a fixed order.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public abstract class MiscUtil {

    public static wn createValidated(String str) {
        xj0.b(str);
        return new wn();
    }

    public static wn createValidatedCopy(String str) {
        uj0.c(str);
        return new wn();
    }

    public static CounterState createAndRegister(int value, Composer composer) {
        CounterState counterState = new CounterState(value);
        // The instance passed to i0 is the same one returned.
        composer.i0(counterState);
        return counterState;
    }

    public static void requireAllNonNull(int first, int second, int third, int fourth, int fifth) {
        pg.h(first);
        pg.h(second);
        pg.h(third);
        pg.h(fourth);
        pg.h(fifth);
    }

    public static void configureAndBind(int offset, Composer composer, yo scope, Composer composer2, KindProbe bridge) {
        ie2.d(scope, composer, offset);
        ie2.c(composer2, bridge);
    }

    public static void resetAndSet(Hook hook, long duration) {
        hook.g().i();
        hook.C(duration);
    }

    public static void runIfNotNull(Object obj) {
        // Null input returns with no effect, and any other value reaches throwClassCast.
        if (obj == null) {
            return;
        }
        EasingFunction.throwClassCast();
    }
}
