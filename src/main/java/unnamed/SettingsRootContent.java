/*
 * Makes the settings root composable the activity's content, passing it the captured activity's
 * installed-apps permission state and launcher.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.velmelia.monoicon.ModuleSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The settings activity's content: the app's root composable for the captured activity.
 */
public final class SettingsRootContent implements Function2 {
    public final byte kind;
    /**
     * This must be assigned before the first invoke, because every composition reads it.
     */
    public ModuleSettingsActivity activity;

    public SettingsRootContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Integer) obj2).intValue();
        // Compose packs change flags in the low bits; a value of 2 in bits 0b11 means nothing
        // changed, so the composer may skip the body.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            SettingsRootKt.SettingsRoot(this.activity, this.activity.installedAppsPermissionState,
                this.activity.installedAppsPermissionLauncher, composer, 0);
        } else {
            // Keeps the composition from the last run when the body is skipped.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
