package unnamed;

import android.os.SystemProperties;

import kotlin.jvm.functions.Function0;

/**
 * A value computed on demand; the kind picks what it computes. Kind 23 (the only kind the code
 * creates, for DeviceCheck.hyperOs4) tells whether the device runs HyperOS 4: the
 * version comes from the build's incremental version when that carries the "OS" prefix, otherwise
 * from the system's HyperOS version name ("ro.mi.os.version.name"), and its major number must be 4.
 */
public final class Thunk implements Function0 {
    public final byte kind;

    public Thunk(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // A missing property reads as the empty string, which matches no version.
        return Boolean.valueOf(DeviceCheck.isVersionFour(SystemProperties.get("ro.mi.os.version.name", "")));
    }
}
