/*
 * Stand-in for HyperOS's miui.content.res.ThemeResourcesSystem: not part of MonoIcon. Only
 * getSystem(); resetIcons() is ThemeResources', which records the call under this class's name.
 */
package miui.content.res;

public class ThemeResourcesSystem extends ThemeResources {
    private static final ThemeResourcesSystem SYSTEM = new ThemeResourcesSystem();

    public static ThemeResourcesSystem getSystem() {
        return SYSTEM;
    }
}
