/*
 * Calls the stored callback's u with xd2.a on every content change and ignores selfChange and the
 * uri. The Handler passed to super picks the delivery thread.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public final class UriChangeObserver
extends ContentObserver {
    public final ji callback;

    public UriChangeObserver(ji callback, Handler handler) {
        super(handler);
        this.callback = callback;
    }

    public final void onChange(boolean selfChange, Uri uri) {
        this.callback.u(xd2.a);
    }
}
