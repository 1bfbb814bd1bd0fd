/*
 * Sizes and draws a painter inside a layout node. Measurement and all four intrinsic queries route
 * constraints through computeConstraints. When sizeToIntrinsics is set and the painter reports a
 * size, that method fits the size into the incoming bounds using sizeCalculator and iz0.H. Drawing
 * repeats this fitting against the draw area, aligns the result with alignment, shifts the canvas,
 * draws the painter with alpha and colorFilter, and undoes the shift. Sizes travel packed in a
 * long, with width float bits in the high 32 and height in the low 32.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class PainterModifier extends l21 implements qq0, w10 {
   public yf1 painter;
   public boolean sizeToIntrinsics;
   public m3 alignment;
   public bs sizeCalculator;
   public float alpha;
   public gg colorFilter;

   // 9205357640488583168L marks an unspecified packed size.
   public static boolean isWidthFinite(long size) {
      // Masking off the sign bit and comparing with 2139095040, the bit pattern of positive
      // infinity, rejects both infinities and NaN; isHeightFinite applies the same test to the low
      // half.
      return !xx1.b(size, 9205357640488583168L)
            && (Float.floatToRawIntBits(Float.intBitsToFloat((int)(size >> 32))) & 0x7fffffff) < 2139095040;
   }

   public static boolean isHeightFinite(long size) {
      return !xx1.b(size, 9205357640488583168L)
            && (Float.floatToRawIntBits(Float.intBitsToFloat((int)(size & 4294967295L))) & 0x7fffffff) < 2139095040;
   }

   @Override
   public final int N(ez0 scope, r01 measurable, int width) {
      // Without an intrinsic size the child's answer passes through. With one, the result is at
      // least what nr.j reads from the adjusted constraints, e.g. max(48, 30) = 48.
      if (this.hasIntrinsicSize()) {
         long constraints = this.computeConstraints(or.b(0, width, 0, 0, 13));
         int childSize = measurable.w0(width);
         return Math.max(nr.j(constraints), childSize);
      } else {
         return measurable.w0(width);
      }
   }

   @Override
   public final int g(ez0 scope, r01 measurable, int height) {
      // Follows the same pattern as N for the height-based query; g0 below differs only in calling
      // l0.
      if (this.hasIntrinsicSize()) {
         long constraints = this.computeConstraints(or.b(0, 0, 0, height, 7));
         int childSize = measurable.v0(height);
         return Math.max(nr.k(constraints), childSize);
      } else {
         return measurable.v0(height);
      }
   }

   @Override
   public final int g0(ez0 scope, r01 measurable, int height) {
      if (this.hasIntrinsicSize()) {
         long constraints = this.computeConstraints(or.b(0, 0, 0, height, 7));
         int childSize = measurable.l0(height);
         return Math.max(nr.k(constraints), childSize);
      } else {
         return measurable.l0(height);
      }
   }

   @Override
   public final x01 e(y01 scope, r01 measurable, long constraints) {
      // The child is measured once with the adjusted constraints, and this node takes exactly the
      // child's width and height. PlaceCallback receives the placeable before the callback is
      // handed to A0.
      oi1 placeable = measurable.e(this.computeConstraints(constraints));
      int width = placeable.d;
      int height = placeable.e;
      PlaceCallback callback = new PlaceCallback((byte)6);
      callback.target = placeable;
      VarHandle.storeStoreFence();
      return scope.A0(width, height, n40.d, callback);
   }

   @Override
   public final int q(ez0 scope, r01 measurable, int width) {
      if (this.hasIntrinsicSize()) {
         long constraints = this.computeConstraints(or.b(0, width, 0, 0, 13));
         int childSize = measurable.g(width);
         return Math.max(nr.j(constraints), childSize);
      } else {
         return measurable.g(width);
      }
   }

   @Override
   public final boolean a1() {
      return false;
   }

   @Override
   public final void b0(ar0 scope) {
      pj context = scope.d;
      long intrinsicSize = this.painter.d();
      // Each axis separately falls back to the draw area's size when the painter's size on that
      // axis is not finite. For example, a painter size of (24, infinite) in a 100 by 50 area
      // gives a source of 24 by 50.
      float width = isWidthFinite(intrinsicSize) ? Float.intBitsToFloat((int)(intrinsicSize >> 32)) : Float.intBitsToFloat((int)(context.a() >> 32));
      float height = isHeightFinite(intrinsicSize) ? Float.intBitsToFloat((int)(intrinsicSize & 4294967295L)) : Float.intBitsToFloat((int)(context.a() & 4294967295L));
      long srcSize = (long)Float.floatToRawIntBits(width) << 32 | (long)Float.floatToRawIntBits(height) & 4294967295L;
      long scaledSize;
      // A zero-width or zero-height area skips sizeCalculator and draws at packed size 0L, which
      // is 0.0 on both axes.
      if (Float.intBitsToFloat((int)(context.a() >> 32)) == 0.0F || Float.intBitsToFloat((int)(context.a() & 4294967295L)) == 0.0F) {
         scaledSize = 0L;
      } else {
         scaledSize = iz0.H(srcSize, this.sizeCalculator.j(srcSize, context.a()));
      }

      // Both sizes are rounded and packed as integer pairs before aligning.
      long offset = this.alignment.a(
            (long)Math.round(Float.intBitsToFloat((int)(scaledSize >> 32))) << 32 | (long)Math.round(Float.intBitsToFloat((int)(scaledSize & 4294967295L))) & 4294967295L,
            (long)Math.round(Float.intBitsToFloat((int)(context.a() >> 32))) << 32 | (long)Math.round(Float.intBitsToFloat((int)(context.a() & 4294967295L))) & 4294967295L,
            scope.getLayoutDirection());
      // The offset is unpacked as two ints, x in the high half and y in the low half, before the
      // float translation.
      float translateX = (int)(offset >> 32);
      float translateY = (int)(offset & 4294967295L);
      ((gg2)context.e.a).F(translateX, translateY);

      // finally undoes the translation even if the painter throws, so later drawing is not left
      // shifted; scope.b() runs after that.
      try {
         this.painter.c(scope, scaledSize, this.alpha, this.colorFilter);
      } finally {
         ((gg2)context.e.a).F(-translateX, -translateY);
      }

      scope.b();
   }

   @Override
   public final String toString() {
      yf1 painter = this.painter;
      boolean sizeToIntrinsics = this.sizeToIntrinsics;
      m3 alignment = this.alignment;
      float alpha = this.alpha;
      gg colorFilter = this.colorFilter;
      StringBuilder builder = new StringBuilder("PainterModifier(painter=");
      builder.append(painter);
      builder.append(", sizeToIntrinsics=");
      builder.append(sizeToIntrinsics);
      builder.append(", alignment=");
      builder.append(alignment);
      builder.append(", alpha=");
      builder.append(alpha);
      builder.append(", colorFilter=");
      builder.append(colorFilter);
      builder.append(")");
      return builder.toString();
   }

   public final boolean hasIntrinsicSize() {
      // A size with only one infinite axis still counts as intrinsic; only the exact unspecified
      // marker disables it.
      return this.sizeToIntrinsics && this.painter.d() != 9205357640488583168L;
   }

   public final long computeConstraints(long constraints) {
      boolean bounded = nr.e(constraints) && nr.d(constraints);
      boolean fixed = nr.g(constraints) && nr.f(constraints);
      // By operator precedence this reads as (no intrinsic size and bounded) or fixed, so fixed
      // constraints return early even when the painter has an intrinsic size.
      if (!this.hasIntrinsicSize() && bounded || fixed) {
         return nr.b(constraints, nr.i(constraints), 0, nr.h(constraints), 0, 10);
      }

      long intrinsicSize = this.painter.d();
      // A painter axis that is not finite borrows the constraint value from nr.k or nr.j instead.
      int intrinsicWidth = isWidthFinite(intrinsicSize) ? Math.round(Float.intBitsToFloat((int)(intrinsicSize >> 32))) : nr.k(constraints);
      int intrinsicHeight = isHeightFinite(intrinsicSize) ? Math.round(Float.intBitsToFloat((int)(intrinsicSize & 4294967295L))) : nr.j(constraints);
      // The candidate is clamped with or.g and or.f, then packed as the float bits of the two
      // ints.
      int constrainedWidth = or.g(intrinsicWidth, constraints);
      int constrainedHeight = or.f(intrinsicHeight, constraints);
      long widthBits = Float.floatToRawIntBits(constrainedWidth);
      long size = Float.floatToRawIntBits(constrainedHeight) & 4294967295L | widthBits << 32;
      // With an intrinsic size, the clamped size is refitted as in b0: finite painter axes replace
      // the clamped ones, and a zero axis collapses the result to 0L.
      if (this.hasIntrinsicSize()) {
         float width = !isWidthFinite(this.painter.d()) ? Float.intBitsToFloat((int)(size >> 32)) : Float.intBitsToFloat((int)(this.painter.d() >> 32));
         float height = !isHeightFinite(this.painter.d()) ? Float.intBitsToFloat((int)(size & 4294967295L)) : Float.intBitsToFloat((int)(this.painter.d() & 4294967295L));
         long srcSize = (long)Float.floatToRawIntBits(width) << 32 | (long)Float.floatToRawIntBits(height) & 4294967295L;
         if (Float.intBitsToFloat((int)(size >> 32)) == 0.0F || Float.intBitsToFloat((int)(size & 4294967295L)) == 0.0F) {
            size = 0L;
         } else {
            size = iz0.H(srcSize, this.sizeCalculator.j(srcSize, size));
         }
      }

      // The fitted size is rounded and clamped again with or.g and or.f before nr.b rebuilds the
      // constraints.
      return nr.b(constraints, or.g(Math.round(Float.intBitsToFloat((int)(size >> 32))), constraints), 0,
            or.f(Math.round(Float.intBitsToFloat((int)(size & 4294967295L))), constraints), 0, 10);
   }
}
