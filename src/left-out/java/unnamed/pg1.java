/*
 * Measures a child under constraints built by or.a. When a size is stored (the state's value times
 * r, rounded), it replaces the bounds taken from nr.j and nr.h. The child's own size is reported,
 * and a g4 block places it.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class pg1 extends l21 implements qq0 {
   public float r;
   public jg1 s;

   @Override
   public final x01 e(y01 scope, r01 measurable, long constraints) {
      f12 state = this.s;
      int size;
      if (state != null && ((Number) state.getValue()).intValue() != Integer.MAX_VALUE) {
         // For example, a value of 200 with r 0.5 gives 100, which is used as both the third and
         // fourth or.a arguments.
         size = Math.round(((Number) state.getValue()).floatValue() * this.r);
      } else {
         size = Integer.MAX_VALUE;
      }

      int lower = nr.k(constraints);
      int bounded = size != Integer.MAX_VALUE ? size : nr.j(constraints);
      oi1 placeable = measurable.e(or.a(lower, nr.i(constraints), bounded,
            size == Integer.MAX_VALUE ? nr.h(constraints) : size));
      int width = placeable.d;
      int height = placeable.e;
      g4 placement = new g4((byte) 7);
      placement.e = placeable;
      VarHandle.storeStoreFence();
      return scope.A0(width, height, n40.d, placement);
   }
}
