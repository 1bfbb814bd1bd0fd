/*
 * Drives a StateHolder's scale and offset: animating scale to 1, resetting offset, offsetState and
 * active, or stopping either animation.
 */
package unnamed

object StateUpdateCoroutine {

    @JvmStatic
    suspend fun updateFloat(holder: StateHolder) {
        holder.scale.moveTo(1.0f)
    }

    @JvmStatic
    suspend fun resetState(holder: StateHolder) {
        // offsetState and active are only written after this moveTo call returns.
        holder.offset.moveTo(PackedOffset.of(0L))
        holder.offsetState.setValue(PackedOffset.of(0L))
        holder.active.setValue(false)
    }

    @JvmStatic
    suspend fun stopOffset(holder: StateHolder) {
        holder.offset.stop()
    }

    @JvmStatic
    suspend fun stopScale(holder: StateHolder) {
        holder.scale.stop()
    }

    @JvmStatic
    suspend fun stopScaleDefault(holder: StateHolder) {
        holder.scale.stop()
    }
}
