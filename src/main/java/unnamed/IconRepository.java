package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** The launcher apps of the phone, as the per-app icon list shows them. */
public final class IconRepository {
    private IconRepository() {
    }

    /** The activities that answer the launcher intent (MAIN/LAUNCHER, or one package's of them). */
    public static ArrayList queryLaunchers(PackageManager packageManager, Intent intent) {
        return new ArrayList(packageManager.queryIntentActivities(intent, 0));
    }

    /**
     * Each launcher app once (its first launcher activity), labelled with that activity's label,
     * or the package name when the label is blank, sorted by label.
     */
    public static ArrayList launcherApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LinkedHashMap apps = new LinkedHashMap();
        for (Object item : queryLaunchers(packageManager, intent)) {
            ActivityInfo activity = ((ResolveInfo) item).activityInfo;
            if (!apps.containsKey(activity.packageName)) {
                CharSequence label = ((ResolveInfo) item).loadLabel(packageManager);
                String name = label == null || label.toString().isBlank() ? activity.packageName : label.toString();
                apps.put(activity.packageName, new AppInfo(activity.packageName, name,
                        new ComponentName(activity.packageName, activity.name).flattenToString()));
            }
        }
        ArrayList list = new ArrayList(apps.values());
        list.sort((a, b) -> ((AppInfo) a).label.compareToIgnoreCase(((AppInfo) b).label));
        return list;
    }
}
