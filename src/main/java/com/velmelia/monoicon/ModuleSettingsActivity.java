/*
 * Hosts the settings screen and keeps its state in step with the activity lifecycle.
 * attachBaseContext applies the stored UI language before any resources load. onCreate sets up
 * shared resources, the wallpaper color store, edge-to-edge bars and the installed-apps permission
 * state, then installs the Compose content, which reads that state through this activity. Each
 * resume rechecks the permission, marks the wallpaper preview as active, may schedule a sync job
 * and runs a background task. onPostResume asks for the permission at most once. onStop
 * deactivates the preview, and regaining focus refreshes wallpaper colors when they are not ready.
 */
package com.velmelia.monoicon;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.velmelia.monoicon.logging.LoggerKt;

import io.github.libxposed.service.XposedService;

import java.lang.invoke.VarHandle;
import java.util.Locale;
import java.util.concurrent.Executor;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AppGraph;
import unnamed.AppResources;
import unnamed.BackgroundTasks;
import unnamed.ContextTask;
import unnamed.DeviceCheck;
import unnamed.ImageOrigin;
import unnamed.PermissionCallback;
import unnamed.SettingsRootContent;
import unnamed.SyncManager;
import unnamed.UiLanguage;
import unnamed.UiLanguageCompanion;
import unnamed.WallpaperColorStore;
import unnamed.WallpaperSnapshot;

/**
 * Hosts the MonoIcon settings UI.
 */
public final class ModuleSettingsActivity extends ComponentActivity {
    public static final int NO_FLAGS = 0;

    /**
     * Identity key for this activity's wallpaper preview request: registered as active in onResume
     * and released in onStop.
     */
    public final Object foregroundToken;

    /**
     * Starts false and is overwritten in onCreate and on every onResume, so the UI sees a
     * recomputed value after each return to the foreground.
     */
    public final MutableState installedAppsPermissionState;

    public final ActivityResultLauncher installedAppsPermissionLauncher;

    public ModuleSettingsActivity() {
        this.foregroundToken = new Object();
        this.installedAppsPermissionState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        PermissionCallback callback = new PermissionCallback((byte) 1);
        callback.activity = this;
        // The fence orders the store of the activity field before the callback is handed to the
        // result registry, so the callback never sees a null activity.
        VarHandle.storeStoreFence();
        this.installedAppsPermissionLauncher = registerForActivityResult(contract, callback);
    }

    @Override // android.content.ContextWrapper
    public final void attachBaseContext(Context context) {
        // Used when the preference is missing or reading it throws.
        String str = "system";
        // Unreadable preferences fall back to the system language.
        try {
            String stored = context.getApplicationContext().getSharedPreferences("monoicon_config", Context.MODE_PRIVATE)
                    .getString("ui_language", "system");
            if (stored != null) {
                str = stored;
            }
        } catch (Throwable ignored) {
        }
        UiLanguage.Companion.getClass();
        UiLanguage lang = UiLanguageCompanion.fromValue(str);
        // SYSTEM keeps the incoming context, so the device locale applies.
        if (lang != UiLanguage.SYSTEM) {
            Locale targetLocale;
            // Ordinal 1 selects simplified Chinese and 2 selects English. Ordinal 0 leaves the
            // context unchanged, and any other ordinal throws.
            int iOrdinal = lang.ordinal();
            if (iOrdinal != 0) {
                if (iOrdinal != 1) {
                    if (iOrdinal == 2) {
                        targetLocale = Locale.ENGLISH;
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    targetLocale = Locale.SIMPLIFIED_CHINESE;
                }
                // The configuration is copied so the base context's own configuration is not
                // altered when the locale is replaced.
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.setLocales(new LocaleList(targetLocale));
                Context context2 = context.createConfigurationContext(configuration);
                context = context2;
            }
        }
        // The wrapped context becomes the base, so every resource lookup in this activity resolves
        // in the chosen locale.
        super.attachBaseContext(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isRecreated = savedInstanceState != null;
        LoggerKt.logi("MonoIcon.App", "ModuleSettingsActivity onCreate (recreated=" + isRecreated + ")");
        Context context = getApplicationContext();
        AppResources.init(context);
        Context context2 = getApplicationContext();
        Context appContext = context2.getApplicationContext();
        // Falls back to the context already in hand when getApplicationContext returns null.
        AppGraph.appContext = appContext == null ? context2 : appContext;
        WallpaperColorStore.INSTANCE.init(context2);
        // Lets the system wallpaper show behind the window, which the wallpaper color preview
        // relies on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        // Zero scrim colors leave the status bar fully transparent, while the navigation bar keeps
        // the default light and dark scrims.
        SystemBarStyle statusBarStyle = SystemBarStyle.Companion.auto(0, 0);
        SystemBarStyle navigationBarStyle = SystemBarStyle.Companion.auto(EdgeToEdge.getDefaultLightScrim(), EdgeToEdge.getDefaultDarkScrim());
        EdgeToEdge.enable(this, statusBarStyle, navigationBarStyle);
        boolean installedAppsGranted = checkSelfPermission("com.android.permission.GET_INSTALLED_APPS") == PackageManager.PERMISSION_GRANTED;
        // A denied check counts as missing only when the permission belongs to the package
        // com.lbe.security.miui and has dangerous protection. If the permission is not defined on
        // the device, NameNotFoundException makes it count as granted, so no request is ever made.
        if (!installedAppsGranted) {
            // Only MIUI's dangerous GET_INSTALLED_APPS permission counts as missing.
            try {
                PermissionInfo permissionInfo = getPackageManager().getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", NO_FLAGS);
                installedAppsGranted = (Intrinsics.areEqual(permissionInfo.packageName, "com.lbe.security.miui") && permissionInfo.getProtection() == PermissionInfo.PROTECTION_DANGEROUS) ? false : true;
            } catch (PackageManager.NameNotFoundException e) {
                installedAppsGranted = true;
            }
        }
        this.installedAppsPermissionState.setValue(Boolean.valueOf(installedAppsGranted));
        SettingsRootContent settingsContent = new SettingsRootContent((byte) 18);
        settingsContent.activity = this;
        VarHandle.storeStoreFence();
        // Wraps the content lambda under a fixed group key so Compose can track it across
        // recompositions. The lambda reads the permission state set just above.
        ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(1201337566, true, settingsContent);
        ComponentActivityKt.setContent(this, null, (Function2) content);
    }

    @Override
    public final void onDestroy() {
        LoggerKt.logi("MonoIcon.App", "ModuleSettingsActivity onDestroy (finishing=" + isFinishing() + ")");
        super.onDestroy();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        SharedPreferences prefs = getSharedPreferences("permission_requests", MODE_PRIVATE);
        boolean handled = prefs.getBoolean("installedAppsRequestHandled", false);
        // One-shot guard: once the flag is stored, no further request is made on later resumes.
        if (handled) {
            return;
        }
        try {
            PermissionInfo permissionInfo = getPackageManager().getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", NO_FLAGS);
            // The value 1 is the dangerous-protection level, matching the check in onCreate. The
            // method returns before the flag is written, so on another device type this check
            // repeats on every resume.
            if (!Intrinsics.areEqual(permissionInfo.packageName, "com.lbe.security.miui") || permissionInfo.getProtection() != 1) {
                return;
            }
            // The flag is stored before launching, so a dismissed or denied dialog is not shown
            // again.
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("installedAppsRequestHandled", true);
            edit.apply();
            // onResume has just recomputed the state, so the request is launched only when the
            // permission is still treated as missing.
            if (!((Boolean) this.installedAppsPermissionState.getValue()).booleanValue()) {
                ActivityResultLauncher installedAppsPermissionLauncher = this.installedAppsPermissionLauncher;
                installedAppsPermissionLauncher.launch("com.android.permission.GET_INSTALLED_APPS");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean installedAppsGranted = checkSelfPermission("com.android.permission.GET_INSTALLED_APPS") == PackageManager.PERMISSION_GRANTED;
        if (!installedAppsGranted) {
            try {
                PermissionInfo permissionInfo = getPackageManager().getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", NO_FLAGS);
                installedAppsGranted = (Intrinsics.areEqual(permissionInfo.packageName, "com.lbe.security.miui") && permissionInfo.getProtection() == PermissionInfo.PROTECTION_DANGEROUS) ? false : true;
            } catch (PackageManager.NameNotFoundException e) {
                installedAppsGranted = true;
            }
        }
        this.installedAppsPermissionState.setValue(Boolean.valueOf(installedAppsGranted));
        WallpaperColorStore.setPreviewSource(this.foregroundToken, true);
        if (DeviceCheck.hasMiuiHome(this)) {
            // A job is scheduled only when the Xposed service is connected or not required. Its
            // name is "scan" while the needsScan preference is true and "large-icons" otherwise.
            if (((XposedService) AppResources.xposedService.getValue()) != null || !AppResources.isServiceRequired()) {
                SyncManager.INSTANCE.scheduleJob(this,
                        getSharedPreferences("hyperos4-theme-sync", MODE_PRIVATE).getBoolean("needsScan", false) ? "scan"
                        : "large-icons", null, null);
            }
        }
        Context context = getApplicationContext();
        // When this check returns true, the background task below is skipped.
        if (DeviceCheck.isLauncherSafetyDisabled()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        Executor executor = BackgroundTasks.executor;
        // The task receives the application context, not the activity, and runs on the shared
        // executor off the main thread.
        ContextTask task = new ContextTask((byte) 2);
        task.context = appContext;
        VarHandle.storeStoreFence();
        executor.execute(task);
    }

    @Override
    public final void onStop() {
        // Releases the preview registration made in onResume, using the same token.
        WallpaperColorStore.setPreviewSource(this.foregroundToken, false);
        super.onStop();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            WallpaperSnapshot state = (WallpaperSnapshot) WallpaperColorStore.state.getValue();
            // Shows whether the current request's source needs the root color as well as the
            // image.
            boolean needsData = state.usesRootColor(WallpaperColorStore.currentRequest.source);
            ImageOrigin status = state.status;
            // A refresh is skipped only when the snapshot is READY and the root color is either
            // not needed or already present. For example, a READY snapshot with a needed but null
            // root color still triggers refresh(true).
            if (status == ImageOrigin.READY && (!needsData || state.rootColor != null)) {
                return;
            }
            WallpaperColorStore.refresh(true);
        }
    }
}
