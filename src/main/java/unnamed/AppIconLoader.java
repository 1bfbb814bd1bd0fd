/*
 * Produces app launcher icons. loadIcon finds an activity's or application's icon drawable through
 * PackageManager. renderIcon turns a drawable into a 192×192 LauncherIcon holding a bitmap, a
 * source and a tonal flag. loadAppIcon runs an InstalledIconsLoader inside withContext. The shared
 * cache is created with a budget of 4194304 and a weigher that returns each icon bitmap's
 * allocation byte count.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.lang.invoke.VarHandle;
import java.util.List;

import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Loads and renders the launcher icons of installed apps.
 */
public final class AppIconLoader {
    public static final AppIconLoader INSTANCE = new AppIconLoader();

    /**
     * For example, a 192×192 bitmap at 4 bytes per pixel weighs 147456 against the 4194304 budget.
     */
    public static final BoundedCache cache = new BoundedCache(4194304, (Function1) icon -> (long) ((LauncherIcon) icon).bitmap.getAllocationByteCount());

    public static final List excludedPackages = CollectionsKt.listOf(new String[]{
            "com.android.settings",
            "com.android.camera",
            "com.android.deskclock",
            "com.android.calendar",
            "com.android.contacts",
            "com.android.fileexplorer",
            "com.google.android.apps.photos",
            "com.android.chrome"});

    /**
     * Runs on the IO dispatcher. The flags reach InstalledIconsLoader in the order secondFlag, flag.
     */
    public static Object loadAppIcon(Context context, IconStyle iconSource, boolean flag, boolean secondFlag, Continuation continuation) {
        // Each call creates a new InstalledIconsLoader, and withContext suspends the caller until
        // that loader's load returns.
        return BuildersKt.withContext(
                Dispatchers.getIO(),
                (Function2) (scope, next) -> new InstalledIconsLoader(secondFlag, flag, iconSource).load(context, (CoroutineScope) scope, (Continuation) next),
                continuation);
    }

    /**
     * Resolves the icon drawable of an activity, falling back to the
     * application icon and then to the default activity icon.
     */
    public static Drawable loadIcon(PackageManager pm, String packageName, String componentName) throws PackageManager.NameNotFoundException {
        ActivityInfo activityInfo;
        ComponentName componentNameUnflattenFromString;
        // A null or unparseable component name skips the activity lookup. Any Throwable from
        // getActivityInfo also leaves activityInfo null instead of propagating.
        if (componentName != null && (componentNameUnflattenFromString = ComponentName.unflattenFromString(componentName)) != null) {
            Object obj;
            try {
                obj = pm.getActivityInfo(componentNameUnflattenFromString, PackageManager.ComponentInfoFlags.of(0L));
            } catch (Throwable th) {
                obj = ResultKt.createFailure(th);
            }
            if (obj instanceof Failure) {
                obj = null;
            }
            activityInfo = (ActivityInfo) obj;
        } else {
            activityInfo = null;
        }
        ApplicationInfo appInfo;
        // A NameNotFoundException from getApplicationInfo is not caught here and reaches the
        // caller.
        if (activityInfo == null || (appInfo = activityInfo.applicationInfo) == null) {
            appInfo = pm.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(0L));
        }
        int iconRes;
        if (activityInfo != null) {
            // The activity's own icon resource is used when nonzero; otherwise the application
            // icon is used. A resulting id of 0 falls back to the default activity icon.
            Integer num = activityInfo.getIconResource() != 0 ? Integer.valueOf(activityInfo.getIconResource()) : null;
            iconRes = num != null ? num.intValue() : appInfo.icon;
        } else {
            iconRes = appInfo.icon;
        }
        // mutate gives the returned drawable its own state, so changes to its bounds or color
        // filter don't reach other drawables loaded from the same resource.
        Drawable mutate = iconRes != 0
                ? pm.getResourcesForApplication(appInfo).getDrawable(iconRes, null).mutate()
                : pm.getDefaultActivityIcon().mutate();
        return mutate;
    }

    public static LauncherIcon renderIcon(Drawable drawable, String sizeMark, IconStyle iconSource, boolean disableShadow) {
        RenderRequest result = new RenderRequest(1.0F, iconSource, Boolean.valueOf(disableShadow), 192);
        MaskGenerateResult maskResult;
        Drawable.ConstantState state = drawable.getConstantState();
        // A copy made from the constant state lets rendering change bounds without touching the
        // caller's drawable.
        Drawable copy = state != null ? state.newDrawable() : null;
        if (copy != null) {
            maskResult = result.generate(copy.mutate(), sizeMark);
        } else {
            // Render the shared drawable itself and restore its bounds afterwards
            synchronized (drawable) {
                Rect savedBounds = new Rect(drawable.getBounds());
                try {
                    maskResult = result.generate(drawable.mutate(), sizeMark);
                } finally {
                    drawable.setBounds(savedBounds);
                }
            }
        }
        if (maskResult != null && maskResult.mask != null) {
            Bitmap mask = maskResult.mask;
            // Masks of any other size are rescaled with filtering; a 96×96 mask becomes 192×192,
            // so every icon from this method has one size.
            if (mask.getWidth() != 192 || mask.getHeight() != 192) {
                mask = Bitmap.createScaledBitmap(mask, 192, 192, true);
            }
            int source = maskResult.source;
            boolean tonal = maskResult.tonal;
            LauncherIcon icon = new LauncherIcon();
            icon.bitmap = mask;
            icon.source = source;
            icon.tonal = tonal;
            // The fence orders the field writes before the icon is returned to the caller.
            VarHandle.storeStoreFence();
            return icon;
        }
        // Returns null when generate gave no result or a result without a mask.
        return null;
    }
}
