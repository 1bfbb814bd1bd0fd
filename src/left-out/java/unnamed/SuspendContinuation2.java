/*
 * A continuation for a suspend call: on resume it stores the result, sets the sign bit of state,
 * and calls ContinuationUtils.resumeSuspend again with itself as the continuation.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation2 extends ContinuationImpl {
    public MutableState capturedState;
    public Object result;
    public int state;

    public SuspendContinuation2(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        state |= Integer.MIN_VALUE;
        return ContinuationUtils.resumeSuspend(null, null, this);
    }
}
