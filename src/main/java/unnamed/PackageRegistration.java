package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

/**
 * What DispatchFunction kinds 2 (kind 0 here, the editor's DispatchTask2) and 5 (kind 1, the
 * list's ChangeDispatchTask) registered: when the page leaves, the observer is stopped and taken
 * off the lifecycle (which may be null) and the receiver is unregistered.
 */
public final class PackageRegistration implements DisposableEffectResult {
    public final byte kind;
    public Lifecycle lifecycle;
    public LifecycleEventObserver observer;
    public Context context;
    public BroadcastReceiver receiver;

    public PackageRegistration(byte kind) {
        this.kind = kind;
    }

    @Override
    public void dispose() {
        if (kind == 0) {
            ((DispatchTask2) observer).first.element = false;
        } else {
            ((ChangeDispatchTask) observer).first.element = false;
        }
        if (lifecycle != null) {
            lifecycle.removeObserver(observer);
        }
        context.unregisterReceiver(receiver);
    }
}
