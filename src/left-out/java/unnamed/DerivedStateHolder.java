/*
 * A State whose every read first syncs the writer with the source's current segment, passing no
 * value or completion, and then returns the writer's value state.
 */
package unnamed;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

public final class DerivedStateHolder implements State {
    public AnimationWriter writer;
    public Function1 specFactory;
    public Function1 keyFactory;
    public TransitionSource source;

    public final void update(Segment segment, Object value, Completion completion) {
        AnimationWriter writer = this.writer;
        Object targetKey = keyFactory.invoke(segment.target);
        // While the source is seeking, snap receives both the initial and the target key;
        // otherwise animateTo receives only the target key, plus the value and the completion.
        if (source.state.isSeeking()) {
            writer.snap(keyFactory.invoke(segment.initial), targetKey, (AnimSpec) specFactory.invoke(segment));
            return;
        }
        writer.animateTo(targetKey, (AnimSpec) specFactory.invoke(segment), value, completion);
    }

    @Override
    public final Object getValue() {
        update(source.state.currentSegment(), null, null);
        return writer.valueState.getValue();
    }
}
