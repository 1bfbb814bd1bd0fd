/*
 * Returns the exception carried by a Kotlin Result failure, or null for any other object,
 * including null.
 */
package unnamed;

import java.io.Serializable;

import kotlin.Result.Failure;

public abstract class ErrorWrapper implements Serializable {
    public static final Throwable extractThrowable(Object obj) {
        Failure failureResult = obj instanceof Failure ? (Failure) obj : null;
        if (failureResult != null) {
            return failureResult.exception;
        }
        return null;
    }
}
