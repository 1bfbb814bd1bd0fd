package unnamed;

/**
 * An app of the per-app icon list: its package, the label of its launcher activity and that
 * activity as "package/class" (ComponentName.flattenToString).
 */
public final class AppInfo {
    public final String packageName;
    public final String label;
    public final String component;

    public AppInfo(String packageName, String label, String component) {
        this.packageName = packageName;
        this.label = label;
        this.component = component;
    }
}
