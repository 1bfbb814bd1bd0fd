package unnamed

import androidx.compose.animation.core.AnimationSpec

/**
 * Plays the indicator's progress animation up to 1, optionally starting over from 0,
 * and clears the running flag once the animation ends or fails.
 */
internal suspend fun runLoadingIndicator(
    restart: Boolean,
    state: IndicatorState,
    spec: AnimationSpec<Float>,
    listener: IndicatorListener
) {
    val isRunning = state.isRunning
    try {
        if (restart) {
            // Starting over from 0 makes the animation cover the full range.
            state.progress.snapTo(0f)
        }
        state.progress.animateTo(1f, spec, IndicatorFrameCallback(listener, state))
    } finally {
        // Runs on cancellation too, so the flag is never left true.
        isRunning.value = false
    }
}
