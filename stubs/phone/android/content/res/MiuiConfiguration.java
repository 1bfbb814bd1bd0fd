/*
 * Stand-in for HyperOS's android.content.res.MiuiConfiguration: not part of MonoIcon. Only the
 * member that the root helper's theme refresh calls; it records its call as a line in
 * $MONOICON_PHONE/theme-refresh, as IconCustomizer.clearCustomizedIcons does.
 */
package android.content.res;

import java.io.IOException;

import phone.PhoneData;

public class MiuiConfiguration {
    public static void sendThemeConfigurationChangeMsg(long changes) throws IOException {
        PhoneData.record("theme-refresh", "sendThemeConfigurationChangeMsg(" + changes + ")");
    }
}
