// Stand-in for the libxposed API's XposedModuleInterface (io.github.libxposed:api), which is not
// served: the events the framework hands a module, with the members the module reads.
package io.github.libxposed.api;

public interface XposedModuleInterface {
    /** The process the module was loaded into. */
    interface ModuleLoadedParam {
        String getProcessName();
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
