package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Ref;

/**
 * The per-app editor's lifecycle observer (DispatchFunction kind 2): while the editor is shown
 * (first), each resume of the activity bumps the counter (second), so the app's overrides are
 * read again.
 */
public final class DispatchTask2 implements LifecycleEventObserver {
    public final byte kind;
    public Ref.BooleanRef first;
    public MutableIntState second;

    public DispatchTask2(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME && first.element) {
            second.setIntValue(second.getIntValue() + 1);
        }
    }
}
