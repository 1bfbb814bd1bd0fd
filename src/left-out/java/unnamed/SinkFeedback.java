/*
 * Immutable transformer that holds a sink amount and an animation spec. Each transform call builds
 * a new SinkFeedbackEffect that carries both values, the source, and a spring spec. Equality and
 * hashing use both fields, so two transformers with the same amount and an equal spec are
 * interchangeable as keys.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class SinkFeedback implements ValueTransformer {
    public final AnimationSpec animationSpec;
    public final float sinkAmount;

    public SinkFeedback(float f, AnimationSpec animationSpec) {
        this.sinkAmount = f;
        this.animationSpec = animationSpec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SinkFeedback)) {
            return false;
        }
        SinkFeedback sinkFeedback = (SinkFeedback) obj;
        // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, which == does
        // not.
        return Float.compare(this.sinkAmount, sinkFeedback.sinkAmount) == 0 && this.animationSpec.equals(sinkFeedback.animationSpec);
    }

    @Override
    public final int hashCode() {
        return this.animationSpec.hashCode() + Float.hashCode(this.sinkAmount) * 31;
    }

    @Override
    public final EffectModifier transform(i41 source) {
        // Throws NullPointerException for a null source before any effect is built.
        source.getClass();
        SinkFeedbackEffect sinkFeedbackEffect = new SinkFeedbackEffect();
        sinkFeedbackEffect.drawScope = source;
        sinkFeedbackEffect.sinkAmount = this.sinkAmount;
        sinkFeedbackEffect.animationSpec = this.animationSpec;
        sinkFeedbackEffect.springSpec = SpringSpecs.spring(1.0f, 0.01f);
        // Orders the field writes above before the effect is returned to the caller.
        VarHandle.storeStoreFence();
        return sinkFeedbackEffect;
    }

    @Override
    public final String toString() {
        return "SinkFeedback(sinkAmount=" + this.sinkAmount + ", animationSpec=" + this.animationSpec + ')';
    }
}
