package unnamed;

import io.github.libxposed.api.XposedInterface;

import kotlin.jvm.functions.Function1;

/**
 * The hooker HookRegistry.hookMethod installs: records the hit of the entry under key, then runs
 * listener, the hook body, on the chain.
 */
public final class HookInterceptor implements XposedInterface.Hooker {
    public Function1 listener;
    public String key;

    @Override
    public Object intercept(XposedInterface.Chain chain) {
        HookRegistry.recordHit(key);
        return listener.invoke(chain);
    }
}
