package unnamed

import kotlin.math.abs

// Pointer input loop: kind 0 tracks the press state of a ScrollTarget,
// any other kind reports press changes to a PressListener.
class InputCollectorSuspend(
    private val receiver: Any,
    private val kind: Byte
) : suspend (PointerScope) -> Unit {

    override suspend fun invoke(scope: PointerScope) {
        when (kind.toInt()) {
            0 -> runMain(scope, receiver as ScrollTarget)
            else -> runInitial(scope)
        }
    }

    private suspend fun runMain(scope: PointerScope, vd: ScrollTarget) {
        while (true) {
            val state = scope.awaitEvent(EventPass.Main)
            val type = state.type
            // Types 10 and 11 count as pressed, 12 as released, and 6 keeps the last state. Any
            // other type is pressed while any pointer is down.
            val committing = when (type) {
                10, 11 -> true
                12 -> false
                6 -> vd.isPressed
                else -> state.changes.any { it.pressed }
            }

            // Released while stretched: settle back unless already settling
            if (vd.isPressed && !committing) {
                val job = vd.settleJob
                // Settles only when no settle job is running and the offset is beyond the
                // threshold.
                if ((job == null || !job.isRunning()) && abs(vd.offset) > vd.threshold) {
                    vd.settle(0f)
                }
            }
            vd.isPressed = committing
        }
    }

    private suspend fun runInitial(scope: PointerScope) {
        while (true) {
            // The Initial pass lets the listener see press changes before child nodes do.
            val state = scope.awaitEvent(EventPass.Initial)
            (receiver as PressListener).onPressChanged(!InputEvents.allReleased(state))
        }
    }
}
