package unnamed;

import io.github.libxposed.api.XposedInterface;

import kotlin.jvm.functions.Function1;

/**
 * The callbacks of the launcher's hooks on miui.content.res.IconCustomizer (IconHookTask ids 0-3),
 * over the hooked call's chain. While active (AppResources.isThemingActive) MonoIcon shapes the icons
 * itself, so the system's own icon mask stays out of the launcher's default icons: 24
 * (getConfigIconMaskValue) gives no mask (0), 25 (composeIconForDefaultIcon) returns the icon
 * bitmap as given, 27 (getRawIcon) finds no theme mask art (null). 26 (ensureIconConfigLoaded)
 * loads the system's icon configuration and then reads MonoIcon's again, since the system loads
 * it anew on a theme change.
 */
public final class FrameDelayRequest implements Function1 {
    public final byte kind;

    public FrameDelayRequest(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object input) {
        XposedInterface.Chain chain = (XposedInterface.Chain) input;
        if (kind == 26) {
            Object result = chain.proceed();
            if (ConfigHolder.themeSource != null) {
                ConfigHolder.refresh();
            }
            return result;
        }
        if (!AppResources.isThemingActive()) {
            return chain.proceed();
        }
        return switch (kind) {
            case 24 -> 0f;
            case 25 -> chain.getArg(1);
            default -> null;
        };
    }
}
