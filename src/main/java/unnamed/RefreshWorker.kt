package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Reloads the configuration every 10 seconds until the calling coroutine is cancelled.
 *
 * Each round resets the listed process entries, loads a fresh source on the IO dispatcher,
 * then builds the new configuration from it. On failure the error message is published
 * and the entries are reset again.
 */
internal class RefreshWorker(
    private val messageState: MutableState<ConfigurationRuntime>,
    private val loadingState: MutableState<Boolean>,
    private val resultState: MutableState<String>,
    private val context: Context
) {
    suspend fun doRefresh() {
        while (true) {
            loadingState.value = true
            val cfg = messageState.value
            // Entries are reset before loading, so old states are not shown while a round runs.
            messageState.value = cfg.copy(
                processes = messageState.value.processes.map { ProcessEntry.reset(it) }
            )
            // Cancellation is rethrown below so the loop ends instead of publishing it as an
            // error.
            try {
                val source = withContext(Dispatchers.IO, LoadSourceTask(context))
                // The source is stored before building, so it stays published even if the build
                // fails.
                messageState.value = messageState.value.copy(source = source)
                messageState.value = withContext(Dispatchers.IO, BuildConfigurationTask(context, source))
                resultState.value = ""

            } catch (e: CancellationException) { throw e }
            catch (e: Exception) {
                resultState.value = e.message ?: ""
                val current = messageState.value
                messageState.value = current.copy(
                    processes = messageState.value.processes.map { ProcessEntry.reset(it) }
                )
            } finally { loadingState.value = false }
            // The wait comes after finally, so the loading flag is false between rounds;
            // cancellation during the wait ends the loop.
            delay(10000L)
        }
    }
}
