package unnamed

import kotlinx.coroutines.launch

internal class MediaSessionHandler : UiNode(), PointerEventListener {
    private var pendingItem: Source? = null
    lateinit var interactionSource: InteractionSink

    /**
     * Pausing or stopping ends any pending item, so a started item is not left open.
     */
    override fun onPause() = flushPending()
    override fun onStop() = flushPending()

    override fun onEvent(event: PointerInput, pass: PointerPass, bounds: Long) {
        if (pass == PointerPass.Main) {
            // Only the Main pass is handled. Type 4 emits a start item, and type 5 emits the
            // matching end.
            if (event.type == 4) {
                nodeScope.launch {
                    emitPending()
                }
                return
            }
            if (event.type == 5) {
                nodeScope.launch {
                    flushCurrent()
                }
            }
        }
    }

    /**
     * Emits a new item unless one is already pending, and remembers it as [pendingItem].
     */
    suspend fun emitPending() {
        if (pendingItem == null) {
            val item = Source()
            interactionSource.emit(item)
            // The item is recorded only after emit returns, so a suspended emit leaves nothing
            // pending yet.
            pendingItem = item
        }
    }

    /**
     * Emits the end of the pending item, if any, and sets [pendingItem] to null.
     */
    suspend fun flushCurrent() {
        val currentItem = pendingItem
        if (currentItem != null) {
            interactionSource.emit(SourceHolder(currentItem))
            pendingItem = null
        }
    }

    /**
     * Emit any pending user input item and set [pendingItem] to null.
     */
    fun flushPending() {
        val currentItem = pendingItem
        if (currentItem != null) {
            // tryEmit does not suspend, so lifecycle callbacks can use it. Its result is not
            // checked, and the pending item is cleared either way.
            interactionSource.tryEmit(SourceHolder(currentItem))
            pendingItem = null
        }
    }
}
