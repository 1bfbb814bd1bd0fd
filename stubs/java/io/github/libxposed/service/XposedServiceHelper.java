// Stand-in for the libxposed service API's XposedServiceHelper (io.github.libxposed:service), which
// is not served. It does the host's part plainly: registerListener keeps the listener and, when
// the system property libxposed.service is "bound" (LSPosed with the module enabled; the start
// command sets it from LIBXPOSED_SERVICE), binds a service to it at once; otherwise nothing binds.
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
        if ("bound".equals(System.getProperty("libxposed.service"))) {
            listener.onServiceBind(new XposedService() {
            });
        }
    }
}
