/*
 * Checks the manifest against the names the code relies on, through the package manager
 * Robolectric builds from it. The first test pins the application id and label, then resolves the
 * launcher activity, two content providers by authority and one broadcast receiver by action. The
 * second collects every declared activity, receiver, service and provider and loads each class by
 * name.
 */
package com.velmelia.monoicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest registers each component under the names that the code uses to reach it. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void componentsAnswerToTheNamesTheCodeUses() {
        PackageManager pm = context.getPackageManager();
        // The application id is not the classes' Java package: the launcher query, the diagnostics
        // authority and the broadcast action use com.example, while the wallpaper authority and
        // every class name keep com.velmelia.
        assertEquals("com.example.monoicon", context.getPackageName());
        assertEquals("MonoIcon", context.getString(R.string.app_name));

        ResolveInfo launcher = pm.resolveActivity(
            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.monoicon"), 0);
        assertNotNull(launcher);
        assertEquals("com.velmelia.monoicon.ModuleSettingsActivity", launcher.activityInfo.name);

        ProviderInfo diagnostics = pm.resolveContentProvider("com.example.monoicon.hook.diagnostics", 0);
        assertEquals("com.velmelia.monoicon.hook.HookDiagnosticsProvider", diagnostics.name);
        ProviderInfo wallpaper = pm.resolveContentProvider("com.velmelia.monoicon.wallpaper.color", 0);
        assertEquals("com.velmelia.monoicon.theme.wallpaper.WallpaperColorProvider", wallpaper.name);

        // Exactly one receiver must match, and setPackage limits the query to this app, so a
        // second matching receiver fails the test as surely as none.
        assertEquals(1, pm.queryBroadcastReceivers(
            new Intent("com.example.monoicon.action.LAUNCHER_SAFETY_STARTED").setPackage("com.example.monoicon"), 0).size());
    }

    /** The system instantiates each registered component by name; a missing class stops the app. */
    @Test
    public void everyRegisteredComponentIsInTheBuild() throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo("com.example.monoicon", PackageManager.GET_ACTIVITIES
            | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS);
        List<ComponentInfo> components = new ArrayList<>();
        // Arrays.asList throws on a null array, and the package manager leaves a kind's array null
        // when it has none, so each of the four kinds must be declared at least once.
        for (ComponentInfo[] kind : new ComponentInfo[][]{info.activities, info.receivers, info.services, info.providers}) {
            components.addAll(Arrays.asList(kind));
        }
        assertEquals(6, components.size());
        for (ComponentInfo component : components) {
            // Class.forName also runs the class's static initializer, so one that throws fails the
            // test as well, not only a missing class.
            Class.forName(component.name);
        }
    }
}
