/*
 * Tracks an animated move between states of an AnimationHolder, with property animations and
 * nested child transitions under it. Composition calls animateTo, which sets the target through
 * updateTarget and launches a coroutine effect when a derived condition holds. Frames then drive
 * onFrame, which samples unfinished animations, steps unsettled children, and calls
 * onTransitionEnd once all have settled. seek jumps straight to a given start and target and
 * enters changed mode, after which animateTo stops updating the target. A start time of
 * Long.MIN_VALUE means not started, and play time is read from the root.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

public final class TransitionState {
    public final AnimationHolder stateHolder;
    public final TransitionState parent;
    public final String label;
    public final MutableStateImpl targetValue;
    public final MutableStateImpl pendingValue;
    public final MutableStateImpl segment;
    /**
     * Only the root's value is read by getPlayTimeNanos, and onTransitionEnd resets it only at the
     * root.
     */
    public final TimeHolder playTime;
    /**
     * Long.MIN_VALUE means no frame has run since the last end or seek; onFrame stores the first
     * frame time here.
     */
    public final TimeHolder startTime;
    /**
     * Set by updateTarget when a target arrives before any frame has run, and cleared by every
     * onFrame.
     */
    public final MutableStateImpl targetSet;
    public final MutableVector propertyAnimations;
    public final MutableVector childStates;
    /**
     * Set only by seek; while it is true, animateTo leaves the target alone.
     */
    public final MutableStateImpl hasChanged;

    /**
     * The target starts as the holder's current value and the segment runs from that value to
     * itself, so a new transition has nothing to animate.
     */
    public TransitionState(AnimationHolder animation_holder, TransitionState parent, String label) {
        this.stateHolder = animation_holder;
        this.parent = parent;
        this.label = label;
        this.targetValue = Bits.mutableStateOf(getCurrentState());
        this.pendingValue = Bits.mutableStateOf(null);
        this.segment = Bits.mutableStateOf(new Segment(getCurrentState(), getCurrentState()));
        this.playTime = new TimeHolder(0L);
        this.startTime = new TimeHolder(Long.MIN_VALUE);
        Boolean initial = Boolean.FALSE;
        this.targetSet = Bits.mutableStateOf(initial);
        this.propertyAnimations = new MutableVector();
        this.childStates = new MutableVector();
        this.hasChanged = Bits.mutableStateOf(initial);
        TransitionCallback callback = new TransitionCallback((byte) 1);
        callback.transition = this;
        Snapshots.derivedStateOf(callback);
    }

    /**
     * Composable entry point that moves the transition towards {@code object}.
     */
    public final void animateTo(Object object, Composer composer, int changed) {
        composer.startRestartGroup(-1493585151);
        int dirty;
        // Bits 1 and 2 of changed describe the object argument. When both are clear, the composer
        // is asked, giving 4 for changed or 2 for unchanged, and bit 3 chooses changedInstance
        // over changed.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(object) : composer.changedInstance(object)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bits 4 and 5 do the same for this transition: 32 means changed and 16 unchanged.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(this) ? 32 : 16;
        }
        // (dirty & 0x13) equals 18 only when both arguments are reported unchanged (2 | 16) and
        // bit 0 is clear, which lets the composer skip the body.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // After a seek, the target stays where seek put it and only an empty group is emitted.
            if (!isChanged()) {
                composer.startReplaceGroup(466062241);
                updateTarget(object);
                int thisChanged = dirty & 0x70;
                Object remembered = composer.rememberedValue();
                SlotMarker empty = ComposerCompanion.EMPTY;
                // The derived state is rebuilt when this instance changed or nothing is remembered
                // yet; otherwise the remembered one is reused.
                if (thisChanged == 32 || remembered == empty) {
                    TransitionCallback callback = new TransitionCallback((byte) 0);
                    callback.transition = this;
                    remembered = Snapshots.derivedStateOf(callback);
                    composer.updateRememberedValue(remembered);
                }
                if ((Boolean) ((State) remembered).getValue()) {
                    composer.startReplaceGroup(466470356);
                    Object rememberedScope = composer.rememberedValue();
                    // The launch scope is created for the first composition of this slot and
                    // reused afterwards.
                    if (rememberedScope == empty) {
                        rememberedScope = CurveTable.createCompositionScope(composer);
                        composer.updateRememberedValue(rememberedScope);
                    }
                    LaunchScope launchScope = (LaunchScope) rememberedScope;
                    boolean invalid = composer.changedInstance(launchScope) | (thisChanged == 32);
                    Object effect = composer.rememberedValue();
                    // A new action is built when the scope instance or this transition changed, so
                    // the effect refers to the current pair.
                    if (invalid || effect == empty) {
                        CoroutineAction action = new CoroutineAction((byte) 28);
                        effect = action;
                        action.scope = launchScope;
                        action.transition = this;
                        composer.updateRememberedValue(effect);
                    }
                    CurveTable.launchedEffect(launchScope, this, (Function1) effect, composer);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(467712929);
                    composer.endGroup(false);
                }
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(467722849);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        // A null scope means there is nothing to restart. Otherwise the stored callback captures
        // this transition, the object and the caller's original changed flags for the restart.
        RecomposeScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            RecomposeCallback callback = new RecomposeCallback((byte) 6);
            callback.transition = this;
            callback.targetState = object;
            callback.changed = changed;
            recomposeScope.updateBlock = callback;
        }
    }

    /**
     * Returns the longest duration among this transition's animations and, recursively, its
     * children's totals, or 0 when both lists are empty. Example: own animations of 300 and 500
     * units and a child totalling 800 give 800.
     */
    public final long getTotalDurationNanos() {
        MutableVector animations = this.propertyAnimations;
        int size = animations.size();
        long maxDuration = 0L;
        for (int index = 0; index < size; index++) {
            maxDuration = Math.max(maxDuration, ((PropertyAnimation) animations.get(index)).durationNanos.getLongValue());
        }
        MutableVector children = this.childStates;
        int childCount = children.size();
        for (int index = 0; index < childCount; index++) {
            maxDuration = Math.max(maxDuration, ((TransitionState) children.get(index)).getTotalDurationNanos());
        }
        return maxDuration;
    }

    public final Object getCurrentState() {
        return this.stateHolder.value.getValue();
    }

    /**
     * Depth-first search that returns true at the first unfinished animation or child with pending
     * work, and false when the tree has no animations.
     */
    public final boolean hasPendingChildAnimations() {
        MutableVector animations = this.propertyAnimations;
        int animationCount = animations.size();
        for (int index = 0; index < animationCount; index++) {
            if (!(Boolean) ((PropertyAnimation) animations.get(index)).finished.getValue()) {
                return true;
            }
        }
        MutableVector children = this.childStates;
        int size = children.size();
        for (int index = 0; index < size; index++) {
            if (((TransitionState) children.get(index)).hasPendingChildAnimations()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Play time is shared with the root transition.
     */
    public final long getPlayTimeNanos() {
        // Recurses up the parent chain, so nested transitions all report the root's value.
        TransitionState parent = this.parent;
        if (parent != null) {
            return parent.getPlayTimeNanos();
        }
        return this.playTime.getLongValue();
    }

    public final Segment getSegment() {
        return (Segment) this.segment.getValue();
    }

    public final boolean isChanged() {
        return (Boolean) this.hasChanged.getValue();
    }

    /**
     * Advances one frame at time l. Each unfinished animation is sampled at l, or at its full
     * duration when z2 is true so that it lands on its end value, and is marked finished when its
     * animation says so.
     */
    public final void onFrame(long l, boolean z2) {
        final AnimationHolder stateHolder = this.stateHolder;
        final MutableStateImpl running = stateHolder.running;
        TimeHolder startTime = this.startTime;
        // On the first frame after construction, an end or a seek, this records the time and marks
        // the holder as running.
        if (startTime.getLongValue() == Long.MIN_VALUE) {
            startTime.setLongValue(l);
            stateHolder.running.setValue(Boolean.TRUE);
        } else if (!(Boolean) running.getValue()) {
            running.setValue(Boolean.TRUE);
        }
        this.targetSet.setValue(Boolean.FALSE);
        MutableVector animations = this.propertyAnimations;
        int size = animations.size();
        boolean allFinished = true;
        for (int index = 0; index < size; index++) {
            PropertyAnimation element = (PropertyAnimation) animations.get(index);
            MutableStateImpl finished = element.finished;
            if (!(Boolean) finished.getValue()) {
                long time;
                if (z2) {
                    time = element.animation().getDurationNanos();
                } else {
                    time = l;
                }
                element.setAnimatedValue(element.animation().getValueFromNanos(time));
                element.velocity = element.animation().getVelocityFromNanos(time);
                if (element.animation().isFinishedFromNanos(time)) {
                    finished.setValue(Boolean.TRUE);
                }
            }
            // Checked after sampling, so an animation that finishes in this frame already counts
            // as finished.
            if (!(Boolean) finished.getValue()) {
                allFinished = false;
            }
        }
        MutableVector children = this.childStates;
        int childCount = children.size();
        for (int index = 0; index < childCount; index++) {
            TransitionState transition_state = (TransitionState) children.get(index);
            // A child whose target equals its current state has settled and is not stepped.
            if (!ObjectUtils.areEqual(transition_state.targetValue.getValue(), transition_state.getCurrentState())) {
                transition_state.onFrame(l, z2);
            }
            // Rechecked after stepping, because the child's onFrame may have ended it and
            // committed its target.
            if (!ObjectUtils.areEqual(transition_state.targetValue.getValue(), transition_state.getCurrentState())) {
                allFinished = false;
            }
        }
        // Runs only when every animation and child has settled; with no animations and no
        // children, it runs on the first frame.
        if (allFinished) {
            onTransitionEnd();
        }
    }

    /**
     * Commits the target as the holder's current value, clears the start time and the running
     * flag, and ends every child whatever its progress.
     */
    public final void onTransitionEnd() {
        this.startTime.setLongValue(Long.MIN_VALUE);
        final Object value = this.targetValue.getValue();
        final AnimationHolder stateHolder = this.stateHolder;
        stateHolder.value.setValue(value);
        // Children read play time from the root, so only the root resets its own.
        if (this.parent == null) {
            this.playTime.setLongValue(0L);
        }
        stateHolder.running.setValue(Boolean.FALSE);
        MutableVector children = this.childStates;
        int size = children.size();
        for (int index = 0; index < size; index++) {
            ((TransitionState) children.get(index)).onTransitionEnd();
        }
    }

    /**
     * Jumps to a fixed pair of states instead of animating over time: running stops and the start
     * time returns to the not-started mark.
     */
    public final void seek(Object initial_value, Object value) {
        this.startTime.setLongValue(Long.MIN_VALUE);
        final AnimationHolder stateHolder = this.stateHolder;
        stateHolder.running.setValue(Boolean.FALSE);
        boolean changed = isChanged();
        MutableStateImpl targetValue = this.targetValue;
        // The state update is skipped only when the transition is already in changed mode with
        // this exact current state and target. Example: calling seek(A, B) twice updates state
        // only on the first call.
        if (!changed || !ObjectUtils.areEqual(getCurrentState(), initial_value)
                || !ObjectUtils.areEqual(targetValue.getValue(), value)) {
            if (!ObjectUtils.areEqual(getCurrentState(), initial_value)) {
                stateHolder.value.setValue(initial_value);
            }
            targetValue.setValue(value);
            this.hasChanged.setValue(Boolean.TRUE);
            Segment segment2 = new Segment(initial_value, value);
            this.segment.setValue(segment2);
        }
        MutableVector children = this.childStates;
        int size = children.size();
        for (int index = 0; index < size; index++) {
            TransitionState transition_state = (TransitionState) children.get(index);
            // Children already in changed mode re-seek with their own current state and target,
            // which also resets their start time and animations.
            if (transition_state.isChanged()) {
                transition_state.seek(transition_state.getCurrentState(), transition_state.targetValue.getValue());
            }
        }
        // Every property animation is reset, even when the state update above was skipped.
        MutableVector animations = this.propertyAnimations;
        int animationCount = animations.size();
        for (int index = 0; index < animationCount; index++) {
            ((PropertyAnimation) animations.get(index)).resetAnimation();
        }
    }

    /**
     * Does nothing when the new target equals the current target. Otherwise the segment runs from
     * the old target to the new one.
     */
    public final void updateTarget(Object object) {
        final MutableStateImpl targetValue = this.targetValue;
        if (!ObjectUtils.areEqual(targetValue.getValue(), object)) {
            final Segment segment2 = new Segment(targetValue.getValue(), object);
            this.segment.setValue(segment2);
            // The holder's current value moves to the old target first, so it matches the start of
            // the new segment.
            if (!ObjectUtils.areEqual(getCurrentState(), targetValue.getValue())) {
                Object value = targetValue.getValue();
                this.stateHolder.value.setValue(value);
            }
            targetValue.setValue(object);
            // Marked only when no frame has run yet; onFrame clears the mark.
            if (this.startTime.getLongValue() == Long.MIN_VALUE) {
                this.targetSet.setValue(Boolean.TRUE);
            }
            MutableVector animations = this.propertyAnimations;
            int size = animations.size();
            for (int index = 0; index < size; index++) {
                ((PropertyAnimation) animations.get(index)).resetValue.setFloatValue(-2.0F);
            }
        }
    }

    /**
     * Each animation is followed by a comma and a space. Two animations A and B give "Transition
     * animation values: A, B, ", and with none only the prefix is returned.
     */
    @Override
    public final String toString() {
        final MutableVector propertyAnimations = this.propertyAnimations;
        int size = propertyAnimations.size();
        String animation_values = "Transition animation values: ";
        for (int i = 0; i < size; i++) {
            PropertyAnimation animation = (PropertyAnimation) propertyAnimations.get(i);
            animation_values = new StringBuilder(animation_values).append(animation).append(", ").toString();
        }
        return animation_values;
    }
}
