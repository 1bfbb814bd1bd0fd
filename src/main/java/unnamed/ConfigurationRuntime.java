/*
 * Value object holding environment info, an enabled flag, a safety-blocked flag and a process
 * list, plus a mutable ready flag and source. equals, hashCode and toString use only the four
 * constructor values, so instances that differ only in ready or source are equal. copy$default
 * rebuilds an instance, optionally keeping the old environment or process list, and always carries
 * over both flags, ready and source.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigurationRuntime {
    public final EnvironmentInfo environment;
    public final boolean enabled;
    public final boolean safetyBlocked;
    public final List processes;
    /** Built from a loaded status source; false for the placeholder shown before the first refresh. */
    public boolean ready;
    /** The status source it was built from, null before the first load. */
    public StatusSource source;

    public ConfigurationRuntime(EnvironmentInfo environmentInfo, boolean z, boolean z2, List list) {
        // getClass throws NullPointerException on null, so environment and list are required.
        environmentInfo.getClass();
        list.getClass();
        this.environment = environmentInfo;
        this.enabled = z;
        this.safetyBlocked = z2;
        this.processes = list;
    }

    public ConfigurationRuntime(EnvironmentInfo environmentInfo, boolean z, boolean z2, List list, boolean ready, StatusSource source) {
        this(environmentInfo, z, z2, list);
        this.ready = ready;
        this.source = source;
    }

    /**
     * Mask bit 1 keeps the original environment and bit 8 keeps the original list; a clear bit
     * takes the argument. Example: i = 8 takes the new environment and keeps the old process list,
     * and i = 9 keeps both.
     */
    public static ConfigurationRuntime copy$default(ConfigurationRuntime configurationRuntime, EnvironmentInfo environmentInfo, ArrayList arrayList, int i) {
        List list = arrayList;
        if ((i & 1) != 0) {
            environmentInfo = configurationRuntime.environment;
        }
        boolean z = configurationRuntime.enabled;
        boolean z2 = configurationRuntime.safetyBlocked;
        if ((i & 8) != 0) {
            list = configurationRuntime.processes;
        }
        configurationRuntime.getClass();
        environmentInfo.getClass();
        list.getClass();
        return new ConfigurationRuntime(environmentInfo, z, z2, list, configurationRuntime.ready, configurationRuntime.source);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigurationRuntime)) {
            return false;
        }
        ConfigurationRuntime configurationRuntime = (ConfigurationRuntime) obj;
        // ready and source are left out, so a placeholder and a loaded runtime with the same
        // values are equal.
        return Intrinsics.areEqual(this.environment, configurationRuntime.environment) && this.enabled == configurationRuntime.enabled && this.safetyBlocked == configurationRuntime.safetyBlocked && Intrinsics.areEqual(this.processes, configurationRuntime.processes);
    }

    public final int hashCode() {
        // Folds environment, then enabled, then safetyBlocked with factor 31 and adds the list's
        // hash, matching the fields equals compares.
        return this.processes.hashCode() + MiscUtil.hashCombineBoolean(this.safetyBlocked, MiscUtil.hashCombineBoolean(this.enabled, this.environment.hashCode() * 31, 31), 31);
    }

    public final String toString() {
        return "ConfigurationRuntime(environment=" + this.environment + ", enabled=" + this.enabled + ", safetyBlocked=" + this.safetyBlocked + ", processes=" + this.processes + ")";
    }
}
