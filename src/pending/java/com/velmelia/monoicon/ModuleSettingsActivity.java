package com.velmelia.monoicon;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.compose.runtime.SnapshotStateKt;

import com.velmelia.monoicon.logging.LoggerKt;

import io.github.libxposed.service.XposedService;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityInitializer;
import unnamed.ActivityLifecycle;
import unnamed.AppContextHolder;
import unnamed.AttachCallback;
import unnamed.BackgroundTasks;
import unnamed.BarController;
import unnamed.BarStyle;
import unnamed.BarStyleApplier;
import unnamed.BarStyleTag;
import unnamed.BarStyleView;
import unnamed.BaseActivity;
import unnamed.ChildViewIterator;
import unnamed.ContentDefaults;
import unnamed.ContentLambda;
import unnamed.ContentView;
import unnamed.ContextHelper;
import unnamed.ContextReadyListener;
import unnamed.ContextTask;
import unnamed.DarkModeDetector;
import unnamed.FullyDrawnExecutor;
import unnamed.LifecycleContainer;
import unnamed.LifecycleHook;
import unnamed.LifecycleOwnerLookup;
import unnamed.LifecycleState;
import unnamed.MenuProviderRegistry;
import unnamed.ModuleConfig;
import unnamed.ModuleStatus;
import unnamed.MutableValue;
import unnamed.PermissionCallback;
import unnamed.PermissionContract;
import unnamed.ResourceManager;
import unnamed.ResourceState;
import unnamed.ResourceStatus;
import unnamed.ResultLauncher;
import unnamed.ResultObserver;
import unnamed.ResultRegistry;
import unnamed.ResultStateProvider;
import unnamed.SavedStateAccess;
import unnamed.SavedStateOwnerLookup;
import unnamed.SavedStateStore;
import unnamed.SavedStateSupport;
import unnamed.SettingsContent;
import unnamed.StateObserver;
import unnamed.StoreLock;
import unnamed.SystemBars;
import unnamed.ThemeSync;
import unnamed.UiLanguage;
import unnamed.UiLanguageCompanion;
import unnamed.ViewModelOwnerLookup;

/**
 * Hosts the MonoIcon settings UI.
 */
public final class ModuleSettingsActivity extends BaseActivity {
    public static final int NO_FLAGS = 0;

    public final Object foregroundToken;

    public final MutableValue installedAppsPermissionState;

    public final ResultLauncher installedAppsPermissionLauncher;

    public ModuleSettingsActivity() {
        ActivityLifecycle defaultViewModelProviderFactory = new ActivityLifecycle(this, true);
        this.lifecycleImpl = defaultViewModelProviderFactory;
        ContextHelper fullyDrawnReporterOwner = new ContextHelper();
        CopyOnWriteArraySet listeners = fullyDrawnReporterOwner.listeners = new CopyOnWriteArraySet<>();
        VarHandle.storeStoreFence();
        this.contextHelper = fullyDrawnReporterOwner;
        MenuProviderRegistry savedStateRegistryController = new MenuProviderRegistry((byte) 21, false);
        savedStateRegistryController.providers = new CopyOnWriteArrayList<>();
        new HashMap<>();
        VarHandle.storeStoreFence();
        this.menuProviders = savedStateRegistryController;
        AttachCallback viewModelStoreProducerFactory = new AttachCallback((byte) 10);
        viewModelStoreProducerFactory.owner = this;
        VarHandle.storeStoreFence();
        SavedStateStore viewModelStore = new SavedStateStore();
        viewModelStore.owner = this;
        viewModelStore.attachCallback = viewModelStoreProducerFactory;
        viewModelStore.lock = new StoreLock((byte) 12);
        viewModelStore.providers = new LinkedHashMap<>();
        viewModelStore.savingAllowed = true;
        VarHandle.storeStoreFence();
        SavedStateAccess defaultViewModelCreationExtras = new SavedStateAccess(0);
        defaultViewModelCreationExtras.store = viewModelStore;
        SavedStateAccess savedStateRegistry = new SavedStateAccess(0);
        savedStateRegistry.store = viewModelStore;
        VarHandle.storeStoreFence();
        defaultViewModelCreationExtras.registry = savedStateRegistry;
        VarHandle.storeStoreFence();
        this.savedStateAccess = defaultViewModelCreationExtras;
        FullyDrawnExecutor suspendedFullyDrawnReporter = new FullyDrawnExecutor();
        suspendedFullyDrawnReporter.activity = this;
        // Watching for the fully drawn report ends 10000 ms (10 s) after construction, measured on
        // the uptime clock.
        suspendedFullyDrawnReporter.endWatchTime = SystemClock.uptimeMillis() + 10000L;
        VarHandle.storeStoreFence();
        this.fullyDrawnExecutor = suspendedFullyDrawnReporter;
        ActivityInitializer reporterInit = new ActivityInitializer((byte) 1);
        reporterInit.activity = this;
        VarHandle.storeStoreFence();
        this.fullyDrawnReporter = LazyKt.lazy(reporterInit);
        AtomicInteger atomicInteger = new AtomicInteger();
        ResultRegistry resultRegistry = new ResultRegistry();
        resultRegistry.activity = this;
        resultRegistry.requestCodes = new LinkedHashMap<>();
        resultRegistry.keys = new LinkedHashMap<>();
        LinkedHashMap lifecycleContainers = new LinkedHashMap<>();
        resultRegistry.lifecycleContainers = lifecycleContainers;
        resultRegistry.launchedKeys = new ArrayList<>();
        resultRegistry.callbacks = new LinkedHashMap<>();
        resultRegistry.parsedResults = new LinkedHashMap<>();
        resultRegistry.pendingResults = new Bundle();
        VarHandle.storeStoreFence();
        this.resultRegistry = resultRegistry;
        this.configurationListeners = new CopyOnWriteArrayList<>();
        this.trimMemoryListeners = new CopyOnWriteArrayList<>();
        this.newIntentListeners = new CopyOnWriteArrayList<>();
        this.multiWindowListeners = new CopyOnWriteArrayList<>();
        this.pictureInPictureListeners = new CopyOnWriteArrayList<>();
        this.userLeaveHintListeners = new CopyOnWriteArrayList<>();
        this.windowListeners = new CopyOnWriteArrayList<>();
        ActivityInitializer factoryInit = new ActivityInitializer((byte) 2);
        factoryInit.activity = this;
        VarHandle.storeStoreFence();
        this.viewModelFactory = LazyKt.lazy(factoryInit);
        LifecycleHook firstHook = new LifecycleHook((byte) 0);
        firstHook.activity = this;
        VarHandle.storeStoreFence();
        defaultViewModelProviderFactory.addObserver(firstHook);
        LifecycleHook secondHook = new LifecycleHook((byte) 1);
        secondHook.activity = this;
        VarHandle.storeStoreFence();
        defaultViewModelProviderFactory.addObserver(secondHook);
        StateObserver stateObserver = new StateObserver((byte) 1);
        stateObserver.owner = this;
        VarHandle.storeStoreFence();
        defaultViewModelProviderFactory.addObserver(stateObserver);
        viewModelStore.attach();
        SavedStateSupport.enable(this);
        ResultStateProvider resultStateProvider = new ResultStateProvider((byte) 0);
        resultStateProvider.activity = this;
        VarHandle.storeStoreFence();
        // Under this key the result registry's state is saved and restored with the activity, so
        // pending permission results survive recreation.
        savedStateRegistry.registerProvider("android:support:activity-result", resultStateProvider);
        ContextReadyListener contextReadyListener = new ContextReadyListener();
        contextReadyListener.activity = this;
        VarHandle.storeStoreFence();
        // If a context is already available, the listener runs at once. Adding it to the set
        // afterwards makes later context-ready notifications reach it too.
        BaseActivity it = fullyDrawnReporterOwner.context;
        if (it != null) {
            contextReadyListener.onContextReady(it);
        }
        listeners.add(contextReadyListener);
        ActivityInitializer dispatcherInit = new ActivityInitializer((byte) 3);
        dispatcherInit.activity = this;
        VarHandle.storeStoreFence();
        this.backDispatcher = LazyKt.lazy(dispatcherInit);
        ActivityInitializer helperInit = new ActivityInitializer((byte) 4);
        helperInit.activity = this;
        VarHandle.storeStoreFence();
        this.insetsHelper = LazyKt.lazy(helperInit);
        this.foregroundToken = new Object();
        // Starts as false and keeps that value until onCreate computes the real grant status.
        this.installedAppsPermissionState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        PermissionContract contract = new PermissionContract((byte) 1);
        PermissionCallback callback = new PermissionCallback((byte) 1);
        callback.activity = this;
        VarHandle.storeStoreFence();
        // The counter is local and starts at 0, so the only launcher registered here gets the key
        // "activity_rq#0".
        String key = "activity_rq#" + atomicInteger.getAndIncrement();
        LifecycleState currentState = defaultViewModelProviderFactory.state;
        // Registering a result launcher is only allowed before STARTED, so a STARTED or RESUMED
        // state throws. In the constructor the lifecycle has not advanced yet, so this check
        // passes.
        if (currentState.compareTo(LifecycleState.STARTED) >= 0) {
            String str = "LifecycleOwner " + this + " is attempting to register while current state is " + currentState + ". LifecycleOwners must call register before they are STARTED.";
            throw new IllegalStateException(str.toString());
        }
        resultRegistry.registerKey(key);
        // The key is fresh, so a container is normally created here. An existing one would be
        // reused and would collect another observer.
        LifecycleContainer container = (LifecycleContainer) lifecycleContainers.get(key);
        if (container == null) {
            container = new LifecycleContainer();
            container.lifecycle = defaultViewModelProviderFactory;
            container.observers = new ArrayList<>();
            VarHandle.storeStoreFence();
        }
        ResultObserver resultObserver = new ResultObserver();
        resultObserver.registry = resultRegistry;
        resultObserver.key = key;
        resultObserver.callback = callback;
        resultObserver.contract = contract;
        VarHandle.storeStoreFence();
        container.lifecycle.addObserver(resultObserver);
        container.observers.add(resultObserver);
        lifecycleContainers.put(key, container);
        ResultLauncher launcher = new ResultLauncher((byte) 0);
        launcher.registry = resultRegistry;
        launcher.key = key;
        launcher.contract = contract;
        VarHandle.storeStoreFence();
        this.installedAppsPermissionLauncher = launcher;
    }

    @Override // android.content.ContextWrapper
    public final void attachBaseContext(Context context) {
        ModuleConfig moduleConfig = ModuleConfig.INSTANCE;
        String str = "system";
        // Unreadable preferences fall back to the system language.
        try {
            // Preferences are read through the application context. A failure, including a null
            // application context, is swallowed by the catch below.
            String stored = context.getApplicationContext().getSharedPreferences("monoicon_config", 0)
                    .getString("ui_language", "system");
            if (stored != null) {
                str = stored;
            }
        } catch (Throwable ignored) {
        }
        UiLanguage.Companion.getClass();
        UiLanguage lang = UiLanguageCompanion.fromValue(str);
        if (lang != UiLanguage.SYSTEM) {
            Locale targetLocale;
            // Ordinal 0 leaves the context unchanged, ordinal 1 forces Simplified Chinese and
            // ordinal 2 forces English.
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
                // The configuration is copied so the base context's own resources configuration is
                // not modified.
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.setLocales(new LocaleList(targetLocale));
                Context context2 = context.createConfigurationContext(configuration);
                context = context2;
            }
        }
        super.attachBaseContext(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isRecreated = savedInstanceState != null;
        LoggerKt.logi("MonoIcon.App", "ModuleSettingsActivity onCreate (recreated=" + isRecreated + ")");
        ModuleConfig moduleConfig = ModuleConfig.INSTANCE;
        Context context = getApplicationContext();
        ModuleConfig.init(context);
        Context context2 = getApplicationContext();
        Context appContext = context2.getApplicationContext();
        // Falls back to the activity's application context when that context returns no
        // application context of its own.
        AppContextHolder.context = appContext == null ? context2 : appContext;
        ResourceManager.INSTANCE.init(context2);
        // 1048576 is WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER.
        getWindow().addFlags(1048576);
        int defaultScrim = SystemBars.lightScrim;
        DarkModeDetector statusDetector = new DarkModeDetector((byte) 1);
        BarStyle statusBarStyle = new BarStyle();
        // The status bar gets zero scrim colors in both modes. The navigation bar below uses the
        // shared SystemBars scrims.
        statusBarStyle.lightScrim = 0;
        statusBarStyle.darkScrim = 0;
        statusBarStyle.darkModeDetector = statusDetector;
        VarHandle.storeStoreFence();
        int lightScrimColor = SystemBars.lightScrim;
        int darkScrimColor = SystemBars.darkScrim;
        DarkModeDetector navigationDetector = new DarkModeDetector((byte) 1);
        BarStyle navigationBarStyle = new BarStyle();
        navigationBarStyle.lightScrim = lightScrimColor;
        navigationBarStyle.darkScrim = darkScrimColor;
        navigationBarStyle.darkModeDetector = navigationDetector;
        VarHandle.storeStoreFence();
        View decorView = getWindow().getDecorView();
        BarController style = SystemBars.controller;
        if (style == null) {
            style = new BarController();
            SystemBars.controller = style;
        }
        BarStyleApplier runnable = new BarStyleApplier();
        runnable.controller = style;
        runnable.statusBarStyle = statusBarStyle;
        runnable.navigationBarStyle = navigationBarStyle;
        runnable.activity = this;
        runnable.view = decorView;
        VarHandle.storeStoreFence();
        ViewGroup it = (ViewGroup) decorView;
        ChildViewIterator children = new ChildViewIterator((byte) 3);
        children.parent = it;
        VarHandle.storeStoreFence();
        // Adds the bar style view only when no child carries a bar style tag yet.
        while (true) {
            if (!children.hasNext()) {
                Context context3 = it.getContext();
                View barStyleView = new BarStyleView(runnable, context3);
                barStyleView.setTag(style);
                // 8 is View.GONE. The view carries the applier but takes no space and draws
                // nothing.
                barStyleView.setVisibility(8);
                barStyleView.setWillNotDraw(true);
                it.addView(barStyleView);
                break;
            } else {
                View child = (View) children.next();
                if (child.getTag() instanceof BarStyleTag) {
                    break;
                }
            }
        }
        // The applier runs once here and again through the style view when one is added, so the
        // bars are styled before the first layout.
        runnable.run();
        Window window = getWindow();
        style.apply(window);
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        boolean installedAppsGranted = checkSelfPermission("com.android.permission.GET_INSTALLED_APPS") == 0;
        if (!installedAppsGranted) {
            // Only MIUI's dangerous GET_INSTALLED_APPS permission counts as missing.
            try {
                PermissionInfo permissionInfo = getPackageManager().getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", 0);
                // Protection 1 is PermissionInfo.PROTECTION_DANGEROUS.
                installedAppsGranted = (Intrinsics.areEqual(permissionInfo.packageName, "com.lbe.security.miui") && permissionInfo.getProtection() == 1) ? false : true;
            } catch (PackageManager.NameNotFoundException e) {
                installedAppsGranted = true;
            }
        }
        this.installedAppsPermissionState.setValue(Boolean.valueOf(installedAppsGranted));
        SettingsContent settingsContent = new SettingsContent((byte) 18);
        settingsContent.activity = this;
        VarHandle.storeStoreFence();
        ContentLambda content = new ContentLambda(1201337566, true, settingsContent);
        ViewGroup.LayoutParams layoutParams = ContentDefaults.layoutParams;
        Window window2 = getWindow();
        View decorView1 = window2.getDecorView();
        View findViewById = decorView1.findViewById(android.R.id.content);
        // When the content root's first child is already a ContentView, only its content is
        // replaced and no new view is created.
        View current = ((ViewGroup) findViewById).getChildAt(0);
        ContentView existingComposeView = current instanceof ContentView ? (ContentView) current : null;
        if (existingComposeView != null) {
            existingComposeView.setParentCompositionContext(null);
            existingComposeView.setContent(content);
        } else {
            ContentView composeView = new ContentView(this);
            composeView.contentState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            VarHandle.storeStoreFence();
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
            Window window3 = getWindow();
            View decorView2 = window3.getDecorView();
            // Each view tree owner tag is set only when none is found. This happens before
            // setContentView, so the content can find the lifecycle, ViewModel and saved-state
            // owners once attached.
            if (LifecycleOwnerLookup.find(decorView2) == null) {
                decorView2.setTag(R.id.view_tree_lifecycle_owner, this);
            }
            if (ViewModelOwnerLookup.find(decorView2) == null) {
                decorView2.setTag(R.id.view_tree_view_model_store_owner, this);
            }
            if (SavedStateOwnerLookup.find(decorView2) == null) {
                decorView2.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }
            setContentView(composeView, ContentDefaults.layoutParams);
        }
    }

    @Override
    public final void onDestroy() {
        LoggerKt.logi("MonoIcon.App", "ModuleSettingsActivity onDestroy (finishing=" + isFinishing() + ")");
        super.onDestroy();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // Android calls this after onResume, so the grant state read below has just been
        // refreshed.
        SharedPreferences prefs = getSharedPreferences("permission_requests", 0);
        boolean handled = prefs.getBoolean("installedAppsRequestHandled", false);
        if (handled) {
            return;
        }
        try {
            PermissionInfo permissionInfo = getPackageManager().getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", 0);
            // Any permission other than the MIUI-defined dangerous one returns without setting the
            // flag, so the check repeats on every resume.
            if (!Intrinsics.areEqual(permissionInfo.packageName, "com.lbe.security.miui") || permissionInfo.getProtection() != 1) {
                return;
            }
            SharedPreferences.Editor edit = prefs.edit();
            // The flag is stored before launching, so the request dialog appears at most once even
            // if the user denies it. A granted permission also sets the flag, without launching.
            edit.putBoolean("installedAppsRequestHandled", true);
            edit.apply();
            if (!((Boolean) this.installedAppsPermissionState.getValue()).booleanValue()) {
                ResultLauncher installedAppsPermissionLauncher = this.installedAppsPermissionLauncher;
                installedAppsPermissionLauncher.launch("com.android.permission.GET_INSTALLED_APPS");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Recomputed on every resume because the user may change the grant outside the app. The
        // rules match onCreate.
        boolean installedAppsGranted = checkSelfPermission("com.android.permission.GET_INSTALLED_APPS") == 0;
        if (!installedAppsGranted) {
            try {
                PermissionInfo permissionInfo = getPackageManager().getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", 0);
                installedAppsGranted = (Intrinsics.areEqual(permissionInfo.packageName, "com.lbe.security.miui") && permissionInfo.getProtection() == 1) ? false : true;
            } catch (PackageManager.NameNotFoundException e) {
                installedAppsGranted = true;
            }
        }
        this.installedAppsPermissionState.setValue(Boolean.valueOf(installedAppsGranted));
        ResourceManager resourceManager = ResourceManager.INSTANCE;
        // Uses the same per-instance token that onStop passes with false, so the two calls form a
        // pair.
        ResourceManager.setActive(this.foregroundToken, true);
        if (ModuleStatus.isActive(this)) {
            ModuleConfig moduleConfig = ModuleConfig.INSTANCE;
            // Theme sync is requested only when the module is active and either the Xposed service
            // is connected or the service is not required. The "needsScan" preference switches the
            // mode from "large-icons" to "scan".
            if (((XposedService) ModuleConfig.xposedService.getValue()) != null || !ModuleConfig.isServiceRequired()) {
                ThemeSync.INSTANCE.request(this,
                        getSharedPreferences("hyperos4-theme-sync", 0).getBoolean("needsScan", false) ? "scan"
                        : "large-icons", null, null);
            }
        }
        BackgroundTasks backgroundTasks = BackgroundTasks.INSTANCE;
        Context context = getApplicationContext();
        if (ModuleStatus.isSyncSuppressed()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        Executor executor = BackgroundTasks.executor;
        // The task receives the application context rather than the activity.
        ContextTask task = new ContextTask((byte) 2);
        task.context = appContext;
        VarHandle.storeStoreFence();
        executor.execute(task);
    }

    @Override
    public final void onStop() {
        ResourceManager resourceManager = ResourceManager.INSTANCE;
        // Called before super.onStop, so the token is released even if the activity is then
        // destroyed.
        ResourceManager.setActive(this.foregroundToken, false);
        super.onStop();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ResourceManager resourceManager = ResourceManager.INSTANCE;
            ResourceState state = (ResourceState) ResourceManager.stateHolder.state.getValue();
            // Reload only when the state is not READY, or when the current config needs data and
            // none is loaded. For example, READY with data still null reloads, but READY with data
            // not needed returns.
            boolean needsData = state.requiresData(ResourceManager.config.value);
            ResourceStatus status = state.status;
            if (status == ResourceStatus.READY && (!needsData || state.data != null)) {
                return;
            }
            ResourceManager.reload(true);
        }
    }
}
