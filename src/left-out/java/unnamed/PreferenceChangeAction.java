/*
 * A two-role callback. Any kind other than 0 registers a kind-0 copy of itself as a preference
 * listener and returns a handle to it. Kind 0 gets each changed key and starts a settings refresh
 * in the shared TaskScope. Both roles need scope and settings assigned before invoke.
 */
package unnamed;

import java.lang.invoke.VarHandle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceChangeAction implements Function1 {
    public TaskScope scope;
    public StateHolder settings;
    public final byte kind;

    public PreferenceChangeAction(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 is the listener. Every other kind performs the registration.
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                TaskScope taskScope = this.scope;
                StateHolder stateHolder = this.settings;
                // every changed key except the UI language refreshes the settings
                if (!Intrinsics.areEqual(str, "ui_language")) {
                    // Starts a StateRefreshBlock of kind 1 for the same settings holder in this
                    // scope.
                    JobLauncher.start(taskScope, null, new StateRefreshBlock(stateHolder, null, (byte) 1), 3);
                }
                return UnitResult.VALUE;
            default:
                TaskScope taskScope2 = this.scope;
                StateHolder stateHolder2 = this.settings;
                // The listener copies this action's scope and settings, so later changes to these
                // fields do not reach it.
                PreferenceChangeAction preferenceChangeAction = new PreferenceChangeAction((byte) 0);
                preferenceChangeAction.scope = taskScope2;
                preferenceChangeAction.settings = stateHolder2;
                // Fences the field writes before the listener becomes visible through the shared
                // list.
                VarHandle.storeStoreFence();
                AppResources.preferenceListeners.add(preferenceChangeAction);
                // Returns a kind-10 CallbackHandle that wraps the listener that was just added.
                CallbackHandle callbackHandle = new CallbackHandle((byte) 10);
                callbackHandle.callback = preferenceChangeAction;
                VarHandle.storeStoreFence();
                return callbackHandle;
        }
    }
}
