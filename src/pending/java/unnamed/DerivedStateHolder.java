package unnamed;

public final class DerivedStateHolder implements State {
    public AnimationWriter writer;
    public ColorListener specFactory;
    public ColorListener keyFactory;
    public TransitionSource source;

    public final void update(Segment segment, Object value, Completion completion) {
        AnimationWriter writer = this.writer;
        Object targetKey = keyFactory.apply(segment.target);
        // While seeking, the value snaps straight to the target instead of animating.
        if (source.state.isSeeking()) {
            writer.snap(keyFactory.apply(segment.initial), targetKey, (AnimSpec) specFactory.apply(segment));
            return;
        }
        writer.animateTo(targetKey, (AnimSpec) specFactory.apply(segment), value, completion);
    }

    @Override
    public final Object getValue() {
        // Every read re-syncs with the current segment before returning the value.
        update(source.state.currentSegment(), null, null);
        return writer.valueState.getValue();
    }
}
