package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

/**
 * Function objects that share one class; kind picks the body and what first and second hold.
 * Kind 1 gives how far the About page's header has scrolled away, from 0 (fully shown) to 1
 * (gone): first is the page's list state and second the header's measured height in pixels.
 */
class MultiLambda(@JvmField val kind: Byte) : () -> Any? {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    override fun invoke(): Any? = when (kind.toInt()) {
        1 -> {
            val listState = first as LazyListState
            val headerHeight = (second as MutableIntState).intValue
            // Once the header item has left the list it counts as fully collapsed; before the
            // header is measured nothing has collapsed.
            if (listState.firstVisibleItemIndex > 0) 1f
            else if (headerHeight <= 0) 0f
            else (listState.firstVisibleItemScrollOffset.toFloat() / headerHeight).coerceIn(0f, 1f)
        }
        else -> throw IllegalStateException("MultiLambda kind $kind")
    }
}
