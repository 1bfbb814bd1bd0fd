/*
 * Draw callback that paints its painter into a canvas scope.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PainterDrawOp implements Function1 {
   public PainterSource painter;
   public long offset;
   public long size;
   public ColorUtils colorFilter;

   @Override
   public final Object invoke(Object value) {
      CanvasScope scope = (CanvasScope)value;
      // prepare runs first; drawPainter then uses the stored offset, size and colour filter, and
      // its remaining arguments are fixed.
      scope.prepare();
      PainterDrawing.drawPainter(scope, this.painter, this.offset, this.size, 0.0F, this.colorFilter, 0, 104);
      return Unit.INSTANCE;
   }
}
