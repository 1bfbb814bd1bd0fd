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

/**
 * Loads and renders the launcher icons of installed apps.
 */
public final class AppIconLoader {
    public static final AppIconLoader INSTANCE = new AppIconLoader();

    /**
     * 4194304 is 4 × 1024 × 1024.
     */
    public static final nh0 cache = new nh0(4194304, (byte) 0);

    public static final List excludedPackages = pg.U(new String[]{
            "com.android.settings",
            "com.android.camera",
            "com.android.deskclock",
            "com.android.calendar",
            "com.android.contacts",
            "com.android.fileexplorer",
            "com.google.android.apps.photos",
            "com.android.chrome"});

    /**
     * Runs on tv.f. The flags reach InstalledIconsLoader in the order secondFlag, flag.
     */
    public static Object loadAppIcon(Context context, tg0 iconSource, boolean flag, boolean secondFlag, ih0 continuation) {
        return pg.q0(
                tv.f,
                new InstalledIconsLoader(context, secondFlag, flag, iconSource, null),
                continuation);
    }

    /**
     * Resolves the icon drawable of an activity, falling back to the
     * application icon and then to the default activity icon.
     */
    public static Drawable resolveDrawable(PackageManager pm, String packageName, String componentName) throws PackageManager.NameNotFoundException {
        ActivityInfo activityInfo;
        ComponentName componentNameUnflattenFromString;
        // A null or unparseable component, or a failed activity lookup, falls back to the
        // application info looked up by package name. That lookup can throw NameNotFoundException.
        if (componentName != null && (componentNameUnflattenFromString = ComponentName.unflattenFromString(componentName)) != null) {
            Object obj;
            try {
                obj = pm.getActivityInfo(componentNameUnflattenFromString, PackageManager.ComponentInfoFlags.of(0L));
            } catch (Throwable th) {
                obj = yy0.j(th);
            }
            if (obj instanceof mo1) {
                obj = null;
            }
            activityInfo = (ActivityInfo) obj;
        } else {
            activityInfo = null;
        }
        ApplicationInfo appInfo;
        if (activityInfo == null || (appInfo = activityInfo.applicationInfo) == null) {
            appInfo = pm.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(0L));
        }
        int iconRes;
        if (activityInfo != null) {
            // The activity's own icon wins when its resource is non-zero. Then comes the
            // application icon, and when that is 0 the default activity icon.
            Integer num = activityInfo.getIconResource() != 0 ? Integer.valueOf(activityInfo.getIconResource()) : null;
            iconRes = num != null ? num.intValue() : appInfo.icon;
        } else {
            iconRes = appInfo.icon;
        }
        // mutate keeps later changes from affecting other users of the same drawable state.
        Drawable mutate = iconRes != 0
                ? pm.getResourcesForApplication(appInfo).getDrawable(iconRes, null).mutate()
                : pm.getDefaultActivityIcon().mutate();
        return mutate;
    }

    public static LauncherIcon createLauncherIcon(Drawable drawable, String sizeMark, tg0 iconSource, boolean disableShadow) {
        wa result = new wa(iconSource, Boolean.valueOf(disableShadow), 8);
        wb0 maskResult;
        Drawable.ConstantState state = drawable.getConstantState();
        // Rendering a copy from the constant state leaves the shared drawable untouched. Without a
        // copy, the drawable is locked and its bounds restored even if rendering throws.
        Drawable copy = state != null ? state.newDrawable() : null;
        if (copy != null) {
            maskResult = result.a(copy.mutate(), sizeMark);
        } else {
            // Render the shared drawable itself and restore its bounds afterwards
            synchronized (drawable) {
                Rect savedBounds = new Rect(drawable.getBounds());
                try {
                    maskResult = result.a(drawable.mutate(), sizeMark);
                } finally {
                    drawable.setBounds(savedBounds);
                }
            }
        }
        if (maskResult != null && maskResult.mask != null) {
            Bitmap mask = maskResult.mask;
            // Masks are normalised to 192 × 192 with filtering. A null result or null mask gives
            // null.
            if (mask.getWidth() != 192 || mask.getHeight() != 192) {
                mask = Bitmap.createScaledBitmap(mask, 192, 192, true);
            }
            int source = maskResult.source;
            boolean tonal = maskResult.tonal;
            LauncherIcon icon = new LauncherIcon();
            icon.bitmap = mask;
            icon.source = source;
            icon.tonal = tonal;
            VarHandle.storeStoreFence();
            return icon;
        }
        return null;
    }
}
