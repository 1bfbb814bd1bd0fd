// Stand-in for the libxposed API's XposedInterfaceWrapper (io.github.libxposed:api), which is not
// served: the module's view of the framework, delegating to the XposedInterface the host attaches.
package io.github.libxposed.api;

import android.content.SharedPreferences;

import java.lang.reflect.Executable;

public abstract class XposedInterfaceWrapper implements XposedInterface {
    private XposedInterface base;

    /** Called by the host before the module gets any event. */
    public final void attachFramework(XposedInterface base) {
        this.base = base;
    }

    @Override
    public final HookBuilder hook(Executable origin) {
        return base.hook(origin);
    }

    @Override
    public final boolean deoptimize(Executable executable) {
        return base.deoptimize(executable);
    }

    @Override
    public final SharedPreferences getRemotePreferences(String group) {
        return base.getRemotePreferences(group);
    }
}
