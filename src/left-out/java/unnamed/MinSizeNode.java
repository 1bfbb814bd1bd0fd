/*
 * A layout modifier that enforces a minimum width and height, where NaN means unset and set values
 * become pixels through roundToPx. measure raises a zero incoming minimum to the rounded value,
 * clamped to the incoming maximum. Each intrinsic query returns the larger of the child's answer
 * and the rounded minimum.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class MinSizeNode extends ModifierNode implements LayoutModifier {
    public float minWidth;
    public float minHeight;

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int i) {
        int intrinsicHeight = measurable.minHeight(i);
        int minPx;
        // NaN means no minimum and falls back to 0, so the child's intrinsic height passes through
        // unchanged.
        if (!Float.isNaN(minHeight)) {
            minPx = intrinsicMeasureScope.roundToPx(minHeight);
        } else {
            minPx = 0;
        }
        if (intrinsicHeight < minPx) {
            return minPx;
        }
        return intrinsicHeight;
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long j) {
        boolean widthUnset = Float.isNaN(minWidth);
        int clampedHeight = 0;
        int minWidthPx;
        // The minimum applies only when the incoming constraints have no minimum width of their
        // own; a nonzero incoming minimum is kept. For example, a minWidth that rounds to 144 px
        // against a maxWidth of 100 gives 100, and a negative rounding gives 0.
        if (!widthUnset && ConstraintsBits.minWidth(j) == 0) {
            int px = measureScope.roundToPx(minWidth);
            minWidthPx = ConstraintsBits.maxWidth(j);
            if (px < 0) {
                px = 0;
            }
            if (px <= minWidthPx) {
                minWidthPx = px;
            }
        } else {
            minWidthPx = ConstraintsBits.minWidth(j);
        }
        // The maximum width is never changed, so the child can still grow up to it.
        int maxWidthPx = ConstraintsBits.maxWidth(j);
        int minHeightPx;
        if (!Float.isNaN(minHeight) && ConstraintsBits.minHeight(j) == 0) {
            int px = measureScope.roundToPx(minHeight);
            minHeightPx = ConstraintsBits.maxHeight(j);
            // clampedHeight starts at 0, so a negative rounded height counts as 0, just as in the
            // width branch.
            if (px >= 0) {
                clampedHeight = px;
            }
            if (clampedHeight <= minHeightPx) {
                minHeightPx = clampedHeight;
            }
        } else {
            minHeightPx = ConstraintsBits.minHeight(j);
        }
        // Only the minimums can differ from the incoming constraints; maxHeight passes through.
        Placeable placeable = measurable.measure(Constraints.of(minWidthPx, maxWidthPx, minHeightPx, ConstraintsBits.maxHeight(j)));
        int width = placeable.width;
        int height = placeable.height;
        PlacementLambda g = new PlacementLambda((byte) 13);
        g.placeable = placeable;
        // The fence orders the placeable store before the placement block is handed to layout.
        VarHandle.storeStoreFence();
        return measureScope.layout(width, height, LayoutDefaults.NO_ALIGNMENT_LINES, g);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int i) {
        int intrinsicWidth = measurable.minWidth(i);
        int minPx;
        if (!Float.isNaN(minWidth)) {
            minPx = intrinsicMeasureScope.roundToPx(minWidth);
        } else {
            minPx = 0;
        }
        // The same max rule holds for every intrinsic query: a child reporting 30 with a minimum
        // that rounds to 48 yields 48.
        if (intrinsicWidth < minPx) {
            return minPx;
        }
        return intrinsicWidth;
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int i) {
        int intrinsicWidth = measurable.maxWidth(i);
        int minPx;
        if (!Float.isNaN(minWidth)) {
            minPx = intrinsicMeasureScope.roundToPx(minWidth);
        } else {
            minPx = 0;
        }
        if (intrinsicWidth < minPx) {
            return minPx;
        }
        return intrinsicWidth;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int i) {
        int intrinsicHeight = measurable.maxHeight(i);
        int minPx;
        if (!Float.isNaN(minHeight)) {
            minPx = intrinsicMeasureScope.roundToPx(minHeight);
        } else {
            minPx = 0;
        }
        if (intrinsicHeight < minPx) {
            return minPx;
        }
        return intrinsicHeight;
    }
}
