// Stand-in for the libxposed service API's XposedServiceHelper (io.github.libxposed:service), which
// is not served. It does the host's part plainly: registerListener keeps the listener; with no
// LSPosed around nothing binds, so onServiceBind is never called.
package io.github.libxposed.service;

import java.util.ArrayList;
import java.util.List;

public final class XposedServiceHelper {
    /** Told when the framework's service binds to the app and when it dies. */
    public interface OnServiceListener {
        void onServiceBind(XposedService service);

        void onServiceDied(XposedService service);
    }

    private static final List<OnServiceListener> listeners = new ArrayList<>();

    private XposedServiceHelper() {
    }

    public static void registerListener(OnServiceListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }
}
