// Library parts of LogStoreWatcher.kt (src/main/java/unnamed/LogStoreWatcher.kt), moved here
// unchanged: animateToTarget, Compose animation's Animatable offset animation (Animatable.animateTo
// with a spring spec) under the renamed MotionSpecs, and copySelectionOnPress, Compose foundation's
// SelectionManager copy-to-clipboard lambda (SelectionState, ClipRequest, clipWriter, defined
// nowhere in the first commit). The real Compose libraries run both. watchLogStore, the logs page's
// refresh loop, is in the build.
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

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
