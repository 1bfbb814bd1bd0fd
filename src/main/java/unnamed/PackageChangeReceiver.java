package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableIntState;

/**
 * The per-app editor's package receiver (DispatchFunction kind 2): a change of the edited app's
 * package (added, removed, replaced or changed) bumps the counter, so its overrides are read
 * again; other packages are ignored.
 */
public final class PackageChangeReceiver extends BroadcastReceiver {
    public final AppInfo app;
    public final MutableIntState counter;
    public final byte kind;

    public PackageChangeReceiver(AppInfo app, MutableIntState counter, byte kind) {
        this.app = app;
        this.counter = counter;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data != null && app.packageName.equals(data.getSchemeSpecificPart())) {
            counter.setIntValue(counter.getIntValue() + 1);
        }
    }
}
