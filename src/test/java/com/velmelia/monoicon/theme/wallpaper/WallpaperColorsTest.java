/*
 * Checks WallpaperColorProvider's readHomeColors call, which answers the app itself and the
 * launcher's uid with the home wallpaper's colours and refuses other callers, along with palette
 * extraction and the root wallpaper helper. Before each test any pending load is awaited and the
 * store's context and last load time are reset. Calls come from a CompletableFuture on another
 * thread with ShadowBinder's calling uid set. The wallpaper test changes colours with
 * Phone.setWallpaper under the PhoneWallpaper shadow. It then checks the store's reload window and
 * the change notification sent on SHOT_URI.
 */
package com.velmelia.monoicon.theme.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.velmelia.monoicon.ModuleSettingsActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBinder;

import phone.Phone;
import phone.PhoneData;
import phone.PhoneWallpaper;

import unnamed.ImageUtils;
import unnamed.RootWallpaperReader;
import unnamed.WallpaperColorStore;

/** The home wallpaper's colours as the hooked launcher and SystemUI ask the app for them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperColorsTest {
    private static final int BLUE = 0xFF1565C0, AMBER = 0xFFFFB300, GREEN = 0xFF2E7D32, RED = 0xFFC62828;
    private static final int HOME_UID = 10_123, OTHER_UID = 10_200;
    private final Context context = RuntimeEnvironment.getApplication();

    /** Each test is a fresh app process: its store has not started, and has loaded nothing yet. */
    @Before
    public void freshProcess() throws Exception {
        // Waiting for a load left over from the previous test keeps it from writing into the state
        // reset below.
        CompletableFuture<?> loading = WallpaperColorStore.pendingLoad;
        if (loading != null) {
            loading.get(30, TimeUnit.SECONDS);
        }
        WallpaperColorStore.appContext = null;
        WallpaperColorStore.lastLoadTime = 0L;
    }

    private void install(String packageName, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Asks the provider from a binder thread, as another process's call arrives. */
    private int[] systemColors(int callingUid) throws Exception {
        ShadowBinder.setCallingUid(callingUid);
        return CompletableFuture.supplyAsync(() -> context.getContentResolver()
                .call(WallpaperColorProvider.SHOT_URI, "readHomeColors", null, null).getIntArray("systemColors")).get();
    }

    @Test
    @Config(shadows = PhoneWallpaper.class)
    public void theAppAndTheLauncherReadTheWallpapersColoursAndANewWallpaperAfterTheRefresh() throws Exception {
        install("com.miui.home", HOME_UID);
        Phone.setWallpaper(BLUE, AMBER);
        // The app's own uid and the launcher's uid both receive the two colours, in the
        // wallpaper's order.
        assertArrayEquals(new int[]{BLUE, AMBER}, systemColors(context.getApplicationInfo().uid));
        assertArrayEquals(new int[]{BLUE, AMBER}, systemColors(HOME_UID));

        Phone.setWallpaper(RED, GREEN);
        // within 10 s of the last load the store answers from what it has, until it is told of the change
        assertArrayEquals(new int[]{BLUE, AMBER}, systemColors(HOME_UID));
        // Counting notifications now lets the check below pick the first one sent after idling.
        int notified = shadowOf(context.getContentResolver()).getNotifiedUris().size();
        // Idling the main looper delivers the wallpaper change to the store, after which the next
        // call returns the new colours.
        Phone.idle();
        assertArrayEquals(new int[]{RED, GREEN}, systemColors(HOME_UID));
        // and the hooked processes watching the provider are told
        assertEquals(WallpaperColorProvider.SHOT_URI, shadowOf(context.getContentResolver()).getNotifiedUris().get(notified).uri);
    }

    @Test
    public void theColoursExtractedFromAWallpaperOfTwoColoursAreThoseTwo() {
        // The image holds just these two colours, and extraction must return them in the same
        // order.
        assertEquals(List.of(BLUE, AMBER), ImageUtils.extractPalette(Phone.twoColours(BLUE, AMBER)));
    }

    @Test
    public void anyOtherCallerIsRefused() {
        install("com.miui.home", HOME_UID);
        install("com.example.other", OTHER_UID);
        // another app, and the launcher of another user
        for (int uid : new int[]{OTHER_UID, 1_000_000 + HOME_UID}) {
            // Adding 1_000_000 keeps the launcher's app id but moves it to user 10, since Android
            // numbers uids as user times 100000 plus app id, so that caller is refused too.
            ShadowBinder.setCallingUid(uid);
            assertThrows(SecurityException.class,
                    () -> context.getContentResolver().call(WallpaperColorProvider.SHOT_URI, "readHomeColors", null, null));
        }
    }

    @Test
    public void theSettingsAppStartsWithoutAStackTrace() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // A printed stack trace has lines starting with a tab and "at ", which is what the final
        // check looks for in the captured stream; the finally block restores System.err even if
        // setup throws.
        System.setErr(new PrintStream(printed, true));
        try {
            Robolectric.buildActivity(ModuleSettingsActivity.class).setup();
            Phone.idle();
            // the wallpaper load that the start began ends
            WallpaperColorStore.startLoad(false).get(30, TimeUnit.SECONDS);
        } finally {
            System.setErr(err);
        }
        assertFalse(printed.toString(), printed.toString().contains("\tat "));
    }

    @Test
    public void theRootWallpaperHelperWritesNothingAndExits0WhereTheHiddenServicesAreAbsent() throws Exception {
        PhoneData.install(context);
        // the command RootWallpaperReader runs
        Process helper = new ProcessBuilder("su", "-c", "exec env CLASSPATH='" + PhoneData.APK + "' /system/bin/app_process /system/bin "
                + WallpaperPreviewRootProcess.class.getName() + " 0 auto").redirectErrorStream(true).start();
        // Closing standard input at once gives the helper no input to read.
        helper.getOutputStream().close();
        assertEquals("", new String(helper.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(0, helper.waitFor());
        // The helper prints nothing and exits 0, and the reader then returns null rather than
        // colours.
        assertNull(RootWallpaperReader.read(context, false));
    }
}
