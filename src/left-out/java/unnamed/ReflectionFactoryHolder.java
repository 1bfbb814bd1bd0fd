/*
 * Picks a ReflectionSupport once at class load, preferring kotlin.reflect's ReflectionFactoryImpl
 * loaded by name and falling back to the base ReflectionSupport when that class is absent,
 * inaccessible, not instantiable or of the wrong type.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class ReflectionFactoryHolder {
    public static final ReflectionSupport factory;
    static {
        ReflectionSupport loaded = null;
        try {
            loaded = (ReflectionSupport) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
            // Full reflection is optional; the basic factory is used instead
        }
        factory = loaded == null ? new ReflectionSupport() : loaded;
    }

    /**
     * Each call returns a new handle wrapping cls; the fence orders the jClass write before the
     * handle is returned.
     */
    public static KotlinClassHandle getOrCreateKotlinClass(Class cls) {
        factory.getClass();
        Object cache = KotlinClassHandle.cache;
        cls.getClass();
        KotlinClassHandle handle = new KotlinClassHandle();
        handle.jClass = cls;
        VarHandle.storeStoreFence();
        return handle;
    }
}
