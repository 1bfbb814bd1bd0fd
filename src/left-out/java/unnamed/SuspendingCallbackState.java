/*
 * Continuation for a suspending call on MediaSessionHandler. It keeps a Source, the last resume
 * result and flag bits, and on resumption passes itself back to owner.emitPending.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingCallbackState extends ContinuationImpl {
    public Source state;
    public Object result;
    public int suspendFlags;
    public final MediaSessionHandler owner;

    public SuspendingCallbackState(MediaSessionHandler instance, Continuation completion) {
        super(completion);
        this.owner = instance;
    }

    /**
     * Stores the result, marks the call as resumed and re-enters the suspending method.
     */
    @Override
    public final Object invokeSuspend(Object data) {
        this.result = data;
        // -2147483648 is Integer.MIN_VALUE, so only the sign bit is set and the lower flag bits
        // are kept.
        this.suspendFlags |= -2147483648;
        return owner.emitPending(this);
    }
}
