/*
 * Holds three single-step suspend blocks that share one class and each hand a Long to one
 * suspending call, with kind choosing the block. Kind 0 calls a GestureNode's onGesture with a
 * scope and the Long boxed as a PackedOffset. Kind 1 calls a three-argument handler with the Long
 * and a ChannelSender that wraps an EventChannel. Kind 2 animates a holder's animatable toward the
 * Long boxed as a PackedSize, using the node's spec. started guards the single suspension, as in
 * the other blocks.
 */
package unnamed

class LongSuspendLambda : SuspendLambdaBase, TwoArgFunction {
    @JvmField var started = false
    @JvmField val kind: Byte
    /**
     * For kind 0 this is the scope that create stores from its argument. For kind 1 it is the
     * handler, and for kind 2 the AnimatableHolder.
     */
    @JvmField var source: Any? = null
    /**
     * Passed on unchanged. For kinds 0 and 2 its 64 bits become the packed value inside the box.
     */
    @JvmField val timeMillis: Long
    /**
     * A GestureNode, an EventChannel or a SizeAnimationNode, depending on kind.
     */
    @JvmField val target: Any?

    constructor(source: Any?, timeMillis: Long, target: Any?, completion: SuspendContinuation?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.source = source
        this.timeMillis = timeMillis
        this.target = target
    }

    /**
     * Leaves source null. For kind 0, create fills it with the scope before the block runs.
     */
    constructor(target: GestureNode, timeMillis: Long, completion: SuspendContinuation?) : super(2, completion) {
        this.kind = 0
        this.target = target
        this.timeMillis = timeMillis
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        val kind = this.kind
        val unit = Unit
        val scope = first as ScopeHandle
        val completion = second as SuspendContinuation?
        when (kind.toInt()) {
            0 -> return (create(completion, scope) as LongSuspendLambda).invokeSuspend(unit)
            1 -> return (create(completion, scope) as LongSuspendLambda).invokeSuspend(unit)
            else -> return (create(completion, scope) as LongSuspendLambda).invokeSuspend(unit)
        }
    }

    /**
     * Only kind 0 uses the argument. Kinds 1 and 2 carry source, timeMillis and target over into
     * the new instance.
     */
    override fun create(completion: SuspendContinuation?, argument: Any?): SuspendContinuation {
        val kind = this.kind
        val target = this.target
        when (kind.toInt()) {
            0 -> {
                val lambda = LongSuspendLambda(target as GestureNode, this.timeMillis, completion)
                lambda.source = argument
                return lambda
            }

            1 -> {
                val handler = this.source as (Any?, Any?, Any?) -> Any?
                val channel = target as EventChannel
                return LongSuspendLambda(handler, this.timeMillis, channel, completion, 1)
            }

            else -> {
                val holder = this.source as AnimatableHolder
                val node = target as SizeAnimationNode
                return LongSuspendLambda(holder, this.timeMillis, node, completion, 2)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.kind
        var outcome: Any? = Unit
        val timeMillis = this.timeMillis
        val target = this.target
        when (kind.toInt()) {
            0 -> {
                val suspended = SuspensionMarker.COROUTINE_SUSPENDED
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val scope = source as ScopeHandle
                    val callback = (target as GestureNode).onGesture
                    // The Long goes into the box bit for bit, so 0x0000000100000002 stays exactly
                    // that value inside the PackedOffset.
                    val offset = PackedOffset.box(timeMillis)
                    this.started = true
                    // Returns the suspension marker while the gesture callback is suspended, and
                    // otherwise Unit.
                    if (callback.invoke(scope, offset, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            1 -> {
                val suspended = SuspensionMarker.COROUTINE_SUSPENDED
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val handler = source as (Any?, Any?, Any?) -> Any?
                    val channel = target as EventChannel
                    // The handler receives a sender over the channel rather than the channel
                    // itself.
                    val sender = ChannelSender(channel)
                    this.started = true
                    if (handler.invoke(timeMillis, sender, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            else -> {
                val node = target as SizeAnimationNode
                val holder = source as AnimatableHolder
                val suspended = SuspensionMarker.COROUTINE_SUSPENDED
                val started = this.started
                val response: Any?
                if (started) {
                    if (!started) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                    response = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val animatable = holder.animatable
                    // Boxed as a size, so the animation target is the packed pair held in
                    // timeMillis.
                    val size = PackedSize.box(timeMillis)
                    val spec = node.spec
                    this.started = true
                    // Sets up the animation with the node's spec. A resumed run receives the same
                    // kind of result through its result argument.
                    response = AnimatableState.animateToDefault(animatable, size, spec, null, this, 12)
                    if (response === suspended) {
                        return suspended
                    }
                }
                // The block returns Unit whatever end reason the animation reports.
                val reason = (response as AnimationOutcome).endReason
                val boundReached = EndReason.BoundReached
                return outcome
            }
        }
    }
}
