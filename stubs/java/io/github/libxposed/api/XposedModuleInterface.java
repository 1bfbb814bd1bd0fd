// Stand-in for the libxposed API's XposedModuleInterface (io.github.libxposed:api), which is not
// served: the events the framework hands a module, with the members the module reads.
package io.github.libxposed.api;

public interface XposedModuleInterface {
    /** The module's load into a process (the module reads nothing of it). */
    interface ModuleLoadedParam {
    }

    /** A package whose code was loaded into the process. */
    interface PackageLoadedParam {
        String getPackageName();

        ClassLoader getClassLoader();
    }

    /** Called once for each package loaded into a process in the module's scope. */
    default void onPackageLoaded(PackageLoadedParam param) {
    }
}
