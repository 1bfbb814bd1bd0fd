/*
 * A ValueCollector whose emit does one of three jobs, chosen by kind, with its four untyped slots
 * read as different types for each kind. Kind 0 handles each value by cancelling the job launched
 * for the previous value, waiting for it to finish, then launching a ScopedFlowBlock for the new
 * value. Only the latest value's block is left running. Kind 1 shows or hides a target based on a
 * Boolean. Kind 2 counts press, hover and focus events and mirrors the counts into an
 * InteractionStateNode's flags.
 */
package unnamed

class ScopedFlowTask(
    @JvmField val kind: Byte
) : ValueCollector {
    /**
     * For kind 0 the slots hold an ObjectHolder, a ScopeHandle, a ScopedFlowSource and a
     * ValueCollector. For kind 1 they hold a TargetNode, a TargetHost, a TargetState and a
     * TargetCallback. For kind 2 they hold the press, hover and focus counters and the node.
     */
    @JvmField var scope: Any? = null
    @JvmField var flow: Any? = null
    @JvmField var collector: Any? = null
    @JvmField var block: Any? = null

    override fun emit(value: Any?, continuation: SuspendContinuation?): Any? {
        val kind = this.kind
        val unit: Any? = Unit
        when (kind.toInt()) {
            0 -> {
                val holder = scope as ObjectHolder
                var pending = value
                val frame: ScopedFlowContinuation
                // A frame with the high bit set is being resumed and is reused.
                if (continuation is ScopedFlowContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                    frame = continuation
                    // Removing the high bit restores the saved label, so 0x80000001 becomes 1.
                    frame.label = frame.label - Int.MIN_VALUE
                } else {
                    frame = ScopedFlowContinuation(this, continuation)
                }
                val result = frame.result
                val suspended = SuspensionMarker.COROUTINE_SUSPENDED
                val label = frame.label
                if (label != 0) {
                    if (label != 1) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Label 1 means the wait on the old job has ended, so the value saved before
                    // suspending is restored.
                    pending = frame.pendingValue
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // With no earlier job, the new block is launched straight away without
                    // waiting.
                    val job = holder.value as JobHandle?
                    if (job != null) {
                        job.cancel(ScopedFlowCancellation("Child of the scoped flow was cancelled", 0))
                        // The value and label are saved before join, so a resume continues with
                        // this value after the old job finishes.
                        frame.pendingValue = pending
                        frame.label = 1
                        if (job.join(frame) === suspended) {
                            return suspended
                        }
                    }
                }
                val flowScope = flow as ScopeHandle
                val startMode = StartMode.DEFAULT
                // The new job is stored in the holder, so the next emitted value cancels it first.
                holder.value = SharedUtils.launchDefault(
                    flowScope,
                    null,
                    ScopedFlowBlock(collector as ScopedFlowSource, block as ValueCollector, pending, null),
                    1,
                )
                return unit
            }

            1 -> {
                val enabled = value as Boolean
                val state = collector as TargetState
                val node = scope as TargetNode
                // The target is shown only when the value is true and the node is attached. Every
                // other case hides it.
                if (enabled && node.isAttached()) {
                    SharedUtils.showTarget(flow as TargetHost, node, state.currentValue(), block as TargetCallback, state.config)
                } else {
                    SharedUtils.hideTarget(node)
                }
                return unit
            }

            else -> {
                val event = value as InteractionEvent
                val focusCount = collector as IntHolder
                val hoverCount = flow as IntHolder
                val pressCount = scope as IntHolder
                if (event is PressEvent) {
                    // Release and press-cancel events both undo a press. A press, press, release
                    // sequence leaves 1, so the node still counts as pressed.
                    pressCount.value++
                } else if (event is ReleaseEvent) {
                    pressCount.value--
                } else if (event is PressCancelEvent) {
                    pressCount.value--
                } else if (event is HoverEnterEvent) {
                    hoverCount.value++
                } else if (event is HoverExitEvent) {
                    hoverCount.value--
                } else if (event is FocusEvent) {
                    focusCount.value++
                } else if (event is UnfocusEvent) {
                    focusCount.value--
                }
                val pressed = pressCount.value > 0
                val hovered = hoverCount.value > 0
                val focused = focusCount.value > 0
                val node = block as InteractionStateNode
                // Several flags may change for one event, but draw is invalidated at most once.
                var changed = false
                if (node.pressed != pressed) {
                    node.pressed = pressed
                    changed = true
                }
                if (node.hovered != hovered) {
                    node.hovered = hovered
                    changed = true
                }
                if (node.focused != focused) {
                    node.focused = focused
                    changed = true
                }
                if (changed) {
                    NodeUpdates.invalidateDraw(node)
                }
                return unit
            }
        }
    }
}
