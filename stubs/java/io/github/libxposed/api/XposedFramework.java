// Stand-in host for the libxposed API (io.github.libxposed:api), which is not served: the part of
// LSPosed that records each hook(...).intercept(...) and, when the host code calls a hooked method
// through call(...), runs the interceptor chain whose last proceed() calls the original method.
// As LSPosed does, loadModules reads the module's META-INF/xposed/java_init.list and creates each
// entry class named there, and packageLoaded hands them a package's load; a module's remote
// preferences are the module app's preferences of that group (which LSPosed keeps for it).
package io.github.libxposed.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XposedFramework implements XposedInterface {
    private final Map<Executable, List<Installed>> hooks = new ConcurrentHashMap<>();
    private final Context moduleApp;
    private final List<XposedModuleInterface> modules = new ArrayList<>();

    /** moduleApp: the module app's context, whose preferences stand for the remote ones. */
    public XposedFramework(Context moduleApp) {
        this.moduleApp = moduleApp;
    }

    /**
     * Creates each entry class that the module's META-INF/xposed/java_init.list names (one class a
     * line), with this framework, and returns them.
     */
    public List<XposedModuleInterface> loadModules(ClassLoader module) throws Exception {
        List<XposedModuleInterface> loaded = new ArrayList<>();
        try (InputStream in = module.getResourceAsStream("META-INF/xposed/java_init.list")) {
            if (in == null) {
                throw new IOException("no META-INF/xposed/java_init.list in the module");
            }
            XposedModuleInterface.ModuleLoadedParam param = new XposedModuleInterface.ModuleLoadedParam() {
            };
            for (String line : new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().toList()) {
                if (!line.isBlank()) {
                    loaded.add((XposedModuleInterface) module.loadClass(line.trim())
                            .getConstructor(XposedInterface.class, XposedModuleInterface.ModuleLoadedParam.class)
                            .newInstance(this, param));
                }
            }
        }
        modules.addAll(loaded);
        return loaded;
    }

    /** Tells every loaded module that the package's code was loaded with classLoader. */
    public void packageLoaded(String packageName, ClassLoader classLoader) {
        XposedModuleInterface.PackageLoadedParam param = new XposedModuleInterface.PackageLoadedParam() {
            @Override
            public String getPackageName() {
                return packageName;
            }

            @Override
            public ClassLoader getClassLoader() {
                return classLoader;
            }
        };
        for (XposedModuleInterface module : modules) {
            module.onPackageLoaded(param);
        }
    }

    @Override
    public SharedPreferences getRemotePreferences(String group) {
        return moduleApp.getSharedPreferences(group, Context.MODE_PRIVATE);
    }

    private record Installed(Hooker hooker, ExceptionMode mode) {
    }

    @Override
    public HookBuilder hook(Executable origin) {
        return new HookBuilder() {
            private ExceptionMode mode = ExceptionMode.DEFAULT;

            @Override
            public HookBuilder setExceptionMode(ExceptionMode mode) {
                this.mode = mode;
                return this;
            }

            @Override
            public void intercept(Hooker hooker) {
                hooks.computeIfAbsent(origin, key -> new CopyOnWriteArrayList<>()).add(new Installed(hooker, mode));
            }
        };
    }

    /** Nothing is inlined on the JVM, so there is nothing to undo. */
    @Override
    public boolean deoptimize(Executable executable) {
        return true;
    }

    public boolean isHooked(Executable executable) {
        List<Installed> installed = hooks.get(executable);
        return installed != null && !installed.isEmpty();
    }

    /**
     * Calls executable as the hooked host would: the hookers in the order they were installed,
     * then the original. A constructor's original returns the new instance.
     */
    public Object call(Executable executable, Object thisObject, Object... args) {
        return new CallChain(executable, thisObject, args, hooks.getOrDefault(executable, List.of()), 0).proceed();
    }

    private static final class CallChain implements Chain {
        private final Executable executable;
        private final Object thisObject;
        private Object[] args;
        private final List<Installed> installed;
        private final int index;
        private boolean proceeded;
        private Object result;
        private Throwable thrown;

        CallChain(Executable executable, Object thisObject, Object[] args, List<Installed> installed, int index) {
            this.executable = executable;
            this.thisObject = thisObject;
            this.args = args;
            this.installed = installed;
            this.index = index;
        }

        @Override
        public Object getThisObject() {
            return thisObject;
        }

        @Override
        public Object getArg(int index) {
            return args[index];
        }

        @Override
        public List<Object> getArgs() {
            return Arrays.asList(args);
        }

        @Override
        public Object proceed(Object[] args) {
            this.args = args;
            return proceed();
        }

        @Override
        public Object proceed() {
            proceeded = true;
            try {
                result = index < installed.size() ? runHooker() : callOriginal();
                return result;
            } catch (Throwable t) {
                thrown = t;
                throw sneaky(t);
            }
        }

        private Object runHooker() throws Throwable {
            Installed current = installed.get(index);
            CallChain next = new CallChain(executable, thisObject, args, installed, index + 1);
            try {
                return current.hooker().intercept(next);
            } catch (Throwable t) {
                if (current.mode() != ExceptionMode.PROTECTIVE || next.thrown == t) {
                    throw t;
                }
                System.err.println("XposedFramework: hooker of " + executable + " threw " + t);
                // As if the hooker were not there: the rest of the chain's outcome, run now if
                // the hooker had not run it yet.
                if (!next.proceeded) {
                    return next.proceed();
                }
                if (next.thrown != null) {
                    throw next.thrown;
                }
                return next.result;
            }
        }

        private Object callOriginal() throws Throwable {
            executable.setAccessible(true);
            try {
                if (executable instanceof Method method) {
                    return method.invoke(thisObject, args);
                }
                return ((Constructor<?>) executable).newInstance(args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
            throw (T) t;
        }
    }
}
