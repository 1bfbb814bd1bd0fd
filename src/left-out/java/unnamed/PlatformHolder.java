/*
 * Chooses the process-wide Platform once at class load: LegacyPlatform with a PlatformCallback
 * when RuntimeInfo.sdkInt is known and below 34, otherwise DefaultPlatform, including when sdkInt
 * is null.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class PlatformHolder {
    public static final Platform platform;
    static {
        Platform selected;
        Integer sdkInt = RuntimeInfo.sdkInt;
        if (sdkInt != null && sdkInt.intValue() < 34) {
            LegacyPlatform legacyPlatform = new LegacyPlatform();
            legacyPlatform.callback = new PlatformCallback((byte) 1);
            // The fence orders the callback write before the object is published through the
            // static field.
            VarHandle.storeStoreFence();
            selected = legacyPlatform;
        } else {
            selected = new DefaultPlatform();
        }
        platform = selected;
    }

    public PlatformHolder() {
    }

    public PlatformHolder(int i) {
    }
}
