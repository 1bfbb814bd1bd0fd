/*
 * Builds suspend blocks: one calls drag with DragMode.Cancel and a dragToIndex block, then clears
 * pending; the other calls animateScrollTo for an index.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

fun settleAtIndex(
    state: DragState,
    index: Int,
    target: DragTarget,
): suspend CoroutineScope.() -> Unit = {
    drag(state, DragMode.Cancel, 0.0f, dragToIndex(state, index, target))
    state.pending.value = null
}

fun scrollToIndex(scroller: ListScroller, index: Int): suspend ScrollingScope.() -> Unit = {
    animateScrollTo(scroller, this, index, 0.0f)
}
