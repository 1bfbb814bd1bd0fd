package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Ref;

/**
 * The app list's lifecycle observer (DispatchFunction kind 5): while the list is shown (first),
 * each resume of the activity marks the list as loading (second) and bumps the counter (third),
 * so the apps are read again.
 */
public final class ChangeDispatchTask implements LifecycleEventObserver {
    public final byte kind;
    public Ref.BooleanRef first;
    public MutableState second;
    public MutableIntState third;

    public ChangeDispatchTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME && first.element) {
            second.setValue(Boolean.TRUE);
            third.setIntValue(third.getIntValue() + 1);
        }
    }
}
