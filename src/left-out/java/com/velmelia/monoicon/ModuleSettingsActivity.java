/*
 * Sets up the settings activity's lifecycle plumbing in the constructor and its window and
 * composed content in onCreate. The constructor builds the lifecycle, context listeners, menu
 * providers, saved-state store and registry, fully-drawn executor, result registry, listener lists
 * and lazy helpers. It then registers one activity-result key with the result registry and binds a
 * result observer for it to the lifecycle, which must happen before the lifecycle reaches STARTED.
 * onCreate builds status and navigation bar styles and installs a hidden style view on the decor
 * view. It applies the styles through one bar controller kept in SystemBars, then places the
 * content in a ContentView under the content frame, reusing one already there.
 */
package com.velmelia.monoicon;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.LazyKt;
import unnamed.ActivityInitializer;
import unnamed.ActivityLifecycle;
import unnamed.AttachCallback;
import unnamed.BarController;
import unnamed.BarStyle;
import unnamed.BarStyleApplier;
import unnamed.BarStyleTag;
import unnamed.BarStyleView;
import unnamed.BaseActivity;
import unnamed.ChildViewIterator;
import unnamed.ContentDefaults;
import unnamed.ContentView;
import unnamed.ContextHelper;
import unnamed.ContextReadyListener;
import unnamed.DarkModeDetector;
import unnamed.FullyDrawnExecutor;
import unnamed.LifecycleContainer;
import unnamed.LifecycleHook;
import unnamed.LifecycleOwnerLookup;
import unnamed.LifecycleState;
import unnamed.MenuProviderRegistry;
import unnamed.ResultLauncher;
import unnamed.ResultObserver;
import unnamed.ResultRegistry;
import unnamed.ResultStateProvider;
import unnamed.SavedStateAccess;
import unnamed.SavedStateOwnerLookup;
import unnamed.SavedStateStore;
import unnamed.SavedStateSupport;
import unnamed.StateObserver;
import unnamed.StoreLock;
import unnamed.SystemBars;
import unnamed.ViewModelOwnerLookup;

// Parts of ModuleSettingsActivity moved out of the build unchanged: they repeat what
// androidx.activity.ComponentActivity (its constructor, registerForActivityResult,
// EdgeToEdge.enable and activity-compose setContent) already does.
public final class ModuleSettingsActivity extends BaseActivity {

    // From the constructor, before foregroundToken: ComponentActivity's own set-up.
    public ModuleSettingsActivity() {
        // The lifecycle is created first because the three hooks, the saved-state store and the
        // result observer below all attach to this same object.
        ActivityLifecycle defaultViewModelProviderFactory = new ActivityLifecycle(this, true);
        this.lifecycleImpl = defaultViewModelProviderFactory;
        ContextHelper fullyDrawnReporterOwner = new ContextHelper();
        CopyOnWriteArraySet listeners = fullyDrawnReporterOwner.listeners = new CopyOnWriteArraySet<>();
        // The fence orders the write of listeners before contextHelper is published, so a reader
        // of that field also sees the set. Each later fence plays the same role for its object.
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
        // The store is tied back to this activity and to the attach callback built just above. It
        // is only attached after the lifecycle observers are added.
        SavedStateStore viewModelStore = new SavedStateStore();
        viewModelStore.owner = this;
        viewModelStore.attachCallback = viewModelStoreProducerFactory;
        viewModelStore.lock = new StoreLock((byte) 12);
        viewModelStore.providers = new LinkedHashMap<>();
        viewModelStore.savingAllowed = true;
        VarHandle.storeStoreFence();
        SavedStateAccess defaultViewModelCreationExtras = new SavedStateAccess(0);
        defaultViewModelCreationExtras.store = viewModelStore;
        // Two accessors share one store. The first is published as savedStateAccess and links to
        // the second through registry, and the activity-result provider is registered on the
        // second.
        SavedStateAccess savedStateRegistry = new SavedStateAccess(0);
        savedStateRegistry.store = viewModelStore;
        VarHandle.storeStoreFence();
        defaultViewModelCreationExtras.registry = savedStateRegistry;
        VarHandle.storeStoreFence();
        this.savedStateAccess = defaultViewModelCreationExtras;
        FullyDrawnExecutor suspendedFullyDrawnReporter = new FullyDrawnExecutor();
        suspendedFullyDrawnReporter.activity = this;
        // The watch window ends 10000 ms of uptime after construction; for example, an uptime of
        // 5000 gives an endWatchTime of 15000. uptimeMillis does not advance during deep sleep.
        suspendedFullyDrawnReporter.endWatchTime = SystemClock.uptimeMillis() + 10000L;
        VarHandle.storeStoreFence();
        this.fullyDrawnExecutor = suspendedFullyDrawnReporter;
        ActivityInitializer reporterInit = new ActivityInitializer((byte) 1);
        reporterInit.activity = this;
        VarHandle.storeStoreFence();
        // LazyKt.lazy defers running the initializer until the value is first read, so nothing is
        // built here.
        this.fullyDrawnReporter = LazyKt.lazy(reporterInit);
        // A local counter numbers result keys. It is read only by the registration at the end of
        // the constructor.
        AtomicInteger atomicInteger = new AtomicInteger();
        ResultRegistry resultRegistry = new ResultRegistry();
        resultRegistry.activity = this;
        resultRegistry.requestCodes = new LinkedHashMap<>();
        resultRegistry.keys = new LinkedHashMap<>();
        // The container map is kept in a local so the registration below can look up and store the
        // key's container directly.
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
        // All three observers are on the lifecycle before the saved-state store is attached on the
        // next step.
        defaultViewModelProviderFactory.addObserver(stateObserver);
        viewModelStore.attach();
        SavedStateSupport.enable(this);
        ResultStateProvider resultStateProvider = new ResultStateProvider((byte) 0);
        resultStateProvider.activity = this;
        VarHandle.storeStoreFence();
        // The result provider's state is saved and looked up under this fixed key in the shared
        // registry.
        savedStateRegistry.registerProvider("android:support:activity-result", resultStateProvider);
        ContextReadyListener contextReadyListener = new ContextReadyListener();
        contextReadyListener.activity = this;
        VarHandle.storeStoreFence();
        BaseActivity it = fullyDrawnReporterOwner.context;
        // When the helper already holds a context, the listener runs at once. Adding it to the set
        // means it is also notified later.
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
        // ... (the app's own part: foregroundToken, installedAppsPermissionState, contract, callback)
        // From the constructor: registerForActivityResult's key and lifecycle bookkeeping.
        // The counter is local and starts at 0, so the only launcher registered here gets the key
        // "activity_rq#0".
        String key = "activity_rq#" + atomicInteger.getAndIncrement();
        LifecycleState currentState = defaultViewModelProviderFactory.state;
        // LifecycleState is compared by order, so STARTED and any later state reject registration
        // with an IllegalStateException.
        if (currentState.compareTo(LifecycleState.STARTED) >= 0) {
            String str = "LifecycleOwner " + this + " is attempting to register while current state is " + currentState + ". LifecycleOwners must call register before they are STARTED.";
            throw new IllegalStateException(str.toString());
        }
        resultRegistry.registerKey(key);
        // An existing container for the key is reused. Otherwise a new one is bound to this
        // activity's lifecycle with an empty observer list.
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
        // The observer is attached to the container's lifecycle and also kept in
        // container.observers. The put below stores the container under the key whether it is new
        // or reused.
        container.lifecycle.addObserver(resultObserver);
        container.observers.add(resultObserver);
        lifecycleContainers.put(key, container);
        ResultLauncher launcher = new ResultLauncher((byte) 0);
        launcher.registry = resultRegistry;
        launcher.key = key;
        launcher.contract = contract;
        VarHandle.storeStoreFence();
    }

    // From onCreate: EdgeToEdge.enable(this, SystemBarStyle.auto(0, 0), SystemBarStyle.auto(DefaultLightScrim, DefaultDarkScrim)).
    public final void onCreate(Bundle savedInstanceState) {
        int defaultScrim = SystemBars.lightScrim;
        DarkModeDetector statusDetector = new DarkModeDetector((byte) 1);
        BarStyle statusBarStyle = new BarStyle();
        // Zero is a fully transparent ARGB colour, so the status bar style has no scrim in either
        // mode.
        statusBarStyle.lightScrim = 0;
        statusBarStyle.darkScrim = 0;
        statusBarStyle.darkModeDetector = statusDetector;
        VarHandle.storeStoreFence();
        int lightScrimColor = SystemBars.lightScrim;
        int darkScrimColor = SystemBars.darkScrim;
        DarkModeDetector navigationDetector = new DarkModeDetector((byte) 1);
        BarStyle navigationBarStyle = new BarStyle();
        // The navigation bar takes its light and dark scrims from the shared SystemBars values.
        navigationBarStyle.lightScrim = lightScrimColor;
        navigationBarStyle.darkScrim = darkScrimColor;
        navigationBarStyle.darkModeDetector = navigationDetector;
        VarHandle.storeStoreFence();
        View decorView = getWindow().getDecorView();
        BarController style = SystemBars.controller;
        // One controller is created on first use and stored statically, so later calls here reuse
        // the same instance.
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
        // The decor view is cast to ViewGroup so children can be scanned and a view added to it.
        ViewGroup it = (ViewGroup) decorView;
        ChildViewIterator children = new ChildViewIterator((byte) 3);
        children.parent = it;
        VarHandle.storeStoreFence();
        // Adds the bar style view only when no child carries a bar style tag yet.
        while (true) {
            // Reaching the end of the children without a tagged child adds exactly one style view.
            // A child already tagged stops the scan, so repeated calls do not stack views.
            if (!children.hasNext()) {
                Context context3 = it.getContext();
                View barStyleView = new BarStyleView(runnable, context3);
                barStyleView.setTag(style);
                // Visibility 8 is View.GONE, and with setWillNotDraw the view takes no space and
                // draws nothing. It only carries the applier and the tag.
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
        // The applier also runs once right away, and the controller then applies the styles to the
        // window.
        runnable.run();
        Window window = getWindow();
        style.apply(window);
        // From onCreate: ComponentActivity.setContent(null, content).
        ViewGroup.LayoutParams layoutParams = ContentDefaults.layoutParams;
        Window window2 = getWindow();
        View decorView1 = window2.getDecorView();
        View findViewById = decorView1.findViewById(android.R.id.content);
        // Only the first child of the content frame is checked. A ContentView found there gets the
        // new content instead of a second view being added.
        View current = ((ViewGroup) findViewById).getChildAt(0);
        ContentView existingComposeView = current instanceof ContentView ? (ContentView) current : null;
        if (existingComposeView != null) {
            existingComposeView.setParentCompositionContext(null);
            existingComposeView.setContent(content);
        } else {
            ContentView composeView = new ContentView(this);
            // The content state starts as null and uses structural equality, so setting an equal
            // value does not count as a change.
            composeView.contentState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            VarHandle.storeStoreFence();
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
            Window window3 = getWindow();
            View decorView2 = window3.getDecorView();
            // Each owner tag is set on the decor view only when no owner is found for it, which
            // keeps owners already registered. All three are set before setContentView adds the
            // new view.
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
}
