/*
 * A vector node that draws a path as a fill and a stroke, optionally trimmed to a part of its
 * length. draw rebuilds sourcePath from pathNodes when pathChanged is set, and recomputes destPath
 * when the path or the trim has changed. It then paints destPath with the fill brush and the
 * stroke brush, whichever are present. The stroke style is cached and is rebuilt only when
 * paintDirty is set or no style exists yet. measureLazy supplies the path measurer that
 * updateTrimmedPath loads with the source path.
 */
package unnamed;

import java.util.List;

import kotlin.Lazy;

public final class TrimPathModifier extends VectorNode {
	public List pathNodes;
	public PathRef sourcePath;
	public PathRef destPath;
	public boolean invalidated;

	public AnimatedDrawer strokeBrush;

	public float strokeAlpha;
	public float strokeWidth;
	public int strokeCap;
	public int strokeJoin;
	public float miterLimit;
	public StrokeStyle strokeStyle;
	public AnimatedDrawer fillBrush;
	public float fillAlpha;
	public boolean pathChanged;
	public boolean paintDirty;
	public PathRef scratchPath;
	public float trimStart;
	public float trimEnd;
	public float trimOffset;
	public Lazy measureLazy;

	@Override
	public final void draw(DrawContext scope) {
		// A changed path always needs a new trim too, so both flags lead to updateTrimmedPath, and
		// only pathChanged refills the source.
		if (pathChanged) {
			ResultKt.fillPath(pathNodes, sourcePath);
			updateTrimmedPath();
		} else if (invalidated) {
			updateTrimmedPath();
		}

		// Both flags are cleared after drawing, so the next frame reuses destPath unless a
		// property changes again.
		pathChanged = false;
		invalidated = false;
		AnimatedDrawer brush = fillBrush;
		if (brush != null) {
			DrawContext.drawPath(scope, destPath, brush, fillAlpha, null, 56);
		}

		brush = strokeBrush;
		if (brush != null) {
			StrokeStyle current = strokeStyle;
			StrokeStyle style;
			// A new StrokeStyle is built only when paint properties changed or none is cached.
			// This avoids allocating one on every frame.
			if (!paintDirty && current != null) {
				style = current;
			} else {
				style = new StrokeStyle(this.strokeWidth, this.miterLimit, this.strokeCap, this.strokeJoin, 16);
				strokeStyle = style;
				paintDirty = false;
			}

			DrawContext.drawPath(scope, destPath, brush, strokeAlpha, style, 48);
		}
	}

	public final void updateTrimmedPath() {
		Lazy measure = measureLazy;
		PathRef source = sourcePath;
		// With no trim, destPath points at sourcePath itself. A later trim must then allocate a
		// separate path, because resetting the shared one would wipe the source.
		if (trimStart == 0.0F && trimEnd == 1.0F) {
			destPath = source;
			return;
		} else if (ObjectUtils.areEqual(destPath, source)) {
			destPath = PathFactory.create();
		} else {
			// When an existing separate destPath is reused, its even-odd or winding fill type is
			// saved before reset and set again afterwards, so trimming keeps the fill rule.
			android.graphics.Path.FillType fillType = destPath.path.getFillType();
			android.graphics.Path.FillType evenOdd = android.graphics.Path.FillType.EVEN_ODD;
			boolean wasEvenOdd;
			if (fillType == evenOdd) {
				wasEvenOdd = true;
			} else {
				wasEvenOdd = false;
			}

			destPath.reset();
			android.graphics.Path.FillType restored;
			if (wasEvenOdd) {
				restored = evenOdd;
			} else {
				restored = android.graphics.Path.FillType.WINDING;
			}

			destPath.path.setFillType(restored);
		}

		((PathMeasurer) measure.getValue()).measure.setPath(source != null ? source.path : null, false);
		float length = ((PathMeasurer) measure.getValue()).measure.getLength();
		float offset = trimOffset;
		// The offset shifts both ends, and % 1 wraps them. Example: start 0.2, end 0.9, offset 0.3
		// and length 100 give start 50 and end (1.2 % 1) * 100 = 20.
		float start = (trimStart + offset) % 1.0F * length;
		float end = (trimEnd + offset) % 1.0F;
		end *= length;
		// A wrapped range, with start past end, is drawn as two pieces: from start to the end of
		// the path, then from 0 to end. Each piece is built in the reused scratchPath and appended
		// to destPath.
		if (start > end) {
			PathRef scratch = scratchPath;
			PathRef segment = scratch;
			if (scratch == null) {
				segment = PathFactory.create();
				scratchPath = segment;
			}

			segment.rewind();
			((PathMeasurer) measure.getValue()).getSegment(start, length, segment);
			PathRef.append(destPath, segment);
			segment.rewind();
			((PathMeasurer) measure.getValue()).getSegment(0.0F, end, segment);
			PathRef.append(destPath, segment);
		} else {
			((PathMeasurer) measure.getValue()).getSegment(start, end, destPath);
		}
	}

	@Override
	public final String toString() {
		return sourcePath.toString();
	}
}
