package unnamed

/*
 * Small functions over the root helper's output and errors, used by RootShellUtils.
 */

/** The next exception in a cause chain, or null at its end. */
object CauseFunction : (Throwable) -> Throwable? {
    override fun invoke(error: Throwable): Throwable? = error.cause
}

/** An output line without its surrounding whitespace, so that indented stack lines start "at ". */
object LineMapper : (String) -> String {
    override fun invoke(line: String): String = line.trim()
}

/** Keeps the output lines that hold any text. */
object LineFilter : (String) -> Boolean {
    override fun invoke(line: String): Boolean = line.isNotBlank()
}
