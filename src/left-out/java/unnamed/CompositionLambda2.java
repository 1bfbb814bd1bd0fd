/*
 * Two-way composable callback: kind 0 renders the string content with RoundingUtils.render, and
 * every other kind renders a ListHolder with Modifiers.renderList, both with the stored size and
 * style.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class CompositionLambda2 implements SuspendFunction2 {
   public final byte kind;
   public float size;
   public Object content;
   public Object style;

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch(this.kind) {
         case 0:
            RoundingUtils.render((String)this.content, this.size, (ModifierChain)this.style, (Composer)composer, Bits.changedFlags(1));
            return Unit.INSTANCE;
         default:
            Modifiers.renderList((ListHolder)this.content, this.size, (ListModifier)this.style, (Composer)composer, Bits.changedFlags(1));
            return Unit.INSTANCE;
      }
   }

   public CompositionLambda2(byte kind) {
      this.kind = kind;
   }
}
