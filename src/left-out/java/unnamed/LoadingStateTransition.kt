package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the enter or the exit transition of the loading container.
 *
 * @param isEnter If true, performs the "enter" animation; if false, performs the "exit" animation.
 * @param shouldShowLoadingIndicators State controlling visibility of the loading container.
 * @param slideProgress Snapped to 0 when entering and after the exit completes.
 * @param showLoadingBadge Whether the badge is animated as well.
 * @param fadeOutProgress Animated to 0 during the exit.
 * @param slideInProgress Animated in parallel with the other values.
 * @param badgeSlideOutProgress Animated in parallel when [showLoadingBadge] is set.
 * @param onLoadingStateComplete Optional callback invoked once the exit is complete.
 */
internal class LoadingStateTransition(
    private val isEnter: Boolean,
    private val shouldShowLoadingIndicators: ObservableState<Boolean>,
    private val slideProgress: ComposeState,
    private val showLoadingBadge: Boolean,
    private val fadeOutProgress: ComposeState,
    private val slideInProgress: ComposeState,
    private val badgeSlideOutProgress: ComposeState,
    private val onLoadingStateComplete: ObservableState<ResultHolder?>,
) {
    suspend fun run(term: CoroutineScope) {
        // Enter launches its animations in term and returns without waiting for them.
        if (isEnter) {
            // 1) Show the loading container.
            shouldShowLoadingIndicators.value = true

            // 2) Reset the slide progress.
            slideProgress.snapTo(0f)

            // 3) Animate the content in parallel.
            term.launch { slideInProgress.animateTo(1f) }
            // On enter this value goes to 1, and the exit fades it back to 0.
            term.launch { fadeOutProgress.animateTo(1f) }
            if (showLoadingBadge) {
                term.launch { badgeSlideOutProgress.animateTo(1f) }
            }
            // Enter does not touch onLoadingStateComplete; only a completed exit notifies it.
            return
        }

        // If the container is not shown, skip the "exit" animation.
        if (!shouldShowLoadingIndicators.value) return

        // 1) Animate the content and, if applicable, the badge in parallel.
        term.launch { slideInProgress.animateTo(0f) }
        // The slide and badge animations are launched without being awaited. Only the fade below
        // is awaited before the reset.
        if (showLoadingBadge) {
            term.launch { badgeSlideOutProgress.animateTo(0f) }
        }

        // 2) Fade out the loading container.
        fadeOutProgress.animateTo(0f, Dispatcher2.exitSpec)

        // After the fade completes, reset all animations to their final values:
        slideInProgress.snapTo(0f)
        // The snaps run only after the fade completes, so every value ends at 0 however the
        // launched animations finished.
        fadeOutProgress.snapTo(0f)
        // Reset even when showLoadingBadge is false, so the next enter starts from 0.
        badgeSlideOutProgress.snapTo(0f)
        // slideProgress is snapped to 0 after the exit, as it was on enter.
        slideProgress.snapTo(0f)

        // Hide the loading container fully.
        shouldShowLoadingIndicators.value = false

        // Notify a waiting caller, if any.
        onLoadingStateComplete.value?.complete()
    }
}
