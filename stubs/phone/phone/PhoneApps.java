/*
 * Stand-in for the phone's installed apps: not part of MonoIcon. Installs a few launcher apps
 * (MAIN/LAUNCHER activities with labels) in Robolectric's package manager, as a phone has them.
 */
package phone;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

public final class PhoneApps {
    /** Package and label of each installed launcher app. */
    public static final String[][] APPS = {{"com.android.calculator", "Calculator"}, {"com.android.camera", "Camera"},
        {"com.android.deskclock", "Clock"}, {"com.example.notes", "Notes"}};

    public static void install() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String[] app : APPS) {
            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app[0];
            info.applicationInfo.nonLocalizedLabel = app[1];
            ActivityInfo activity = new ActivityInfo();
            activity.packageName = app[0];
            activity.name = app[0] + ".MainActivity";
            activity.nonLocalizedLabel = app[1];
            activity.applicationInfo = info.applicationInfo;
            activity.exported = true;
            info.activities = new ActivityInfo[] {activity};
            packages.installPackage(info);
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = activity;
            packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        }
    }
}
