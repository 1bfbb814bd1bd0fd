package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The content of the system theme icons panel's error card: the sync's detail text under its title. */
public final class SyncErrorDetails implements Function3 {
    public final byte kind;
    public String detail;
    // Chooses the Chinese title when true, the English title otherwise.
    public boolean chinese;

    public SyncErrorDetails(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            InfoRows.infoRow(null, chinese ? "\u9519\u8bef\u8be6\u60c5" : "Error details", null, detail, null, null, null, null, null, null, null, false, false, null, composer, 0, 0, 32757);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
