/*
 * Holds the state of one animated value: a current value wrapped by iz0.w, a velocity kept as an
 * la vector, the last frame time, the finish time and a running flag. The converter links the two
 * forms. Its a function builds a vector from a value, and its b function turns the stored vector
 * back into an object each time getVelocity is called. toString reads the value and the velocity
 * through those same paths.
 */
package unnamed;

public final class AnimationState implements f12 {
   public final ed2 converter;
   public final mg1 value;
   public la velocityVector;
   public long lastFrameTimeNanos;
   public long finishedTimeNanos;
   public boolean isRunning;

   /**
    * A given velocity vector is passed through uj2.n. Without one, a vector is built from the
    * initial value by converter.a, and d() is then called on it, so the vector has the same form
    * as the value.
    */
   public AnimationState(ed2 converter, Object initialValue, la initialVelocityVector, long lastFrameTimeNanos, long finishedTimeNanos, boolean isRunning) {
      this.converter = converter;
      this.value = iz0.w(initialValue);
      la velocity;
      if (initialVelocityVector != null) {
         velocity = uj2.n(initialVelocityVector);
      } else {
         velocity = (la)converter.a.i(initialValue);
         velocity.d();
      }

      this.velocityVector = velocity;
      this.lastFrameTimeNanos = lastFrameTimeNanos;
      this.finishedTimeNanos = finishedTimeNanos;
      this.isRunning = isRunning;
   }

   /**
    * Bit 4 of defaultsMask discards the passed velocity, so the main constructor derives one from
    * the value. For example, a mask of 4 ignores initialVelocityVector and a mask of 0 keeps it.
    * Both times start at Long.MIN_VALUE and the state starts not running.
    */
   public AnimationState(ed2 converter, Object initialValue, la initialVelocityVector, int defaultsMask) {
      this(converter, initialValue, (defaultsMask & 4) != 0 ? null : initialVelocityVector, Long.MIN_VALUE, Long.MIN_VALUE, false);
   }

   /**
    * A new object is converted from the stored vector on every call, and nothing is cached.
    */
   public final Object getVelocity() {
      return this.converter.b.i(this.velocityVector);
   }

   @Override
   public final Object getValue() {
      return this.value.getValue();
   }

   @Override
   public final String toString() {
      Object value = this.value.getValue();
      Object velocity = this.getVelocity();
      boolean isRunning = this.isRunning;
      long lastFrameTimeNanos = this.lastFrameTimeNanos;
      long finishedTimeNanos = this.finishedTimeNanos;
      return "AnimationState(value=" + value + ", velocity=" + velocity + ", isRunning=" + isRunning + ", lastFrameTimeNanos=" + lastFrameTimeNanos + ", finishedTimeNanos=" + finishedTimeNanos + ')';
   }
}
