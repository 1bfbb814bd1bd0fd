package unnamed;

import java.util.Objects;

/**
 * One icon of a MonoIcon theme archive: the package it belongs to and its path in the archive
 * ("res/drawable-xxhdpi/<package>[#<activity>].png"). Keys are equal when both parts are, so they
 * can key the archive's icon maps.
 */
public final class IconKey {
    public String packageName;
    public String activityName;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IconKey)) {
            return false;
        }
        IconKey key = (IconKey) other;
        return Objects.equals(packageName, key.packageName) && Objects.equals(activityName, key.activityName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, activityName);
    }

    @Override
    public String toString() {
        return packageName + "\t" + activityName;
    }
}
