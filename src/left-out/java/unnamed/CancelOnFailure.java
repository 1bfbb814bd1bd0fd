/*
 * Job node that, on cancellation, resumes the held continuation with Unit; isInvokable always
 * reports false.
 */
package unnamed;

import kotlin.Unit;

public final class CancelOnFailure extends JobNodeBase {
    @Override
    public final boolean isInvokable() {
        return false;
    }

    public CancellableContinuation handler;

    @Override
    public final void onCancel(java.lang.Throwable cause) {
        this.handler.resume(Unit.INSTANCE);
    }
}
