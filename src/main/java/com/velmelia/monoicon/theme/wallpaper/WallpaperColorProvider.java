/*
 * Gives other processes the home-screen wallpaper palette through ContentProvider.call; the
 * row-based operations carry no data. call checks the method name, authorizes the caller by uid,
 * and then reads the colors from WallpaperColorStore under this app's own identity. It packs those
 * colors into a Bundle with the keys systemColors, rootColors and rootFromAndroid.
 */
package com.velmelia.monoicon.theme.wallpaper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Process;

import java.util.List;

import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AppResources;
import unnamed.ThemeColors;
import unnamed.WallpaperColorStore;

public final class WallpaperColorProvider extends ContentProvider {
    public static final Uri SHOT_URI = Uri.parse("content://com.velmelia.monoicon.wallpaper.color/home");

    /**
     * Packages whose installed uid is accepted as a caller, in addition to this app's own uid.
     */
    public static final List<String> HOOK_PACKAGES = CollectionsKt.listOf("com.miui.home", "com.android.systemui");

    @Override
    public boolean onCreate() { return true; }

    /**
     * query and getType return null and the write operations throw, so call is the only route to
     * data.
     */
    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException(); }
    @Override public int delete(Uri uri, String selection, String[] args) { throw new UnsupportedOperationException(); }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { throw new UnsupportedOperationException(); }

    /** 返回主屏壁纸取色（systemColors、rootColors、rootFromAndroid）；仅允许同一用户下的本应用或 hook 进程调用。 */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only the method "readHomeColors" with a null arg is accepted; anything else raises
        // IllegalArgumentException, so the return below it is never reached.
        if (!method.equals("readHomeColors") || arg != null) {
            Intrinsics.throwIllegalArgument("Failed requirement.");
            return null;
        }
        Context appContext = getContext();
        // The provider has no context yet, so an empty bundle is returned instead of failing.
        if (appContext == null) return Bundle.EMPTY;

        // Worked example for the user check below: uid 1010123 / 100000 = 10 is user 10, while an
        // app uid 10123 gives 0, so a caller from user 10 is rejected.
        int callingUid = Binder.getCallingUid();
        boolean authorized = false;
        // 同一用户（uid / 100000 相同）下，调用方须是本应用或白名单包
        if (callingUid / 100000 == Process.myUid() / 100000) {
            if (callingUid == Process.myUid()) {
                authorized = true;
            } else {
                for (String packageName : HOOK_PACKAGES) {
                    Object matched;
                    try {
                        PackageManager packageManager = appContext.getPackageManager();
                        // An uninstalled package makes getApplicationInfo throw; that counts as no
                        // match and the loop tries the next package.
                        matched = packageManager.getApplicationInfo(packageName, 0).uid == callingUid;
                    } catch (Throwable t) {
                        matched = ResultKt.createFailure(t);
                    }
                    if (matched instanceof Failure) {
                        matched = Boolean.FALSE;
                    }
                    if ((Boolean) matched) {
                        authorized = true;
                        break;
                    }
                }
            }
        }
        if (!authorized) {
            throw new SecurityException("Wallpaper colors are restricted to same-user hook processes");
        }

        // Dropping the caller identity makes the palette read run with this app's permissions;
        // finally restores the identity even if the read throws.
        long token = Binder.clearCallingIdentity();
        try {
            AppResources.init(appContext);

            ThemeColors colors = WallpaperColorStore.INSTANCE.getPalette(appContext);

            Bundle bundle = new Bundle();
            // The palette's lists are copied into primitive int arrays, because a Bundle holds
            // them in that form.
            bundle.putIntArray("systemColors", CollectionsKt.toIntArray(colors.system));
            bundle.putIntArray("rootColors", CollectionsKt.toIntArray(colors.root));
            bundle.putBoolean("rootFromAndroid", colors.rootFromAndroid);
            return bundle;
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }
}
