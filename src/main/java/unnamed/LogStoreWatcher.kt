package unnamed

import androidx.compose.runtime.MutableState
import com.velmelia.monoicon.logging.LogStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

fun watchLogStore(logs: MutableState<in ArrayList<String>>): suspend CoroutineScope.() -> Unit = {
    var lastRevision = -1L
    // Poll the store and refresh the state only when its revision changed.
    while (true) {
        val revision = LogStore.revision()
        if (revision != lastRevision) {
            logs.value = snapshotLogLines()
            lastRevision = revision
        }
        // The loop ends only by cancellation, which the delay honours.
        delay(500L)
    }
}
