// Stand-in for the libxposed API's XposedModule (io.github.libxposed:api), which is not served: the
// base class of a module's entry class, which the framework creates with its interface and the
// module-loaded event (see XposedFramework.loadModules).
package io.github.libxposed.api;

public abstract class XposedModule extends XposedInterfaceWrapper implements XposedModuleInterface {
    public XposedModule(XposedInterface base, ModuleLoadedParam param) {
        attachFramework(base);
    }
}
