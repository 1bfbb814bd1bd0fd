/*
 * Continuation for a suspending routine that keeps its saved locals (l$), parameters (p$), last
 * result and step label; on resume it stores the result and calls t42.h with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class CoroutineState extends ContinuationImpl {
    public Object l$0;
    public Object l$1;
    public Object l$2;
    public Function1 p$;
    public Object p$0;
    public Object p$1;
    public Object p$2;
    public Object p$3;
    public Object p$4;
    public Object result;
    public int label;

    public CoroutineState(os continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label on each resume and leaves the lower 31 bits as they were.
        label |= Integer.MIN_VALUE;
        return t42.h(null, null, null, null, null, this);
    }
}
