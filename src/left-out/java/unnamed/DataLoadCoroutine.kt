/*
 * Starts gesture handling for a GestureTarget over a PointerScope: loadFirst hands both to
 * GestureHandling, loadSecond repeats a GestureBlock, and loadAll wires several listeners and
 * callbacks to one target before repeating a DragGestureBlock built from them.
 */
package unnamed

import java.lang.invoke.VarHandle

object DataLoadCoroutine {

    @JvmStatic
    suspend fun loadFirst(repository: PointerScope, consumer: GestureTarget) {
        GestureHandling.handle(repository, consumer)
    }

    @JvmStatic
    suspend fun loadSecond(repository: PointerScope, consumer: GestureTarget) {
        GestureLoops.repeatEach(repository, GestureBlock(consumer, null))
    }

    @JvmStatic
    suspend fun loadAll(repository: PointerScope, consumer: GestureTarget) {
        // The fence keeps each target store from being reordered after the later stores that pass
        // the object on, including into the adapters below.
        val targetAction = GestureAction(0).also { it.target = consumer; VarHandle.storeStoreFence() }
        val targetListener = GestureListener(0).also { it.target = consumer; VarHandle.storeStoreFence() }
        val secondListener = GestureListener(1).also { it.target = consumer; VarHandle.storeStoreFence() }
        val targetCallback = GestureCallback(16).also { it.target = consumer; VarHandle.storeStoreFence() }

        val builder = ListenerAdapter(15).also { it.delegate = targetListener; VarHandle.storeStoreFence() }
        val writer = DefaultCallback(20)
        GestureLoops.repeatEach(repository, DragGestureBlock(writer,
            ActionAdapter(4).also { it.delegate = targetAction; VarHandle.storeStoreFence() },
            targetCallback, secondListener, builder, null))
    }
}
