/*
 * Stand-in for HyperOS's miui.content.res.IconCustomizer (in the launcher's and SystemUI's class
 * path): not part of MonoIcon. Only the members that MonoIcon's hooks look up, with plain bodies:
 * no theme is installed, so there is no mask art and default icons are composed as they are.
 * clearCustomizedIcons (which the root helper calls) records its call as a line in
 * $MONOICON_PHONE/cleared-icons, as the phone's am records broadcasts.
 */
package miui.content.res;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.IOException;

import phone.PhoneData;

public class IconCustomizer {
    public static class IconConfig {
    }

    private static IconConfig config;

    public static void ensureIconConfigLoaded() {
        if (config == null) {
            config = new IconConfig();
        }
    }

    public static float getConfigIconMaskValue() {
        return 1f;
    }

    public static Bitmap getRawIcon(String name) {
        return null;
    }

    public static Bitmap composeIconForDefaultIcon(IconConfig config, Bitmap icon) {
        return icon;
    }

    public static Drawable generateIconStyleDrawable(Drawable icon) {
        return generateIconStyleDrawable(icon, false);
    }

    public static Drawable generateIconStyleDrawable(Drawable icon, boolean cropped) {
        return icon;
    }

    public static void clearCustomizedIcons(String packageName) throws IOException {
        PhoneData.record("cleared-icons", "clearCustomizedIcons(" + packageName + ")");
    }
}
