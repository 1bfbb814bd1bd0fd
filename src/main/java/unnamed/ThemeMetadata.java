package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * The metadata file of a MonoIcon theme archive (META-INF/monoicon-theme-v1.tsv): the packages it
 * covers and, for each icon, its SHA-256 digest.
 */
public final class ThemeMetadata {
    public final Set<String> packageNames;
    public final Map<IconKey, String> icons;

    public ThemeMetadata(Set<String> packageNames, Map<IconKey, String> icons) {
        this.packageNames = packageNames;
        this.icons = icons;
    }
}
