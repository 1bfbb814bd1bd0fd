/*
 * Runs as a separate root process that writes the home wallpaper of one user as a PNG to standard
 * output. main checks the arguments (a user id and a mode, "live" or "auto") and unlocks the
 * hidden APIs it needs. In "auto" mode it first reads the static wallpaper through
 * IWallpaperManager; in "live" mode, or when that yields nothing, it screenshots the wallpaper
 * layer through IWindowManager. Both paths get system services by reflection on ServiceManager and
 * the AIDL Stub.asInterface. Any failure ends the process with no output at all.
 */
package com.velmelia.monoicon.theme.wallpaper;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.Process;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.Pair;
import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.lsposed.hiddenapibypass.HiddenApiBypass;

import unnamed.ImageUtils;
import unnamed.SizeCalculator;

public final class WallpaperPreviewRootProcess {
    private static final String WINDOW = "android.view.IWindowManager";
    private static final String WALLPAPER = "android.app.IWallpaperManager";
    /**
     * Largest width times height a screenshot may have before it is copied; 4000x4000 = 16,000,000
     * passes, 4000x4001 is rejected.
     */
    private static final long MAX_CAPTURE_PIXELS = 16_000_000L;
    /**
     * Total screenshot tries. The waits between them grow by 150 ms, so the process sleeps at most
     * 150 + 300 + 450 = 900 ms.
     */
    private static final int CAPTURE_ATTEMPTS = 4;
    /**
     * Passed as the which-wallpaper flag to the IWallpaperManager calls, where 1 selects the home
     * (system) wallpaper.
     */
    private static final int HOME = 1;
    public static final WallpaperPreviewRootProcess INSTANCE = new WallpaperPreviewRootProcess();

    private WallpaperPreviewRootProcess() {}

    public static void main(String[] args) {
        // Runs only as uid 0 with exactly two arguments; otherwise the process exits silently with
        // no output.
        if (Process.myUid() != 0 || args.length != 2) return;
        Integer loaded = StringsKt.toIntOrNull(args[0]);
        // args[0] must parse to a non-negative int, which is used as the Android user id.
        if (loaded == null || loaded < 0) return;
        int target = (int) loaded;
        String mode = args[1];
        if (!Intrinsics.areEqual(mode, "live") && !Intrinsics.areEqual(mode, "auto")) return;
        WallpaperPreviewRootProcess worker = WallpaperPreviewRootProcess.INSTANCE;
        Object requested;
        try {
            String[] signatures = {
                    "Landroid/os/ServiceManager;",
                    "Landroid/app/ActivityManager;->getCurrentUser",
                    "Landroid/app/IWallpaperManager",
                    "Landroid/view/IWindowManager"};
            // These exemptions let reflection reach ServiceManager, ActivityManager.getCurrentUser
            // and the two hidden binder interfaces.
            HiddenApiBypass.addHiddenApiExemptions(signatures);
            Bitmap staged = null;
            if (Intrinsics.areEqual(mode, "auto")) {
                Object stagedResult;
                try {
                    stagedResult = worker.readStaticWallpaper(target);
                } catch (Throwable t) {
                    stagedResult = ResultKt.createFailure(t);
                }
                // A failed static read is swallowed, so "auto" still falls back to a screenshot.
                staged = (Bitmap) (stagedResult instanceof Failure ? null : stagedResult);
            }
            requested = staged != null ? (Object) staged : worker.captureWallpaper(target);
        } catch (Throwable t) {
            requested = ResultKt.createFailure(t);
        }
        // An exception anywhere above, such as the exemption call or the capture, leaves no bitmap
        // and ends the process without output.
        Bitmap bitmap = (Bitmap) (requested instanceof Failure ? null : requested);
        if (bitmap == null) return;
        try {
            // PNG output is lossless, so the quality value has no effect; the bitmap is recycled
            // even if writing fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, System.out);
            System.out.flush();
        } finally {
            bitmap.recycle();
        }
    }

    private Bitmap readStaticWallpaper(int user) throws IOException, ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> manager = Class.forName(WALLPAPER);
        Object binder = this.service("wallpaper", manager);
        if (binder == null) return null;
        // A non-null getWallpaperInfo means a live wallpaper is set, so there is no static image
        // file; null makes main take a screenshot instead.
        if (manager.getMethod("getWallpaperInfo", Integer.TYPE).invoke(binder, user) != null) return null;
        Class<?> watcher = Class.forName("android.app.IWallpaperManagerCallback");
        Object lookup;
        // If the newer getWallpaperWithFeature signature is missing, the lookup failure selects
        // the older getWallpaper call below.
        try {
            lookup = manager.getMethod("getWallpaperWithFeature", String.class, String.class, watcher, Integer.TYPE, Bundle.class, Integer.TYPE, Boolean.TYPE);
        } catch (Throwable t) {
            lookup = ResultKt.createFailure(t);
        }
        Method featured = (Method) (lookup instanceof Failure ? null : lookup);
        if (featured == null) {
            Object opened = manager.getMethod("getWallpaper", String.class, watcher, Integer.TYPE, Bundle.class, Integer.TYPE)
                    .invoke(binder, "android", null, HOME, new Bundle(), user);
            ParcelFileDescriptor pfd = (ParcelFileDescriptor)(opened instanceof ParcelFileDescriptor ? opened : null);
            if (pfd == null) return null;
            Bitmap decoded;
            try {
                // The descriptor is closed after decoding; on a decode error closeFinally closes
                // it and the error propagates.
                decoded = ImageUtils.decodeFileDescriptor(pfd);
            } catch (Throwable t) {
                CloseableKt.closeFinally(pfd, t);
                throw t;
            }
            pfd.close();
            return decoded;
        }
        // Tries the cropped image first and then the uncropped one; the first that opens and
        // decodes is returned, and a failure in either only moves on.
        for (Boolean cropped : CollectionsKt.listOf(Boolean.TRUE, Boolean.FALSE)) {
            Object opening;
            try {
                Object opened = featured.invoke(binder, "android", null, null, HOME, new Bundle(), user, cropped);
                opening = opened instanceof ParcelFileDescriptor ? opened : null;
            } catch (Throwable t) {
                opening = ResultKt.createFailure(t);
            }
            if (opening instanceof Failure) {
                opening = null;
            }
            ParcelFileDescriptor pfd = (ParcelFileDescriptor) opening;
            if (pfd == null) continue;
            Object decoded;
            try {
                try {
                    decoded = ImageUtils.decodeFileDescriptor(pfd);
                } catch (Throwable t) {
                    CloseableKt.closeFinally(pfd, t);
                    throw t;
                }
                pfd.close();
            } catch (Throwable t) {
                decoded = ResultKt.createFailure(t);
            }
            if (decoded instanceof Failure) {
                decoded = null;
            }
            Bitmap thisBitmap = (Bitmap) decoded;
            if (thisBitmap != null) return thisBitmap;
        }
        return null;
    }

    private Object service(String name, Class<?> type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> manager = Class.forName("android.os.ServiceManager");
        Object service = manager.getMethod("getService", String.class).invoke(null, name);
        IBinder binder = (IBinder)(service instanceof IBinder ? service : null);
        // No binder is registered under that name, so callers treat null as an unavailable
        // service.
        if (binder == null) return null;
        Class<?> stub = Class.forName(type.getName() + "$Stub");
        // Stub.asInterface wraps the raw binder in the interface proxy, whose methods are then
        // invoked by reflection.
        return stub.getMethod("asInterface", IBinder.class).invoke(null, binder);
    }

    private Bitmap captureWallpaper(int user) throws ClassNotFoundException, IllegalAccessException, InterruptedException, NoSuchMethodException, InvocationTargetException {
        Class<?> windowClass = Class.forName(WINDOW);
        Object window = this.service("window", windowClass);
        if (window == null) return null;
        Method currentUser = Class.forName("android.app.ActivityManager").getMethod("getCurrentUser");
        Method keyguardLocked = windowClass.getMethod("isKeyguardLocked");
        Method screenshot = windowClass.getMethod("screenshotWallpaper");
        int attempt = 0;
        while (true) {
            if (attempt >= CAPTURE_ATTEMPTS) return null;
            // A frame is taken only while the target user is in the foreground and the keyguard is
            // unlocked; otherwise the capture is abandoned.
            if (!WallpaperPreviewRootProcess.isHomeVisibleUser(currentUser, user, keyguardLocked, window)) return null;
            Object captured = screenshot.invoke(window);
            Bitmap source = (Bitmap)(captured instanceof Bitmap ? captured : null);
            if (source == null) {
                if (attempt < CAPTURE_ATTEMPTS - 1) {
                    // Backoff: attempt 0 sleeps 150 ms, attempt 1 sleeps 300 ms and attempt 2
                    // sleeps 450 ms; a null frame on attempt 3 returns null.
                    Thread.sleep((long)(attempt + 1) * 150L);
                    ++attempt;
                    continue;
                }
                return null;
            }
            try {
                // Checked again after the screenshot, because the user or the lock state may
                // change during the capture; a frame taken across such a change is discarded.
                if (!WallpaperPreviewRootProcess.isHomeVisibleUser(currentUser, user, keyguardLocked, window)) return null;
                return this.boundFrame(source);
            } finally {
                // boundFrame returns a new bitmap, so the raw screenshot is always recycled here.
                source.recycle();
            }
        }
    }

    private Bitmap boundFrame(Bitmap source) {
        // The product is computed in long, so very large dimensions cannot overflow int and slip
        // past the limit.
        if ((long)source.getWidth() * (long)source.getHeight() > MAX_CAPTURE_PIXELS) return null;
        Bitmap bits = source.copy(Bitmap.Config.ARGB_8888, false);
        if (bits == null) return null;
        // SizeCalculator.fitSize gives the target width and height from the copy's size and the
        // limits 1536 and 1,500,000.
        Pair size = SizeCalculator.fitSize(bits.getWidth(), bits.getHeight(), 1_536, 1_500_000);
        Bitmap bitmap = Bitmap.createScaledBitmap(bits, ((Number) size.getFirst()).intValue(), ((Number) size.getSecond()).intValue(), true);
        // createScaledBitmap can return the same object when the size is unchanged; that object
        // must then stay alive because it is the result.
        if (bitmap != bits) bits.recycle();
        return bitmap;
    }

    private static boolean isHomeVisibleUser(Method currentUser, int user, Method keyguardLocked, Object window) throws IllegalAccessException, InvocationTargetException {
        // Both conditions must hold: getCurrentUser must equal the requested user, compared as
        // boxed Integers, and isKeyguardLocked must return exactly FALSE.
        return Intrinsics.areEqual(currentUser.invoke(null), user) && Intrinsics.areEqual(keyguardLocked.invoke(window), Boolean.FALSE);
    }
}
