/*
 * Receives broadcasts and acts according to the mode byte. In mode 0, only the diagnostics request
 * action is handled: the sender's UID is checked against DiagnosticsHook.moduleAppUid and the
 * current user, and then a capped nonce is stored in DiagnosticsHook.requestNonce before the
 * target schedules its check. The counter mode needs no particular action and reacts to any
 * broadcast delivered to it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DiagnosticsReceiver extends BroadcastReceiver {

    public final Object target;
    public final byte mode;

    public DiagnosticsReceiver(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Mode 0 handles diagnostics requests for a DiagnosticsHook target. Any other mode bumps a
        // MutableIntState target by one per broadcast.
        switch (mode) {
            case 0 -> {
                context.getClass();
                intent.getClass();
                if (Intrinsics.areEqual(intent.getAction(), "com.example.monoicon.action.REQUEST_HOOK_DIAGNOSTICS")) {
                    // getSentFromUid gives the UID the platform records as the broadcast's sender.
                    int senderUid = this.getSentFromUid();
                    int expectedUid = DiagnosticsHook.moduleAppUid;
                    // A negative moduleAppUid means the expected sender is not known yet, and then
                    // every request is ignored.
                    if (expectedUid >= 0) {
                        // Only accept requests from the expected sender in the same user.
                        if (senderUid == expectedUid && senderUid / 100000 == android.os.Process.myUid() / 100000) {
                            String nonce = intent.getStringExtra("request_nonce");
                            // A missing nonce is stored as null, and a longer one is cut to its
                            // first 80 characters.
                            DiagnosticsHook.requestNonce = nonce != null ? StringsKt.take(nonce, 80) : null;
                            ((DiagnosticsHook) this.target).scheduleCheck();
                        }
                    }
                }
            }
            default -> {
                MutableIntState counter = (MutableIntState) this.target;
                counter.setIntValue(counter.getIntValue() + 1);
            }
        }
    }
}
