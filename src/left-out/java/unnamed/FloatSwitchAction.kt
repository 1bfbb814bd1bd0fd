/*
 * Animates the controller toward a target picked by the variant byte, using the supplied spec.
 */
package unnamed

import unnamed.AnimationSpec
import unnamed.IconCache
import kotlinx.coroutines.CoroutineScope

internal class FloatSwitchAction(
    private val controller: IconCache,
    private val channel: AnimationSpec,
    private val variant: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Variant 0 goes to 1, variants 1 and 2 both go to 0, and any other byte goes to 20.
        val target = when (variant) {
            0.toByte() -> 1.0f
            1.toByte() -> 0.0f
            2.toByte() -> 0.0f
            else -> 20f
        }
        controller.animate(target, channel)
    }
}
