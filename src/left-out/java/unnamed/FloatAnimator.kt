/*
 * Settles a fling for a ScrollAdapter: animate and animateValue run a FlingBlock on dispatcher and
 * reduce its AnimationOutcome to a float, while animateToTarget chooses a decay task with
 * animationSpec or an animation task with easing. Equality and hashing use easing, animationSpec
 * and spring.
 */
package unnamed

import java.lang.invoke.VarHandle
import kotlin.math.abs

class FloatAnimator : FlingHandler {

    @JvmField var animationSpec: DecaySpec? = null

    @JvmField var easing: SnapSpec? = null

    @JvmField var dispatcher: MotionContext? = null

    @JvmField var spring: LayoutInfoProvider? = null

    override suspend fun animate(ts: FlingScrollAdapter, initialValue: Float): Any? {
        return animateValue(ts, initialValue, CurveTable.noOp)
    }

    suspend fun animateOnDispatcher(ds: ScrollAdapter, target: Float, listener: (Any?) -> Any?): AnimationOutcome {
        // Suspends until the block finishes on dispatcher; the listener is then invoked once more
        // with 0.0f.
        val result = Lists.runOn(this.dispatcher, FlingBlock(this, target, listener, ds, null)) as AnimationOutcome
        listener.invoke(0.0f)
        return result
    }

    suspend fun animateValue(ds: ScrollAdapter, target: Float, listener: (Any?) -> Any?): Float {
        val result = animateOnDispatcher(ds, target, listener)
        val value = result.remaining.toFloat()
        val velocity = result.state
        // Returns the state's current value only while remaining is nonzero; a zero remaining
        // yields 0.0f whatever that state holds.
        return if (value != 0.0f) {
            (velocity.currentValue() as Number).toFloat()
        } else {
            0.0f
        }
    }

    suspend fun animateToTarget(
        ds: ScrollAdapter,
        velocity: Float,
        target: Float,
        az: SettleCallback
    ): AnimState {
        // A zero velocity or target skips both tasks and returns a new state from SpringSpecs.
        if ((abs(velocity) == 0.0f) || (abs(target) == 0.0f)) {
            return SpringSpecs.initialState(velocity, target, 28)
        }
        val spec = this.animationSpec
        val vectorInit = spec!!.animation
        val converter = TimeProvider(0)
        converter.source = vectorInit
        VarHandle.storeStoreFence()
        val threshold = converter.compute(VectorValue(0.0f), VectorValue(target)) as VectorValue
        val value = threshold.value
        // E.g. a converted value of 3 against velocity 10 fails this test and uses easing below,
        // while 12 against 10 uses the decay task; animationSpec must be non-null by this point.
        if (kotlin.math.abs(value) >= kotlin.math.abs(velocity)) {
            val ease = DecayTask(7, false).also {
                it.spec = spec
                VarHandle.storeStoreFence()
            }
            return (ease.settle(ds, velocity, target, az) as AnimationOutcome).state
        }
        val ease = AnimationTask(4).also {
            it.spec = this.easing
            VarHandle.storeStoreFence()
        }
        return (ease.settle(ds, velocity, target, az) as AnimationOutcome).state
    }

    override fun equals(other: Any?): Boolean {
        if (other is FloatAnimator) {
            return other.easing == this.easing &&
                other.animationSpec == this.animationSpec &&
                other.spring === this.spring
        }
        return false
    }

    /**
     * Throws unless easing, animationSpec and spring are all set.
     */
    override fun hashCode(): Int {
        return (((this.easing!!.hashCode() * 31) + this.animationSpec!!.hashCode()) * 31) +
            this.spring!!.hashCode()
    }
}
