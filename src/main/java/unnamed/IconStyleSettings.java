package unnamed;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * The icon style part of the render settings (AppIconRenderer.style): the name of the default icon
 * style (its IconStyle key), which names the renders it asks for, and the per-app overrides by
 * package name.
 */
public final class IconStyleSettings {
    public final String name;
    public final Map overrides;

    public IconStyleSettings(String name, Map overrides) {
        this.name = name;
        this.overrides = overrides;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IconStyleSettings)) {
            return false;
        }
        IconStyleSettings that = (IconStyleSettings) other;
        return Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.overrides, that.overrides);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() * 31 + this.overrides.hashCode();
    }

    @Override
    public final String toString() {
        return "IconStyleSettings(name=" + this.name + ", overrides=" + this.overrides + ")";
    }
}
