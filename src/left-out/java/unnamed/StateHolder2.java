/*
 * collectState builds an m51 from holder and flow, passes it with the continuation to pg.u, and
 * returns that call's result.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public final class StateHolder2 {
    public r51 owner;
    public AtomicReference pending;

    public static Object collectState(final StateHolder2 holder, final Function1 flow, final os continuation) {
        j51 defaultMode = j51.Default;
        return pg.u(new m51(holder, flow, null), continuation);
    }
}
