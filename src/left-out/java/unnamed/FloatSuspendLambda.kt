/*
 * Holds three single-step suspend blocks that share one class, with kind choosing the block. Kind
 * 0 sends a float target to a node's scroll-by-offset action and returns the float the action
 * reports back. Kind 1 animates a ValueAnimationNode from its current value to value. Kind 2
 * animates an AnimatableNode's animatable to value. Each block makes one suspending call after
 * setting started, so a resumed run only rethrows a failure and then finishes.
 */
package unnamed

class FloatSuspendLambda : SuspendLambdaBase, TwoArgFunction {
    /**
     * Set just before the single suspending call. When it is true, invokeSuspend treats its
     * argument as the result of that call.
     */
    @JvmField var started = false
    /**
     * Fixed at construction. 0 selects the scroll block, 1 the value animation and anything else
     * the animatable block.
     */
    @JvmField val kind: Byte
    /**
     * A ScrollRequest for kind 0, a ValueAnimationNode for kind 1 and an AnimatableNode for kind
     * 2. invokeSuspend casts it to match.
     */
    @JvmField val owner: Any?
    @JvmField var value: Float = 0.0f

    constructor(owner: AnimatedNodeBase, value: Float, completion: SuspendContinuation?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.owner = owner
        this.value = value
    }

    constructor(owner: ScrollRequest, completion: SuspendContinuation?) : super(2, completion) {
        this.kind = 0
        this.owner = owner
    }

    /**
     * Every kind builds a fresh instance through create and starts it with Unit. Only kind 0 reads
     * its first argument, as a number.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val kind = this.kind
        val unit = Unit
        when (kind.toInt()) {
            0 -> {
                val offset = (first as Number).toFloat()
                return (create(second as SuspendContinuation?, offset) as FloatSuspendLambda).invokeSuspend(unit)
            }

            1 -> {
                val scope = first as ScopeHandle
                return (create(second as SuspendContinuation?, scope) as FloatSuspendLambda).invokeSuspend(unit)
            }

            else -> {
                val scope = first as ScopeHandle
                return (create(second as SuspendContinuation?, scope) as FloatSuspendLambda).invokeSuspend(unit)
            }
        }
    }

    /**
     * For kind 0 the argument becomes the float target. Kinds 1 and 2 ignore the argument and copy
     * the stored value.
     */
    override fun create(completion: SuspendContinuation?, argument: Any?): SuspendContinuation {
        val kind = this.kind
        val owner = this.owner
        when (kind.toInt()) {
            0 -> {
                val lambda = FloatSuspendLambda(owner as ScrollRequest, completion)
                lambda.value = (argument as Number).toFloat()
                return lambda
            }

            1 -> return FloatSuspendLambda(owner as ValueAnimationNode, value, completion, 1)
            else -> return FloatSuspendLambda(owner as AnimatableNode, value, completion, 2)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.kind
        var outcome: Any? = Unit
        val owner = this.owner
        when (kind.toInt()) {
            0 -> {
                val node = (owner as ScrollRequest).node
                val suspended = SuspensionMarker.COROUTINE_SUSPENDED
                val started = this.started
                var response = result
                if (started) {
                    if (!started) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On a resumed run, response is the packed result delivered by the scroll
                    // action.
                    ResultUtils.throwOnFailure(response)
                } else {
                    ResultUtils.throwOnFailure(response)
                    val target = this.value
                    val config = node.config
                    val key = ActionKeys.scrollByOffset
                    // The action is looked up on each run. A node whose config lacks it throws
                    // instead of scrolling.
                    val action = config.entries.get(key) as TwoArgFunction?
                    if (action == null) {
                        throw CommonUtils.illegalStateException("Required value was null.")
                    }
                    val range = node.config.require(PropertyKeys.axisRange) as AxisRange
                    // A target of 12.5f has the raw bits 0x41480000, so the boxed value is
                    // 0x0000000041480000.
                    val high = 0.0f.toRawBits().toLong()
                    // 0 in the high half, the target in the low half
                    val offset = PackedOffset.box((target.toRawBits().toLong() and 0xffffffffL) or (high shl 32))
                    // Set before the action runs, so a resume after suspension skips this branch
                    // and goes straight to unpacking.
                    this.started = true
                    response = action.invoke(offset, this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                // Only the low 32 bits are read back as a float. A packed value 0x3F80000041480000
                // yields 12.5f.
                return Float.fromBits(((response as PackedOffset).packed and 0xffffffffL).toInt())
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
                    val node = owner as ValueAnimationNode
                    val spec = node.spec
                    val from = node.currentValue
                    val target = this.value
                    // Both callbacks are bound to the node before the animation starts, and they
                    // are passed to animateValue alongside the start and end values.
                    val onValue = NodeValueCallback(1)
                    onValue.node = node
                    val onEnd = NodeEndCallback(3)
                    onEnd.node = node
                    this.started = true
                    // The caller receives the suspension marker while the animation runs.
                    // Otherwise the block returns Unit.
                    if (AnimationUtils.animateValue(spec, from, target, onValue, onEnd, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            else -> {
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
                    val node = owner as AnimatableNode
                    val animatable = node.animatable
                    val target: Float = this.value
                    val spec = node.spec
                    this.started = true
                    // Animates to value with the node's spec. The result is reduced to the
                    // suspension marker or Unit.
                    if (AnimatableState.animateToDefault(animatable, target, spec, null, this, 12) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
