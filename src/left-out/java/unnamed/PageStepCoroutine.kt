/*
 * Moves a pager one page back or forward through PagerUtils, or settles it with a default-priority
 * scroll block.
 */
package unnamed

object PageStepCoroutine {

    @JvmStatic
    suspend fun stepBackward(state: PageScrollState) {
        var target = state.scrollPosition.pageIndex.getIntValue() - 1
        // At page 0 the target is -1, so nothing animates.
        if (target >= 0) {
            PagerUtils.animateToPage(state, target)
        }
    }

    @JvmStatic
    suspend fun stepForward(state: PageScrollState) {
        var target = state.scrollPosition.pageIndex.getIntValue() + 1
        // Likewise a no-op at the last page.
        if (target < state.pageCount()) {
            PagerUtils.animateToPage(state, target)
        }
    }

    @JvmStatic
    suspend fun settle(state: PageScrollState) {
        PagerUtils.scrollWithPriority(state, ScrollPriority.Default, ScrollBlock(2, null, 2))
    }
}
