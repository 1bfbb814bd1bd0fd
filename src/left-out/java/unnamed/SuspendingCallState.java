/*
 * Continuation frame for delegate.awaitTime: on resume it stores the result, sets the sign bit of
 * flags and re-enters awaitTime with 0 and this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingCallState extends ContinuationImpl {
    public int flags;
    public Object value;

    public final TimeProvider delegate;

    public SuspendingCallState(TimeProvider delegate, Continuation completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.value = result;
        this.flags |= Integer.MIN_VALUE;
        return this.delegate.awaitTime(0L, this);
    }
}
