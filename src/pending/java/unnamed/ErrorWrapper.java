package unnamed;

import java.io.Serializable;

public abstract class ErrorWrapper implements Serializable {
    /**
     * Returns the exception of a FailureResult; any other value, null included, gives null.
     */
    public static final Throwable extractThrowable(Object obj) {
        FailureResult failureResult = obj instanceof FailureResult ? (FailureResult) obj : null;
        if (failureResult != null) {
            return failureResult.exception;
        }
        return null;
    }
}
