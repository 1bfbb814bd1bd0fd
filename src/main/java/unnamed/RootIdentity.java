package unnamed;

import android.content.ComponentName;

import java.util.Objects;

/**
 * Identifies one home wallpaper: the id WallpaperManager gives it (null when it could not be read)
 * and the live wallpaper's component, if any. Two reads of the same wallpaper compare equal.
 */
public final class RootIdentity {
    public Integer id;
    public ComponentName component;

    /**
     * Only a wallpaper with an id can be recognised again later. WallpaperManager reports a
     * negative id when the wallpaper has none (the built-in default).
     */
    public final boolean hasId() {
        return this.id != null && this.id.intValue() >= 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RootIdentity)) return false;
        RootIdentity that = (RootIdentity) other;
        return Objects.equals(this.id, that.id) && Objects.equals(this.component, that.component);
    }

    @Override
    public int hashCode() {
        return (this.id == null ? 0 : this.id.hashCode()) * 31
                + (this.component == null ? 0 : this.component.hashCode());
    }

    @Override
    public String toString() {
        return "RootIdentity(id=" + this.id + ", component=" + this.component + ")";
    }
}
