/*
 * Animates one `ConfigHolder` value to a fixed target with that value's paired spec, choosing
 * which by the variant byte.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class ConfigToggleAction(
    private val config: ConfigHolder,
    private val variant: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // `target` and `initial` each have two branches with different end values, and every byte
        // above 5 takes the offset-to-1f branch.
        when (variant) {
            0.toByte() -> config.`default`.animate(0f, config.withConfig)
            1.toByte() -> config.target.animate(1f, config.withTarget)
            2.toByte() -> config.initial.animate(1.3928572f, config.withInitial)
            3.toByte() -> config.offset.animate(1.3928572f, config.withOffset)
            4.toByte() -> config.target.animate(0f, config.withTarget)
            5.toByte() -> config.initial.animate(1f, config.withInitial)
            else -> config.offset.animate(1f, config.withOffset)
        }
    }
}
