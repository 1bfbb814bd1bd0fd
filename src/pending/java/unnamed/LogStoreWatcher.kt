package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.velmelia.monoicon.logging.LogStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

fun watchLogStore(logs: MutableState<Any?>): suspend CoroutineScope.() -> Unit = {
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

fun animateToTarget(
    animatable: Animatable<Offset, AnimationVector2D>,
    target: Offset,
): suspend CoroutineScope.() -> Unit = {
    animatable.animateTo(target, MotionSpecs.offsetSpec)
}

fun copySelectionOnPress(selection: SelectionState): suspend (Offset) -> Unit = {
    val current = selection.currentSelection()
    if (current != null) {
        val (text, range) = current
        val clipboard = selection.clipboard
        if (clipboard != null) {
            // Nothing is copied for empty text or a collapsed range.
            if (!(text.isEmpty() || range.collapsed)) {
                val request = ClipRequest(range, null, clipboard, text)
                withContext(clipboard.context, clipWriter(clipboard, request))
            }
        }
    }
}
