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
 * Each received offset launches its own child animation and does not wait for it; tryReceive takes
 * at most one more queued value per pass.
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
        launch(block = animateToLatest(latest, animatable, primaryState, secondaryState))
    }
}

fun loadAppIcon(context: Context, app: AppEntry): suspend CoroutineScope.() -> Bitmap = {
    AppIcons.semaphore.withPermit {
        // Cancellation is checked after the permit is acquired, so a cancelled caller does no
        // drawing.
        currentCoroutineContext().ensureActive()
        val size = context.resources
            .getDimensionPixelSize(android.R.dimen.app_icon_size)
            .coerceAtLeast(1)
        // The generation is part of the key, so bumping it makes older entries unreachable.
        val key = IconCacheKey(AppIcons.generation.get(), app.id, size)
        AppIcons.bitmaps.get(key) ?: run {
            var drawable: Drawable = runCatching {
                AppIcons.loadIcon(context.packageManager, app)
            }.getOrElse {
                // mutate() keeps changes to this copy away from other users of the shared default
                // icon.
                context.packageManager.defaultActivityIcon.mutate()
            }
            if (drawable !is AdaptiveIconDrawable) {
                // If wrapping gives null, the legacy drawable is drawn as it is.
                drawable = wrapLegacyIcon(drawable, size) ?: drawable
            }
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, size, size)
            drawable.draw(Canvas(bitmap))
            // A cancellation during drawing throws here, so the bitmap is neither cached nor
            // returned.
            currentCoroutineContext().ensureActive()
            // Only cache when the generation did not change while drawing.
            if (key.generation == AppIcons.generation.get()) {
                AppIcons.bitmaps.put(key, bitmap)
            }
            bitmap
        }
    }
}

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

fun runWhileLifecycleAtLeast(
    lifecycle: Lifecycle,
    state: Lifecycle.State,
    parentScope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit,
): suspend CoroutineScope.() -> Unit = {
    if (lifecycle.currentState !== Lifecycle.State.DESTROYED) {
        val launchedJob = Ref.ObjectRef<Job?>()
        val observer = Ref.ObjectRef<LifecycleEventObserver?>()
        try {
            // Suspends until the observer resumes the continuation.
            suspendCancellableCoroutine<Unit> { continuation ->
                val startWorkEvent = Lifecycle.Event.upTo(state)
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
            // Runs on cancellation too, stopping the launched work and detaching the observer.
            launchedJob.element?.cancel()
            observer.element?.let { lifecycle.removeObserver(it) }
        }
    }
}
