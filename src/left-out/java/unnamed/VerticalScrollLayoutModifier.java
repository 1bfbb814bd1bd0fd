/*
 * Measures a child, caps its reported height to the incoming constraints, and hands the child and
 * this modifier to a qm1 placement block. All four fields take part in equals, hashCode and
 * toString.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class VerticalScrollLayoutModifier implements oq0 {
   public y62 scrollerPosition;
   public int cursorOffset;
   public gc2 transformedText;
   public ia0 textLayoutResultProvider;

   @Override
   public final x01 e(y01 scope, r01 measurable, long constraints) {
      // The child is measured against constraints rebuilt by nr.b with Integer.MAX_VALUE among its
      // arguments. The reported height is then capped by nr.h of the original constraints: a child
      // 900 tall under a limit of 400 reports 400.
      oi1 placeable = measurable.e(nr.b(constraints, 0, 0, 0, Integer.MAX_VALUE, 7));
      int height = Math.min(placeable.e, nr.h(constraints));
      int width = placeable.d;
      // The placement holds this modifier, the placeable and the capped height. The fence orders
      // these writes before the block is handed to A0.
      qm1 placement = new qm1((byte) 2);
      placement.f = this;
      placement.g = placeable;
      placement.e = height;
      VarHandle.storeStoreFence();
      return scope.A0(width, height, n40.d, placement);
   }

   @Override
   public final boolean equals(Object o) {
      if (this != o) {
         if (o instanceof VerticalScrollLayoutModifier) {
            VerticalScrollLayoutModifier other = (VerticalScrollLayoutModifier) o;
            // scrollerPosition matches only when it is the same instance. transformedText is
            // compared with equals, and the provider is compared through cm0.e.
            if (this.scrollerPosition != other.scrollerPosition) {
               return false;
            }

            if (this.cursorOffset == other.cursorOffset
                  && this.transformedText.equals(other.transformedText)
                  && cm0.e(this.textLayoutResultProvider, other.textLayoutResultProvider)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Each field equals compares is folded in with a multiplier of 31.
      int hash = this.scrollerPosition.hashCode() * 31;
      int combined = p4.c(this.cursorOffset, hash, 31);
      int withText = (this.transformedText.hashCode() + combined) * 31;
      return this.textLayoutResultProvider.hashCode() + withText;
   }

   @Override
   public final String toString() {
      y62 position = this.scrollerPosition;
      int offset = this.cursorOffset;
      gc2 text = this.transformedText;
      ia0 provider = this.textLayoutResultProvider;
      StringBuilder builder = new StringBuilder();
      builder.append("VerticalScrollLayoutModifier(scrollerPosition=");
      builder.append(position);
      builder.append(", cursorOffset=");
      builder.append(offset);
      builder.append(", transformedText=");
      builder.append(text);
      builder.append(", textLayoutResultProvider=");
      builder.append(provider);
      builder.append(")");
      return builder.toString();
   }
}
