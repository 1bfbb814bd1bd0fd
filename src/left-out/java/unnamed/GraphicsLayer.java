/*
 * A LayerSink that keeps only the size, intrinsic dimensions, scale and rotation it is given,
 * ignores every other property setter, and uses these values to undo a transform on a canvas.
 * applyInverseTransform fills the size fields, runs block so it can set scale and rotation on this
 * object, then applies the inverse of that rotation and scale to the canvas. Fields persist
 * between calls, so values block does not set carry over from earlier calls, and both scales start
 * at 0.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class GraphicsLayer implements LayerSink {
    public long packedSize;
    public float intrinsicWidth;
    public float intrinsicHeight;
    public float scaleX;
    public float scaleY;
    public float rotationDegrees;
    /**
     * Created lazily and reused across calls; only entries 0, 1, 4 and 5, the upper-left 2x2 block
     * of the 16 entries, are ever written here, so the rest keep what createMatrix produced.
     */
    public float[] matrixValues;

    @Override
    public final void setShape(LayerShape shape) {
        shape.getClass();
    }

    @Override
    public final void clearColorFilter() {
    }

    @Override
    public final void clearRenderEffect() {
    }

    @Override
    public final void setBlendMode(int i) {
    }

    @Override
    public final float getScaleY() {
        return scaleY;
    }

    @Override
    public final void setTranslationX(float f) {
    }

    @Override
    public final void setRotationY(float f) {
    }

    @Override
    public final void setShadowElevation(float f) {
    }

    @Override
    public final void setCameraDistance(float f) {
    }

    @Override
    public final void setScaleY(float f) {
        this.scaleY = f;
    }

    @Override
    public final void setRotationDegrees(float f) {
        this.rotationDegrees = f;
    }

    @Override
    public final void setTransformOrigin(long j) {
    }

    @Override
    public final void setScaleX(float f) {
        this.scaleX = f;
    }

    @Override
    public final void setAlpha(float f) {
    }

    @Override
    public final long getPackedSize() {
        return packedSize;
    }

    @Override
    public final float getScaleX() {
        return scaleX;
    }

    @Override
    public final void setTranslationY(float f) {
    }

    @Override
    public final void setRotationX(float f) {
    }

    @Override
    public final void setSpotShadowColor(long j) {
    }

    @Override
    public final float getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public final void setAmbientShadowColor(long j) {
    }

    @Override
    public final float getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public final void setClip(boolean clip) {
    }

    @Override
    public final void setCompositingStrategy(int i) {
    }

    public final void applyInverseTransform(
            DrawContext drawContext,
            Dimensions dimensions,
            long size,
            Function1 block) {
        drawContext.getClass();
        LayerCanvas canvas = (LayerCanvas) drawContext.canvas;
        dimensions.getClass();
        block.getClass();
        // 9205357640488583168L is the packed "unspecified" size; fall back to the canvas size
        this.packedSize = size == 9205357640488583168L ? canvas.getSize() : size;
        this.intrinsicWidth = dimensions.getIntrinsicWidth();
        this.intrinsicHeight = dimensions.getIntrinsicHeight();
        // block must run before the transform is read, since it is what sets scaleX, scaleY and
        // rotationDegrees.
        block.invoke(this);
        float rotation = this.rotationDegrees;
        float currentScaleX = this.scaleX;
        float currentScaleY = this.scaleY;
        if (rotation != 0.0f) {
            float[] matrix = this.matrixValues;
            if (matrix == null) {
                matrix = Matrices.createMatrix();
                this.matrixValues = matrix;
            }
            // A matrix shorter than 16 entries is skipped, leaving the canvas untouched.
            if (matrix.length >= 16) {
                double radians = rotation * 0.017453292519943295d;
                float sin = (float) Math.sin(radians);
                float cos = (float) Math.cos(radians);
                float m00 = cos * currentScaleX;
                float m01 = sin * currentScaleY;
                float m10 = -sin * currentScaleX;
                float m11 = cos * currentScaleY;
                // The determinant works out to scaleX times scaleY, so it is zero only when a
                // scale is zero, and then nothing is concatenated. Example: rotation 90, scaleX 2,
                // scaleY 1 give m00 about 0, m01 1, m10 -2, m11 about 0, determinant 2, and
                // entries 0, -0.5, 1, 0.
                float determinant = m00 * m11 - m01 * m10;
                if (determinant != 0.0f) {
                    // Inverse of the 2x2 rotation-scale part
                    float inverse = 1.0f / determinant;
                    matrix[0] = m11 * inverse;
                    matrix[1] = -m01 * inverse;
                    matrix[4] = -m10 * inverse;
                    matrix[5] = m00 * inverse;
                    canvas.getTarget().concat(matrix);
                }
            }
        } else if (currentScaleX != 0.0f && currentScaleY != 0.0f) {
            canvas.scale(1.0f / currentScaleX, 1.0f / currentScaleY, 0L);
        }
    }

}
