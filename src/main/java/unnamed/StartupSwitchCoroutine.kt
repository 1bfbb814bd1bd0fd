package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velmelia.monoicon.logging.logw
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The master switch of the main page's warning card, started by ResetActionHandler with the new
 * value [checked]: runs LauncherSafetyRetryJob off the main thread (on: re-enable the module,
 * clearing safety mode through root; off: switch it off). When it fails (no root, no launcher),
 * nothing is cleared and [rootRetry] is set; after a switch-on that held, [syncHint] shows. Then
 * the [master] and [safety] flags are read back from the configuration and [busy] is cleared.
 */
@Suppress("UNUSED_PARAMETER")
class StartupSwitchCoroutine(
    private val checked: Boolean,
    private val context: Context,
    private val syncHint: MutableState<Boolean>,
    private val rootRetry: MutableState<Boolean>,
    private val master: MutableState<Boolean>,
    private val safety: MutableState<Boolean>,
    private val busy: MutableState<Boolean>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            withContext(Dispatchers.IO) { LauncherSafetyRetryJob(checked, context).invoke(this) }
            syncHint.value = checked
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logw("MonoIcon.Safety", "master switch ${if (checked) "on" else "off"} failed: ${e.message}")
            rootRetry.value = true
        }
        master.value = AppResources.isServiceRequired()
        safety.value = AppResources.isSafetyBlocked()
        busy.value = false
    }
}
