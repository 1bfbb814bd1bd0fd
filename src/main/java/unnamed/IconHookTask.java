/*
 * A no-argument task whose byte id selects one hook to install on a customizer class loaded
 * through classLoader. Ids 0 to 3 are handled here: each resolves one declared method, deoptimizes
 * it through the Xposed wrapper, and registers a FrameDelayRequest with its own byte code through
 * HookRegistry.hookMethod. Ids 4 to 17 go to numbered static installers on IconThemeHook, and
 * every other id goes to installHook18. hook and classLoader must be set before invoke, and any
 * exception, checked or not, leaves unchanged.
 */
package unnamed;

import android.graphics.Bitmap;

import com.velmelia.monoicon.hook.IconThemeHook;

import io.github.libxposed.api.XposedInterfaceWrapper;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class IconHookTask implements Function0 {
    public IconThemeHook hook;
    /**
     * Resolves the customizer class by name; a missing class throws ClassNotFoundException out of
     * invoke.
     */
    public ClassLoader classLoader;
    /**
     * Ids 0 to 17 have their own cases; anything else, negative bytes included, takes the default
     * branch.
     */
    public final byte id;

    public IconHookTask(byte b) {
        this.id = b;
    }

    /** Installs the hook selected by {@link #id}. */
    @Override
    public final Object invoke() {
        try {
            // Only case 3 assigns this, and only when a matching overload is found.
            Method method = null;
            Unit unit = Unit.INSTANCE;
            switch (this.id) {
                case 0: {
                    IconThemeHook iconThemeHook = this.hook;
                    // Zero-argument lookup; a missing method throws NoSuchMethodException, which
                    // is rethrown as is.
                    Method declaredMethod = this.classLoader.loadClass("miui.content.res.IconCustomizer").getDeclaredMethod("ensureIconConfigLoaded", new Class[0]);
                    ((XposedInterfaceWrapper) iconThemeHook).deoptimize(declaredMethod);
                    HookRegistry.hookMethod(iconThemeHook, declaredMethod, new FrameDelayRequest((byte) 26));
                    return unit;
                }
                case 1: {
                    IconThemeHook iconThemeHook2 = this.hook;
                    Method declaredMethod2 = this.classLoader.loadClass("miui.content.res.IconCustomizer").getDeclaredMethod("getConfigIconMaskValue", new Class[0]);
                    ((XposedInterfaceWrapper) iconThemeHook2).deoptimize(declaredMethod2);
                    HookRegistry.hookMethod(iconThemeHook2, declaredMethod2, new FrameDelayRequest((byte) 24));
                    return unit;
                }
                case 2: {
                    IconThemeHook iconThemeHook3 = this.hook;
                    // The overload taking one String parameter.
                    Method declaredMethod3 = this.classLoader.loadClass("miui.content.res.IconCustomizer").getDeclaredMethod("getRawIcon", String.class);
                    ((XposedInterfaceWrapper) iconThemeHook3).deoptimize(declaredMethod3);
                    HookRegistry.hookMethod(iconThemeHook3, declaredMethod3, new FrameDelayRequest((byte) 27));
                    return unit;
                }
                case 3: {
                    IconThemeHook iconThemeHook4 = this.hook;
                    ClassLoader classLoader = this.classLoader;
                    Class<?> cls = classLoader.loadClass("miui.content.res.IconCustomizer");
                    // Scans every declared method, since the first parameter's type is not known
                    // in advance.
                    Method[] declaredMethods = cls.getDeclaredMethods();
                    // Prefer the two-argument overload whose second parameter is a Bitmap
                    for (Method candidate : declaredMethods) {
                        if (Intrinsics.areEqual(candidate.getName(), "composeIconForDefaultIcon")
                                && candidate.getParameterTypes().length == 2
                                && Bitmap.class.isAssignableFrom(candidate.getParameterTypes()[1])) {
                            method = candidate;
                            break;
                        }
                    }
                    // The exact lookup needs the nested IconConfig class and a Bitmap; if either
                    // is absent, the lookup throws.
                    if (method == null) {
                        method = cls.getDeclaredMethod("composeIconForDefaultIcon", classLoader.loadClass("miui.content.res.IconCustomizer$IconConfig"), Bitmap.class);
                    }
                    ((XposedInterfaceWrapper) iconThemeHook4).deoptimize(method);
                    HookRegistry.hookMethod(iconThemeHook4, method, new FrameDelayRequest((byte) 25));
                    return unit;
                }
                case 4:
                    // Returns whatever the delegated installer returns, not necessarily Unit.
                    return IconThemeHook.installHook4(this.hook, this.classLoader);
                case 5:
                    return IconThemeHook.installHook5(this.hook, this.classLoader);
                case 6:
                    return IconThemeHook.installHook6(this.hook, this.classLoader);
                case 7:
                    return IconThemeHook.installHook7(this.hook, this.classLoader);
                case 8:
                    return IconThemeHook.installHook8(this.hook, this.classLoader);
                case 9:
                    return IconThemeHook.installHook9(this.hook, this.classLoader);
                case 10:
                    return IconThemeHook.installHook10(this.hook, this.classLoader);
                case 11:
                    return IconThemeHook.installHook11(this.hook, this.classLoader);
                case 12:
                    return IconThemeHook.installHook12(this.hook, this.classLoader);
                case 13:
                    return IconThemeHook.installHook13(this.hook, this.classLoader);
                case 14:
                    return IconThemeHook.installHook14(this.hook, this.classLoader);
                case 15:
                    return IconThemeHook.installHook15(this.hook, this.classLoader);
                case 16:
                    return IconThemeHook.installHook16(this.hook, this.classLoader);
                case 17:
                    return IconThemeHook.installHook17(this.hook, this.classLoader);
                default:
                    return IconThemeHook.installHook18(this.hook, this.classLoader);
            }
        } catch (Throwable th) {
            // Passes the original throwable on without wrapping it.
            throw rethrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
