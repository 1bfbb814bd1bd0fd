/*
 * Runs one of two pages again with the arguments held in its fields, as a restart block that
 * receives a composer and a changed-flags integer. kind, fixed at construction, picks the page,
 * and modifier and onBack must be set before the first call.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart blocks that share one class; kind picks the page. Kind 0 runs IconUtils.AboutPage again
 * with the stored arguments, kind 1 ThemeSettings.ThemeSettingsPage.
 */
public final class AboutPageRestart implements Function2 {
    public final byte kind;
    public Modifier modifier;
    public Function0 onBack;

    public AboutPageRestart(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).getClass();
        switch (this.kind) {
            case 0:
                // Flags of 1 set only the low bit, the one AboutTopBarContent reads as changed & 1
                // and passes to shouldExecute.
                IconUtils.AboutPage(this.modifier, this.onBack, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                ThemeSettings.ThemeSettingsPage(this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("AboutPageRestart kind " + this.kind);
        }
    }
}
