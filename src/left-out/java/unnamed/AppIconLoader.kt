// Parts of src/main/java/unnamed/AppIconLoader.kt, moved here unchanged: followOffsets (an
// animation step that follows a channel of offsets) and runWhileLifecycleAtLeast (the body of
// androidx.lifecycle's repeatOnLifecycle), library code; and observeStateStore, an app part whose
// StateStore, stateLoader and updateHandler the first commit does not hold (nothing calls it).
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.Drawable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withPermit

/**
 * The returned block reads offsets until the channel is closed; tryReceive takes at most one more
 * queued value without suspending, so of two back-to-back offsets only the second is used.
 */
fun followOffsets(
    offsets: ReceiveChannel<Offset>,
    animatable: Animatable<Offset, AnimationVector2D>,
    primaryState: MutableState<Any?>,
    secondaryState: MutableState<Any?>,
): suspend CoroutineScope.() -> Unit = {
    for (offset in offsets) {
        // Skip anything already queued and act on the newest value.
        val latest = offsets.tryReceive().getOrNull() ?: offset
        // Each chosen offset is launched as a child of the receiving scope, so the loop goes back
        // to the channel without waiting for that animation to finish.
        launch(block = animateToLatest(latest, animatable, primaryState, secondaryState))
    }
}

/**
 * Sets both states from StateStore first, starts stateLoader in a child coroutine, then collects
 * StateStore.updates with collectLatest, which cancels the running handler call when a newer value
 * arrives; the error call runs only if that collection returns.
 */
fun observeStateStore(
    primaryState: MutableState<Any?>,
    secondaryState: MutableState<Any?>,
    context: Context,
    contextState: MutableState<Any?>,
    updateState: MutableState<Any?>,
): suspend CoroutineScope.() -> Unit = {
    primaryState.value = StateStore.loadPrimary()
    secondaryState.value = StateStore.loadSecondary()
    launch(block = stateLoader(context, contextState))
    StateStore.updates.collectLatest(updateHandler(updateState))
    error("SharedFlow never completes, this call should never return.")
}

/**
 * If the lifecycle is already DESTROYED the block returns at once, with nothing observed or
 * launched.
 */
fun runWhileLifecycleAtLeast(
    lifecycle: Lifecycle,
    state: Lifecycle.State,
    parentScope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit,
): suspend CoroutineScope.() -> Unit = {
    if (lifecycle.currentState !== Lifecycle.State.DESTROYED) {
        // Ref holders let the finally block reach the job and observer that may be set inside the
        // suspend callback.
        val launchedJob = Ref.ObjectRef<Job?>()
        val observer = Ref.ObjectRef<LifecycleEventObserver?>()
        try {
            // Suspends until the observer resumes the continuation.
            suspendCancellableCoroutine<Unit> { continuation ->
                val startWorkEvent = Lifecycle.Event.upTo(state)
                // For a RESUMED target, upTo gives ON_RESUME and downFrom gives ON_PAUSE; both go
                // to the observer.
                val cancelWorkEvent = Lifecycle.Event.downFrom(state)
                val mutex = Mutex()
                val workObserver = LifecycleWorkObserver(
                    startWorkEvent,
                    launchedJob,
                    parentScope,
                    cancelWorkEvent,
                    continuation,
                    mutex,
                    block,
                )
                observer.element = workObserver
                lifecycle.addObserver(workObserver)
            }
        } finally {
            // Runs on both normal resumption and cancellation, so any launched job is cancelled
            // and the observer removed either way.
            launchedJob.element?.cancel()
            observer.element?.let { lifecycle.removeObserver(it) }
        }
    }
}
