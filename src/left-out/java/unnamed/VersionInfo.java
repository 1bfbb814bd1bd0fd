/*
 * Fixed version 1.0.2, exposed as CURRENT and built once when the class initializes.
 */
package unnamed;

public final class VersionInfo extends Version {

    public static final VersionInfo CURRENT;

    static {
        CURRENT = new VersionInfo(1, 0, 2);
    }

    public VersionInfo(int major, int minor, int patch) {
        super(major, minor, patch);
    }
}
