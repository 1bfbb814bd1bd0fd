/*
 * CancellationException that carries an integer code and an AnimationState, both fixed when it is
 * constructed.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ChildCancellationException extends CancellationException {
    public final int code;
    public final AnimationState parent;

    public ChildCancellationException(int code, AnimationState parent) {
        this.code = code;
        this.parent = parent;
    }
}
