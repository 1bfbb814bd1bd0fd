/*
 * Updates frameClock.time from Compose frame callbacks, at most once per 60 Hz interval, until the
 * scope is cancelled.
 */
package unnamed

import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class FrameTimerJob(private val frameClock: FrameClock) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // One frame at 60 Hz
        val frameTimeNanos = 16666666L
        val startTimeNanos = withFrameNanos { it }
        var prevTimeNanos = startTimeNanos
        var frameTime: Long
        while (scope.isActive) {
            frameTime = withFrameNanos { it }
            // Frames less than 16.67 ms after the last update are skipped; at 120 Hz, roughly
            // every other frame updates.
            if (frameTime - prevTimeNanos < frameTimeNanos) continue

            // The value is elapsed seconds plus the offset; for example, 0.5 s after start with
            // offset 2 gives 2.5.
            this.frameClock.time = (frameTime - startTimeNanos) / 1E9f + this.frameClock.offset
            tg.G(frameClock)
            prevTimeNanos = frameTime
        }

    }
}
