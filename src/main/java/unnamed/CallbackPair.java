/*
 * Holds two mutable single-argument functions, both null until assigned.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CallbackPair {
    public Function1 first;
    public Function1 second;
}
