package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.velmelia.monoicon.ModuleSettingsActivity;

/**
 * Receives the answer to the GET_INSTALLED_APPS permission request and stores it in the activity's
 * grant state.
 */
public final class PermissionCallback implements ActivityResultCallback {
    public final byte kind;
    public ModuleSettingsActivity activity;

    public PermissionCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object granted) {
        this.activity.installedAppsPermissionState.setValue((Boolean) granted);
    }
}
