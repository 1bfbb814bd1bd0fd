package unnamed;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries of the package manager that the icon renderers share.
 */
public final class PackageQueries {
    private PackageQueries() {
    }

    /**
     * The launcher activities (ACTION_MAIN, CATEGORY_LAUNCHER) of packageName, or of every
     * package when packageName is null, in the order the package manager returns them.
     */
    public static List launcherActivities(PackageManager pm, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        List<ResolveInfo> resolved = pm.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0L));
        ArrayList<ActivityInfo> activities = new ArrayList<>(resolved.size());
        for (ResolveInfo info : resolved) {
            if (info.activityInfo != null) {
                activities.add(info.activityInfo);
            }
        }
        return activities;
    }
}
