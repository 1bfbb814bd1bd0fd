/*
 * Holds three timeout blocks for a TimeoutGestureNode, with kind choosing the block. Each block
 * waits for the timeout that the node's timeouts local gives, then runs the node's
 * timeoutCallback. Kinds 0 and 1 then perform feedback when haptics are enabled, mark their
 * timeout as reached, and cancel and clear their own job and state fields. Kind 2 only runs the
 * callback. The started flag records that the delay has begun, so a resumed run goes straight to
 * the post-delay steps.
 */
package unnamed

class JobCleanup(
    @JvmField val owner: TimeoutGestureNode,
    completion: SuspendContinuation?,
    @JvmField val kind: Byte,
) : SuspendLambdaBase(2, completion), TwoArgFunction {
    /**
     * Becomes true just before the delay is started. A resume with it set skips reading the
     * timeout again.
     */
    @JvmField var started = false

    /**
     * All three kinds build a new instance for the given completion and start it with Unit. The
     * scope argument only satisfies create's signature.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val kind = this.kind
        val unit = Unit
        val scope = first as ScopeHandle
        val completion = second as SuspendContinuation?
        when (kind.toInt()) {
            0 -> return (create(completion, scope) as JobCleanup).invokeSuspend(unit)
            1 -> return (create(completion, scope) as JobCleanup).invokeSuspend(unit)
            else -> return (create(completion, scope) as JobCleanup).invokeSuspend(unit)
        }
    }

    /**
     * The owner and kind are copied, and the argument is ignored, so each call gets its own
     * started flag.
     */
    override fun create(completion: SuspendContinuation?, argument: Any?): SuspendContinuation {
        val kind = this.kind
        val owner = this.owner
        when (kind.toInt()) {
            0 -> return JobCleanup(owner, completion, 0)
            1 -> return JobCleanup(owner, completion, 1)
            else -> return JobCleanup(owner, completion, 2)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.kind
        val unit = Unit
        val owner = this.owner
        when (kind.toInt()) {
            0 -> {
                val suspended = SuspensionMarker.COROUTINE_SUSPENDED
                val started = this.started
                if (started) {
                    if (!started) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The timeout is read once, when the block starts. A later change to the local
                    // does not stretch or shorten a delay already running.
                    val timeout = (NodeLocals.currentValueOf(owner, LocalKeys.timeouts) as TimeoutConfig).timeoutMillis()
                    this.started = true
                    // When the delay suspends, the marker is returned and the remaining steps run
                    // on resume.
                    if (NodeLocals.delayMillis(timeout, this) === suspended) {
                        return suspended
                    }
                }
                // The callback runs first, before the feedback and before any state change.
                owner.timeoutCallback?.run()
                if (owner.hapticsEnabled) {
                    (NodeLocals.currentValueOf(owner, LocalKeys.feedback) as ViewFeedbackPerformer).perform(0)
                }
                // The reached flag is set before the job is cancelled and cleared, and no
                // suspending call follows in this branch.
                owner.firstTimeoutReached = true
                owner.firstTimeoutJob?.cancel(null)
                owner.firstTimeoutJob = null
                // The job and its state are both cleared, so the node holds nothing from this
                // timeout afterwards.
                owner.firstTimeoutState = null
                return unit
            }

            1 -> {
                val suspended = SuspensionMarker.COROUTINE_SUSPENDED
                val started = this.started
                if (started) {
                    if (!started) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val timeout = (NodeLocals.currentValueOf(owner, LocalKeys.timeouts) as TimeoutConfig).timeoutMillis()
                    this.started = true
                    if (NodeLocals.delayMillis(timeout, this) === suspended) {
                        return suspended
                    }
                }
                owner.timeoutCallback?.run()
                if (owner.hapticsEnabled) {
                    (NodeLocals.currentValueOf(owner, LocalKeys.feedback) as ViewFeedbackPerformer).perform(0)
                }
                // Same sequence as kind 0, but on the second timeout's flag, job and state fields.
                owner.secondTimeoutReached = true
                owner.secondTimeoutJob?.cancel(null)
                owner.secondTimeoutJob = null
                owner.secondTimeoutState = null
                return unit
            }

            else -> {
                val suspended = SuspensionMarker.COROUTINE_SUSPENDED
                val started = this.started
                if (started) {
                    if (!started) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val timeout = (NodeLocals.currentValueOf(owner, LocalKeys.timeouts) as TimeoutConfig).timeoutMillis()
                    this.started = true
                    if (NodeLocals.delayMillis(timeout, this) === suspended) {
                        return suspended
                    }
                }
                // Kind 2 changes no node state after the delay, only running the callback.
                owner.timeoutCallback?.run()
                return unit
            }
        }
    }
}
