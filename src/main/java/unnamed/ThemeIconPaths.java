package unnamed;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where a package's rendered icons go in a MonoIcon theme patch: "res/drawable-xxhdpi/" followed
 * by the package name for the activity its launch intent names, and by
 * "<package>#<activity class>" for every other launcher activity, with ".png" at the end (the
 * paths MonoIconThemeArchive.validateIconPath accepts).
 */
public final class ThemeIconPaths {
    private ThemeIconPaths() {
    }

    /**
     * Maps each activity's icon file (iconFiles is keyed by activity class name) to its path in
     * the archive, in the order of iconFiles. entryPoint is the launch activity's class name, or
     * null when the package has none; then every icon gets an activity path.
     */
    public static Map forPackage(String packageName, String entryPoint, Map iconFiles) {
        LinkedHashMap paths = new LinkedHashMap();
        for (Object item : iconFiles.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String activityName = (String) entry.getKey();
            String iconName = activityName.equals(entryPoint) ? packageName : packageName + "#" + activityName;
            paths.put("res/drawable-xxhdpi/" + iconName + ".png", (File) entry.getValue());
        }
        return paths;
    }
}
