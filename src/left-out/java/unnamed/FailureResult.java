/*
 * Holds a Throwable as a failure value; equality compares the exceptions with
 * ObjectUtils.areEqual, and the text form is Failure(<exception>).
 */
package unnamed;

import java.io.Serializable;

public final class FailureResult implements Serializable {
    public Throwable exception;

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof FailureResult) && ObjectUtils.areEqual(this.exception, ((FailureResult) obj).exception);
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ")";
    }
}
