/*
 * Stand-in for HyperOS's miui.content.res.ThemeResources (in the framework's class path): not part
 * of MonoIcon. Only the members that the root helper's theme refresh calls; resetIcons records its
 * call as a line in $MONOICON_PHONE/theme-refresh, as IconCustomizer.clearCustomizedIcons does.
 */
package miui.content.res;

import java.io.IOException;

import phone.PhoneData;

public class ThemeResources {
    private static final ThemeResources SYSTEM = new ThemeResources();

    public static ThemeResources getSystem() {
        return SYSTEM;
    }

    public void resetIcons() throws IOException {
        PhoneData.record("theme-refresh", getClass().getSimpleName() + ".resetIcons()");
    }
}
