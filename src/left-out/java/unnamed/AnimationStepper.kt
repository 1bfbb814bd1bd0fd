package unnamed

/**
 * A single step that moves a target to [index], depending on the kind of target:
 * - [NavTarget]: moves its list state to the index.
 * - [PageScroller]: moves to the page.
 * - [ViewTarget]: moves its pager to the page.
 *
 * @property animationTarget Selects which kind of target [currentItem] is.
 * @property index The list/page index to move to.
 */
internal class AnimationStepper(
    private val animationTarget: Byte,
    private val currentItem: Any,
    private val index: Int,
) {
    /**
     * Executes the step, depending on the type of target.
     */
    suspend fun step() {
        // 0 selects NavTarget, 1 selects PageScroller, and any other value selects ViewTarget. A
        // currentItem of the wrong type fails the cast.
        when (animationTarget) {
            0.toByte() -> {
                val state = (currentItem as NavTarget).listState
                state.scrollToIndex(index)
            }

            1.toByte() -> {
                val state = currentItem as PageScroller
                val page = index
                // Suspend first, then jump to the coerced page
                state.awaitReady()
                // The index is passed through coercePage after readiness, then applied with offset
                // 0f.
                val targetPage = state.coercePage(page)
                state.updatePosition(
                    targetPage,
                    0f,
                    true
                )
            }

            else -> {
                val view = currentItem as ViewTarget
                PagerScrolling.scrollToPage(view.pager, index)
            }
        }
    }
}
