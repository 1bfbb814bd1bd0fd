/*
 * Runs one operation on the owner's timer, chosen by the variant byte. The input comes from
 * `timeoutMillis`, or, for variant 0, from the invocation argument.
 */
package unnamed

internal class TimedInputAction(
    private val owner: TimerOwner,
    private val timeoutMillis: Long,
    private val variant: Byte,
) : suspend (Any?) -> Any? {
    // Used for the first variant, whose value arrives as the invocation argument.
    constructor(owner: TimerOwner) : this(owner, 0L, 0)

    override suspend fun invoke(input: Any?): Any? {
        return when (variant) {
            0.toByte() -> {
                // Throws `ClassCastException` unless the argument is a `PackedOffset`, and returns
                // whatever `wait` returns.
                val delta = (input as PackedOffset).packedValue
                FrameDelayRequest.wait(owner.timer, delta)
            }
            1.toByte() -> {
                owner.timer.dispatch(InputSource.UserInput, InputRequest(PackedOffset(timeoutMillis)))
                Unit
            }
            // Variants 2 and 3 differ only in the flag passed to `check`. Every byte above 2 takes
            // the false branch.
            2.toByte() -> {
                owner.timer.check(timeoutMillis, true)
                Unit
            }
            else -> {
                owner.timer.check(timeoutMillis, false)
                Unit
            }
        }
    }
}
