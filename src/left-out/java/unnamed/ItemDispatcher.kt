/*
 * Walks items in order and calls notifyNode on each node with a lambda returning en; items must be
 * set first.
 */
package unnamed

import androidx.compose.runtime.collection.MutableVector

class ItemDispatcher {

    lateinit var items: MutableVector<AttachableNode>

    suspend fun dispatchAll(en: Expr) {
        val cx = items
        val content = cx.content
        val size = cx.size
        for (i in 0 until size) {
            val cx1 = content[i] as AttachableNode
            notifyNode(cx1) { en }
        }
    }
}
