package unnamed;

import java.lang.reflect.InvocationTargetException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The reflective steps of the root helper's HyperOS theme refresh (RootThemeArchive.refreshIcons).
 * Each step runs on its own: a failure is handed to the report callback with the step's name and
 * does not stop the steps after it.
 */
public final class ThemeRefresh {
    private ThemeRefresh() {
    }

    /**
     * Runs step. Returns null when it succeeds; otherwise reports the failure under label and
     * returns it. A failure thrown through reflection is unwrapped, so the report names the
     * exception thrown by the called method.
     */
    public static Throwable runReported(Function2 report, String label, Function0 step) {
        try {
            step.invoke();
            return null;
        } catch (Throwable error) {
            Throwable cause = unwrap(error);
            report.invoke(label, cause);
            return cause;
        }
    }

    /**
     * Drops the icons that the HyperOS theme resources class miui.content.res.{name} has cached,
     * so they are read again from the installed theme: loads the class through loadClass and calls
     * resetIcons() on its getSystem() instance. Returns the class when the reset ran, or null after
     * reporting the failure (for example on a ROM without the class).
     */
    public static Object resetResources(Function1 loadClass, Function2 report, String name) {
        try {
            Class<?> resourcesClass = (Class<?>) loadClass.invoke("miui.content.res." + name);
            Object system = resourcesClass.getMethod("getSystem").invoke(null);
            system.getClass().getMethod("resetIcons").invoke(system);
            return resourcesClass;
        } catch (Throwable error) {
            report.invoke(name + ".getSystem().resetIcons()", unwrap(error));
            return null;
        }
    }

    /**
     * Retires the launcher icons that HyperOS customized from the theme before this operation:
     * IconCustomizer.clearCustomizedIcons(null) drops them for every package, so the launcher
     * makes them again from the theme the operation leaves. Throws on a ROM without the class.
     */
    public static void retirePreviousIcons() throws ReflectiveOperationException {
        Class<?> customizer = (Class<?>) new NotifIconHookFunctions((byte) 26).invoke("miui.content.res.IconCustomizer");
        customizer.getMethod("clearCustomizedIcons", String.class).invoke(null, (Object) null);
    }

    private static Throwable unwrap(Throwable error) {
        if (error instanceof InvocationTargetException) {
            Throwable target = ((InvocationTargetException) error).getTargetException();
            if (target != null) {
                return target;
            }
        }
        return error;
    }
}
