/*
 * A Function3 reference to ValueCollector.emit: invoke casts its first argument to the collector
 * and passes it the value and continuation, returning emit's result.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class EmitReference extends FunctionRef implements Function3 {
    /**
     * Shared instance, created with arity 3, the receiver class, the member name and its JVM
     * signature.
     */
    public static final EmitReference INSTANCE = new EmitReference(3, ValueCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ((ValueCollector) obj).emit(obj2, (TaskContinuation) obj3);
    }

    public EmitReference(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
