// Stand-in for the libxposed API's XposedInterface (io.github.libxposed:api), which is not served:
// the framework side of a hook. Only the members the module calls are here; XposedFramework holds
// the stand-in host that records hooks and runs their interceptor chains.
package io.github.libxposed.api;

import android.content.SharedPreferences;

import java.lang.reflect.Executable;

public interface XposedInterface {
    /** Starts a hook on a method or constructor; it takes effect once intercept is called. */
    HookBuilder hook(Executable origin);

    /** Keeps callers that inlined the method from skipping its hooks; true when it was done. */
    boolean deoptimize(Executable executable);

    /** The module app's preferences of that group, as the framework keeps them for the module. */
    SharedPreferences getRemotePreferences(String group);

    /** How the framework treats an exception thrown by a hooker. */
    enum ExceptionMode {
        /** Follows the framework's global setting (here: as PASSTHROUGH). */
        DEFAULT,
        /** The exception is logged and the call goes on as if the hooker were not there. */
        PROTECTIVE,
        /** The exception reaches the caller of the hooked method. */
        PASSTHROUGH
    }

    interface HookBuilder {
        HookBuilder setExceptionMode(ExceptionMode mode);

        /** Installs the hook with the given hooker. */
        void intercept(Hooker hooker);
    }

    interface Hooker {
        /** Runs in place of the hooked method; chain.proceed() runs the rest of the chain. */
        Object intercept(Chain chain) throws Throwable;
    }

    /** One call of a hooked method as a hooker sees it. */
    interface Chain {
        /** The receiver, or null for a static method. */
        Object getThisObject();

        Object getArg(int index);

        /**
         * Calls the next hooker, or the original method at the end of the chain, with the same
         * receiver and arguments. What the original throws reaches the caller unchanged.
         */
        Object proceed();

        /** As proceed(), with these arguments in place of the call's own. */
        Object proceed(Object[] args);

        /** The call's arguments. */
        java.util.List<Object> getArgs();
    }
}
