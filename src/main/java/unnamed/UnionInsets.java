/*
 * Merges two WindowInsets edge by edge, reporting on each side the larger pixel value, so content
 * padded by it clears both insets.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

/** Insets that take, on each side, the larger of first and second. */
public final class UnionInsets implements WindowInsets {
    /**
     * Both must be non-null before any getter runs; they are read on every call, so swapping one
     * changes later results.
     */
    public WindowInsets first;
    public WindowInsets second;

    @Override
    public int getLeft(Density density, LayoutDirection layoutDirection) {
        // For example, left insets of 24 and 0 give 24.
        return Math.max(first.getLeft(density, layoutDirection), second.getLeft(density, layoutDirection));
    }

    @Override
    public int getTop(Density density) {
        return Math.max(first.getTop(density), second.getTop(density));
    }

    @Override
    public int getRight(Density density, LayoutDirection layoutDirection) {
        return Math.max(first.getRight(density, layoutDirection), second.getRight(density, layoutDirection));
    }

    @Override
    public int getBottom(Density density) {
        return Math.max(first.getBottom(density), second.getBottom(density));
    }
}
