package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * Throws the failures of the theme archive and install checks, as Kotlin's require, check,
 * checkNotNull, first() and an exhaustive when do. Each method always throws; callers follow the
 * call with a return only to end their branch.
 */
public final class Failures {
    private Failures() {
    }

    /** A rejected argument or archive content (require). */
    public static void invalid(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A rejected argument (require). */
    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A state that must not occur (check). */
    public static void invalidState(String message) {
        throw new IllegalStateException(message);
    }

    /** A value that must not be null (checkNotNull). */
    public static void missingValue(String message) {
        throw new IllegalStateException(message);
    }

    /** first() or a reduction over an empty collection. */
    public static void noElement() {
        throw new java.util.NoSuchElementException("Collection is empty.");
    }

    /** A when over an enum that matched none of its constants. */
    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
