/*
 * Runs one of several small actions chosen by the mode byte. Each action reads its inputs from the
 * three untyped slots, so the caller must fill them before invoke runs. The actions either update
 * Compose state, build a resource loader, hook the launcher's icon-shaping method, load a copy of
 * an activity icon, or hand off to RootThemeArchive. Any throwable, checked or not, leaves invoke
 * unwrapped through sneakyThrow.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.view.View;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.velmelia.monoicon.hook.IconThemeHook;
import com.velmelia.monoicon.theme.archive.RootThemeArchive;

import io.github.libxposed.api.XposedInterfaceWrapper;

import java.io.File;
import java.lang.invoke.VarHandle;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves as several no-argument Kotlin lambdas, and mode tells them apart.
 */
public final class ReflectiveTask implements Function0 {
    /**
     * This is fixed at construction, while the arg slots are assigned afterwards; the types the
     * slots must hold depend on this value.
     */
    public final byte mode;
    /**
     * The meaning of each slot differs per mode; a value of the wrong type for the mode fails with
     * ClassCastException when invoke runs.
     */
    public Object arg1;
    public Object arg2;
    public Object arg3;

    public ReflectiveTask(byte mode) {
        this.mode = mode;
    }

    @SuppressWarnings({"unchecked", "all", "DuplicatedCode"})
    @Override public final Object invoke() {
        try {
            // A mode without a case, for example 3, reaches default and throws
            // IllegalStateException.
            switch (mode) {
                case 2: {
                    Unit invoke;
                    {
                        Context context = (Context) arg1;
                        State runtime = (MutableState) arg2;
                        MutableIntState scannerCounter = (MutableIntState) arg3;
                        // The integrity job is scheduled only when the current runtime
                        // configuration enables the check; the counter below is incremented either
                        // way.
                        if (((ConfigurationRuntime) runtime.getValue()).environment.integrityCheck) {
                            SyncManager.INSTANCE.scheduleJob(context, "integrity", null, null);
                        }
                        // This is a read-then-write increment, so 4 becomes 5; writing the state
                        // lets Compose readers of the counter recompose.
                        int current = scannerCounter.getIntValue();
                        scannerCounter.setIntValue(current + 1);
                        invoke = Unit.INSTANCE;
                    }
                    return invoke;
                }
                case 4: {
                    {
                        Context context = (Context) arg1;
                        ApplicationInfo appInfo = (ApplicationInfo) arg2;
                        AppIconRenderer requester = (AppIconRenderer) arg3;
                        // getClass() acts as a null check, so a null ApplicationInfo throws
                        // NullPointerException before the loader is built.
                        appInfo.getClass();
                        Configuration config = requester.configuration;
                        return new ApkResourceLoader(context, appInfo, config);
                    }
                }
                case 5: {
                    Unit invoke;
                    {
                        Function1 refreshSettings = (Function1) arg1;
                        KernelSearchStatus settings = (KernelSearchStatus) arg2;
                        MutableState selectedItem = (MutableState) arg3;
                        // The mask 6 in copy$default keeps the second and third properties of
                        // settings, so only the first is replaced with an empty string after the
                        // text state is cleared.
                        selectedItem.setValue(TextFieldValues.create("", 0L, 6));
                        refreshSettings.invoke(KernelSearchStatus.copy$default(settings, "", null, 0.0F, 6));
                        invoke = Unit.INSTANCE;
                    }
                    return invoke;
                }
                case 6: {
                    Unit invoke;
                    {
                        ClassLoader classLoader = (ClassLoader) arg1;
                        Class colorsClass = (Class) arg2;
                        IconThemeHook hooks = (IconThemeHook) arg3;
                        // ShortcutInfo is loaded through the launcher's own class loader; a
                        // missing class or a missing public spanX or spanY field throws and
                        // propagates unwrapped.
                        Class shortcutInfoClass = classLoader.loadClass("com.miui.home.launcher.ShortcutInfo");
                        Field spanX = shortcutInfoClass.getField("spanX");
                        Field spanY = shortcutInfoClass.getField("spanY");
                        // Hooks.current must already be set; otherwise invoke fails with
                        // IllegalArgumentException and no hook is installed.
                        IconThemeHook applyShapeHook = Hooks.current;
                        if (applyShapeHook != null) {
                            // The target is found by its exact signature (Drawable, ShortcutInfo,
                            // float) and is deoptimized before the hook is installed.
                            Method applyShape = colorsClass.getDeclaredMethod(
                                    "roundedBigIcon",
                                    Drawable.class,
                                    shortcutInfoClass,
                                    float.class);
                            ((XposedInterfaceWrapper) hooks).deoptimize(applyShape);
                            // The mode-12 callback carries spanX in arg3, spanY in arg1 and the
                            // shape hook in arg2; the receiving mode expects exactly these slots.
                            ResolvedMethodInfo callback = new ResolvedMethodInfo((byte) 12);
                            callback.arg3 = spanX;
                            callback.arg1 = spanY;
                            callback.arg2 = applyShapeHook;
                            // The fence orders the slot stores before the callback is handed to
                            // hookMethod, so any reader that obtains the callback sees its filled
                            // slots.
                            VarHandle.storeStoreFence();
                            HookRegistry.hookMethod(hooks, applyShape, callback);
                            invoke = Unit.INSTANCE;
                        } else {
                            Intrinsics.throwIllegalArgument("Required value was null.");
                            invoke = null;
                        }
                    }
                    return invoke;
                }
                case 7: {
                    Drawable invoke;
                    {
                        ShortcutKey key = (ShortcutKey) arg1;
                        Context context = (Context) arg2;
                        Function2 callback = (Function2) arg3;
                        String componentToken = key.component;
                        UserHandle user = key.user;
                        // invoke returns null, and the callback does not run, if the component
                        // cannot be parsed, LauncherApps is unavailable, the activity does not
                        // match, the icon resource is 0 or the drawable is null.
                        invoke = null;

                        ComponentName component = ComponentName.unflattenFromString(componentToken);
                        if (component != null) {
                            LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
                            if (launcherApps != null) {
                                Intent intent = new Intent()
                                        .setComponent(component);

                                LauncherActivityInfo info = launcherApps.resolveActivity(intent, user);
                                // The resolved activity must match both the requested component
                                // and the user; a resolution to another component or profile is
                                // rejected.
                                if (info != null && Intrinsics.areEqual(info.getComponentName(), component) && Intrinsics.areEqual(info.getUser(), user)) {
                                    ActivityInfo activityInfo = info.getActivityInfo();
                                    activityInfo.getClass();
                                    int iconRes = activityInfo.getIconResource();
                                    // A value of 0 means the activity reports no icon resource, so
                                    // nothing is loaded.
                                    if (iconRes != 0) {
                                        Resources resources = context.getPackageManager().getResourcesForApplication(activityInfo.applicationInfo);
                                        resources.getClass();
                                        // The drawable is loaded at key.density rather than the
                                        // device density, with no theme.
                                        Drawable drawable = resources.getDrawableForDensity(iconRes, key.density, null);
                                        if (drawable != null) {
                                            Drawable.ConstantState state = drawable.getConstantState();
                                            Drawable result;
                                            Drawable mutate;
                                            // Mutating a fresh copy from the constant state keeps
                                            // later changes off the shared cached drawable; if no
                                            // copy can be made, the loaded drawable itself is
                                            // mutated.
                                            if (state != null && (result = state.newDrawable(resources)) != null && (mutate = result.mutate()) != null) {
                                                result = mutate;
                                            } else {
                                                result = drawable.mutate();
                                                result.getClass();
                                            }
                                            invoke = result;
                                            // The callback receives the same drawable that invoke
                                            // returns.
                                            callback.invoke(info, result);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return invoke;
                }
                case 15: {
                    return RootThemeArchive.verifyLargeIconSelection(
                            (ThemeInstallManager) arg1,
                            (List) arg2,
                            (File) arg3);
                }
                default: {
                    // The other modes are library copies and app branches whose targets are not
                    // in the build; they are kept in src/left-out/java/unnamed/ReflectiveTask.java.
                    throw new IllegalStateException("ReflectiveTask mode " + mode + " is not in the build");
                }
            }
        } catch (Throwable t) {
            // Checked exceptions such as NameNotFoundException or NoSuchMethodException leave
            // unchanged instead of being wrapped.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
