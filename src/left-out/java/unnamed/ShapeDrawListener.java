/*
 * Draws the receiver's content and then a brush fill over it in one of three ways. With fillFull
 * set, the fill covers the whole stored size. When the float in size's high 32 bits is below
 * progress, the fill is clipped to an area inset by progressRadius on every side. Otherwise it is
 * drawn at the alpha and centerOffsetX offsets, with size scaled by progress and the stored
 * stroke.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ShapeDrawListener implements Function1 {
  public boolean fillFull;
  public BrushSpec colors;
  public long size;
  public float progress;
  public float progressRadius;
  public long alpha;
  public long centerOffsetX;
  public StrokeStyle stroke;

  @Override
  public final Object invoke(Object obj) {
    boolean isFullTint = this.fillFull;
    BrushSpec tintColors = this.colors;
    long tintSize = this.size;
    float tintProgress = this.progress;
    float tintProgressPx = this.progressRadius;
    long tintCenterY = this.alpha;
    long tintAlpha = this.centerOffsetX;
    StrokeStyle tintThickness = this.stroke;

    DrawScopeImpl drawScope = (DrawScopeImpl) obj;
    drawScope.drawContent();
    CanvasScope contentDrawScope = drawScope.canvasScope;

    if (isFullTint) {
      DrawHelpers.drawWithBrush(drawScope, tintColors, 0L, 0L, tintSize, null, 246);
    } else if (Float.intBitsToFloat((int) (tintSize >> 32)) < tintProgress) {
      // The clip's right and bottom edges come from the current canvas size; for example, content
      // of 100 by 80 with progressRadius 4 clips to the rectangle from (4, 4) to (96, 76).
      float radius = Float.intBitsToFloat((int) (contentDrawScope.size() >> 32)) - tintProgressPx;
      float heightF = Float.intBitsToFloat((int) (contentDrawScope.size() & 0xFFFF_FFFFL)) - tintProgressPx;
      Hook sizeScopeCanvas = contentDrawScope.drawContext;
      long varargs = sizeScopeCanvas.getSize();
      sizeScopeCanvas.getCanvas().save();
      try {
        // Clip to the inset area before drawing the partial fill.
        ((Hook) ((DrawContextWrapper) sizeScopeCanvas.parent).delegate)
            .getCanvas()
            .clipRect(tintProgressPx, tintProgressPx, radius, heightF, 0);
        DrawHelpers.drawWithBrush(drawScope, tintColors, 0L, 0L, tintSize, null, 246);
      } finally {
        // Runs in finally, so the save above is undone even when drawing throws and later draws
        // are not clipped.
        CodegenUtils.restore(sizeScopeCanvas, varargs);
      }
    } else {
      DrawHelpers.drawWithBrush(
          drawScope,
          tintColors,
          tintCenterY,
          tintAlpha,
          SettingsGroupKt.scaleSize(tintSize, tintProgress),
          tintThickness,
          208);
    }
    return UnitResult.INSTANCE;
  }
}
