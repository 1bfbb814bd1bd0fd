/*
 * Implements a Compose overscroll effect that keeps, per axis, a raw offset clamped to ±range and
 * a displayed stretch derived from that offset by an easing curve. Drags go through applyToScroll,
 * which first releases any stretch the drag opposes, then lets the content scroll and turns
 * whatever the content did not take into more stretch. Flings go through applyToFling, which damps
 * or absorbs the velocity and hands the stretch to jobs made by springFactory. moveX/moveY turn
 * raw offset into displayed stretch, and setVelocityX/Y notify listener only when the rounded
 * value changes. Both entry points end with updateOverscrollState, which syncs an external active
 * flag with isInProgress.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.sign

/**
 * Overscroll effect that stretches content along an eased curve and lets
 * [springFactory] animate it back.
 */
@OptIn(ExperimentalFoundationApi::class)
@Stable
class FlingController : OverscrollEffect {

    // Displayed stretch per axis; the snapped copies are rounded and only
    // notify [listener] when they change.
    var snappedX = 0f
    var velocityX = 0f
    var snappedY = 0f
    var velocityY = 0f
    var listener: StateListener? = null

    // Raw (un-eased) stretch per axis and the maximum stretch it is clamped to
    var offsetX = 0f
    var offsetY = 0f
    /**
     * A range of 0 makes moveX and moveY return without change, so no stretch builds on that axis.
     */
    var rangeY = 0f
    var rangeX = 0f
    var animationX: AnimatableFloat? = null
    var animationY: AnimatableFloat? = null
    var springX: TaskJob? = null
    var springY: TaskJob? = null
    var springFactory: SpringFactory? = null
    /**
     * Its getState result is discarded; it is called at the start of every user drag step and
     * every fling.
     */
    var preListener: StateListener? = null
    var stateListener: StateListener? = null
    /**
     * Must be assigned before effectModifier is read, or the lateinit access throws.
     */
    lateinit var state: FlingState

    override val effectModifier: Modifier
        get() = state

    /**
     * True while either displayed stretch exceeds one pixel, so values in [-1, 1] count as
     * settled.
     */
    override val isInProgress: Boolean
        get() = abs(velocityX) > 1f || abs(velocityY) > 1f

    override fun applyToScroll(
        delta: Offset,
        source: NestedScrollSource,
        performScroll: (Offset) -> Offset
    ): Offset {
        // Only user drags build new stretch; other sources just let the content scroll and, when
        // no spring runs on an axis, shrink an existing stretch through stretchX/stretchY.
        if (source == NestedScrollSource.UserInput) {
            preListener?.getState()

            // A drag interrupts running springs; their current stretch becomes the raw offset
            if (delta.y != 0f) {
                if (springY?.isRunning() == true) {
                    offsetY = sign(velocityY) * offsetForOverscroll(velocityY, rangeY)
                }
                springY?.cancel(null)
            }
            if (delta.x != 0f) {
                if (springX?.isRunning() == true) {
                    offsetX = sign(velocityX) * offsetForOverscroll(velocityX, rangeX)
                }
                springX?.cancel(null)
            }

            // Scrolling against an existing stretch first releases it
            var remainingY = delta.y
            var consumedY = 0f
            // Example: offsetY 30 and delta.y -50 take the first branch, so consumedY is -30, the
            // stretch resets and -20 goes on to the content; with delta.y -10 the stretch shrinks
            // to 20 and nothing reaches the content.
            if (abs(velocityY) > 1f && delta.y != 0f && sign(delta.y) != sign(offsetY)) {
                if (abs(offsetY) <= abs(delta.y)) {
                    consumedY = -offsetY
                    setVelocityY(0f)
                    offsetY = 0f
                    remainingY = delta.y - consumedY
                } else {
                    moveY(delta.y)
                    consumedY = delta.y
                    remainingY = 0f
                }
            }

            var remainingX = delta.x
            var consumedX = 0f
            if (abs(velocityX) > 1f && delta.x != 0f && sign(delta.x) != sign(offsetX)) {
                if (abs(offsetX) <= abs(delta.x)) {
                    consumedX = -offsetX
                    setVelocityX(0f)
                    offsetX = 0f
                    remainingX = delta.x - consumedX
                } else {
                    moveX(delta.x)
                    consumedX = delta.x
                    remainingX = 0f
                }
            }

            val remaining = Offset(remainingX, remainingY)
            val consumed = performScroll(remaining)
            val leftover = remaining - consumed
            stretchY(consumed.y)
            stretchX(consumed.x)
            if (leftover.y != 0f) moveY(leftover.y)
            if (leftover.x != 0f) moveX(leftover.x)

            updateOverscrollState()
            // The sum always equals delta, so a user drag is reported as fully consumed.
            return Offset(
                consumed.x + consumedX + leftover.x,
                consumed.y + consumedY + leftover.y
            )
        }

        val consumed = performScroll(delta)
        // Non-user scrolls leave an axis alone while its spring runs.
        if (springY?.isRunning() != true) stretchY(consumed.y)
        if (springX?.isRunning() != true) stretchX(consumed.x)
        updateOverscrollState()
        return consumed
    }

    override suspend fun applyToFling(
        velocity: Velocity,
        performFling: suspend (Velocity) -> Velocity
    ) {
        // Both flags read the displayed stretch before the springs are cancelled; shouldCancel
        // covers Y and shouldConsume covers X.
        val shouldCancel = abs(velocityY) > 1f
        val shouldConsume = abs(velocityX) > 1f

        preListener?.getState()
        springY?.cancel(null)
        springX?.cancel(null)

        // While stretched, a fling toward the stretch is absorbed and one away
        // from it is damped before it reaches the content.
        var momentumFlingAnim: Velocity
        if (shouldCancel && velocity.y != 0f) {
            if (sign(velocity.y) == sign(velocityY)) {
                startSpringY(velocity.y)
                momentumFlingAnim = Velocity(velocity.x, 0f)
            } else {
                startSpringY(velocity.y)
                // Example: a vertical fling of 2133.33 against the stretch reaches the content as
                // 1000.
                momentumFlingAnim = Velocity(velocity.x, velocity.y / 2.13333f)
            }
        } else {
            momentumFlingAnim = velocity
        }

        if (shouldConsume && velocity.x != 0f) {
            if (sign(velocity.x) == sign(velocityX)) {
                startSpringX(velocity.x)
                momentumFlingAnim = Velocity(0f, momentumFlingAnim.y)
            } else {
                startSpringX(velocity.x)
                momentumFlingAnim = Velocity(velocity.x / 2.13333f, momentumFlingAnim.y)
            }
        }

        val left = momentumFlingAnim - performFling(momentumFlingAnim)
        // left is the velocity minus what performFling returns; a nonzero remainder, or an axis
        // not handled above, starts a spring with the remainder divided by 1.53333 (1533.33
        // becomes 1000), replacing any spring started above because startSpringY/X cancel the
        // previous job.
        if (left.y != 0f || !(shouldCancel && velocity.y != 0f)) startSpringY(left.y / 1.53333f)
        if (left.x != 0f || !(shouldConsume && velocity.x != 0f)) startSpringX(left.x / 1.53333f)
        updateOverscrollState()
    }

    fun moveX(force: Float) {
        if (force == 0f) return
        val range = rangeX
        if (range == 0f) return
        offsetX += force
        offsetX = offsetX.coerceIn(-range, range)
        // Example with rangeX 100 and offsetX 50: t is 0.5 and the curve gives 0.5 - 0.25 + 0.0417
        // = 0.2917, so the displayed stretch is 29.17; at t = 1 it peaks at a third of the range,
        // where its slope (1 - t)^2 falls to zero.
        val overscrollX = min(abs(offsetX) / rangeX, 1f)
        // Eased stretch: (t - t^2 + t^3 / 3) of the range
        val t = max(0f, min(overscrollX, 1f)).toDouble()
        val impact = t - t.pow(2.0)
        setVelocityX(sign(offsetX) * ((t.pow(3.0) / 3.0 + impact) * rangeX).toFloat())
    }

    /**
     * Same easing as moveX, applied to the vertical offset and range.
     */
    fun moveY(force: Float) {
        if (force == 0f) return
        val range = rangeY
        if (range == 0f) return
        offsetY += force
        offsetY = offsetY.coerceIn(-range, range)
        val overscrollY = min(abs(offsetY) / rangeY, 1f)
        // Eased stretch: (t - t^2 + t^3 / 3) of the range
        val t = max(0f, min(overscrollY, 1f)).toDouble()
        val impact = t - t.pow(2.0)
        setVelocityY(sign(offsetY) * ((t.pow(3.0) / 3.0 + impact) * rangeY).toFloat())
    }

    fun setVelocityX(v: Float) {
        // Repeated values exit early, and 29.17 followed by 29.4 both round to 29, so listener
        // fires only for the first.
        if (velocityX == v) return
        velocityX = v
        // Only fire listener when snapped value changes integer
        val s = round(v)
        if (s != snappedX) {
            snappedX = s
            listener?.getState()
        }
    }

    fun setVelocityY(v: Float) {
        if (velocityY == v) return
        velocityY = v
        val s = round(v)
        if (s != snappedY) {
            snappedY = s
            listener?.getState()
        }
    }

    fun startSpringX(springVelocity: Float) {
        // With at most one pixel of stretch and no velocity, the axis is zeroed at once instead of
        // starting a spring.
        if (abs(velocityX) <= 1f && springVelocity == 0f) {
            setVelocityX(0f); offsetX = 0f
            return
        }
        springX?.cancel(null)
        // The X spring passes 0 as the last SpringRequest argument and startSpringY passes 1; a
        // null springFactory leaves springX null.
        springX = springFactory?.invoke(SpringRequest(this, springVelocity, null, 0))
    }

    fun startSpringY(stretch: Float) {
        if (abs(velocityY) <= 1f && stretch == 0f) {
            setVelocityY(0f); offsetY = 0f
            return
        }
        springY?.cancel(null)
        springY = springFactory?.invoke(SpringRequest(this, stretch, null, 1))
    }

    fun stretchX(stretchForce: Float) {
        // Content scrolling in the stretch's direction eats into it: offsetX 40 and force 10 give
        // moveX(-10) and an offset of 30, a force of 40 or more zeroes it, and an opposite-signed
        // force is ignored.
        if (abs(velocityX) <= 1f || stretchForce == 0f) return
        // A zero raw offset with visible stretch is first rebuilt from the displayed value.
        if (offsetX == 0f) offsetX = sign(velocityX) * offsetForOverscroll(velocityX, rangeX)
        if (sign(stretchForce) == sign(offsetX)) {
            if (abs(offsetX) <= abs(stretchForce)) {
                setVelocityX(0f); offsetX = 0f
            } else {
                moveX(-stretchForce)
            }
        }
    }

    /**
     * Vertical counterpart of stretchX, working on offsetY, velocityY and rangeY.
     */
    fun stretchY(stretchForce: Float) {
        if (abs(velocityY) <= 1f || stretchForce == 0f) return
        if (offsetY == 0f) offsetY = sign(velocityY) * offsetForOverscroll(velocityY, rangeY)
        if (sign(stretchForce) == sign(offsetY)) {
            if (abs(offsetY) <= abs(stretchForce)) {
                setVelocityY(0f); offsetY = 0f
            } else {
                moveY(-stretchForce)
            }
        }
    }

    fun updateOverscrollState() {
        val sl = stateListener ?: return
        // Returns when there is no listener or its state is null; any other state must be a
        // ColorState for the cast to succeed.
        val cc = sl.getState() as ColorState? ?: return
        val isMoving = isInProgress
        // The flag is written only when it differs from isInProgress.
        if (cc.isActive() != isMoving) {
            cc.setActive(isMoving)
        }
    }
}
