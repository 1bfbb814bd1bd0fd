/*
 * A single Function1 whose behavior is chosen by the kind byte. Its kinds cover field readers for
 * ActivityInfo and ApplicationInfo, length-prefixed string keys, helpers for a Throwable's cause
 * and message, and Xposed hook bodies wrapped around method chains. Other kinds restore a search
 * status from a list, give size weights for bitmaps and drawables, and reset caches when given a
 * WallpaperSnapshot. Except for the caches, config and main-thread posting touched by some kinds,
 * the mapper keeps no state.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.velmelia.monoicon.hook.IconThemeHook;

import io.github.libxposed.api.XposedInterface;

import java.lang.invoke.VarHandle;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ValueMapper implements Function1 {
    public final byte kind;

    public ValueMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        return switch (kind) {
            case 0 -> {
                input.getClass();
                yield ((ActivityInfo) input).packageName;
            }
            case 1 -> {
                input.getClass();
                yield ((ActivityInfo) input).name;
            }
            case 2 -> {
                String string = (String) input;
                string.getClass();
                // The length is written before a colon, so "abc" becomes "3:abc".
                yield string.length() + ":" + string;
            }
            case 3 -> {
                XposedInterface.Chain chain = (XposedInterface.Chain) input;
                chain.getClass();
                // The original method runs first, and its result is returned unchanged. Only after
                // that, and only when the first argument is a Context of the system UI package, is
                // a ColorNotifyTask posted to the main looper.
                Object proceed = chain.proceed();
                Object arg0 = chain.getArg(0);
                Context context = arg0 instanceof Context ? (Context) arg0 : null;
                if (Intrinsics.areEqual(context != null ? context.getPackageName() : null, "com.android.systemui")) {
                    Looper mainLooper = Looper.getMainLooper();
                    Handler handler = new Handler(mainLooper);
                    ColorNotifyTask task = new ColorNotifyTask((byte) 0);
                    task.context = context;
                    // The fence keeps the write of the task's context ordered before the task is
                    // handed to the handler.
                    VarHandle.storeStoreFence();
                    handler.post(task);
                }
                yield proceed;
            }
            case 4 -> {
                String string = (String) input;
                string.getClass();
                yield string.length() + ":" + string;
            }
            case 5 -> {
                Throwable throwable = (Throwable) input;
                throwable.getClass();
                yield throwable.getCause();
            }
            case 6 -> {
                Throwable throwable = (Throwable) input;
                throwable.getClass();
                String message = throwable.getMessage();
                // A null or blank message falls back to the simple class name. For example, an
                // IOException whose message is "  " gives "IOException".
                yield message != null && !StringsKt.isBlank(message) ? message
                    : throwable.getClass().getSimpleName();
            }
            case 8 -> ((ApplicationInfo) input).packageName;
            case 10 -> (String) input;
            // Kinds 11 and 12 hand the chain to IconThemeHook, which decides whether and how the
            // original method proceeds.
            case 11 -> IconThemeHook.interceptIcon((XposedInterface.Chain) input);
            case 12 -> IconThemeHook.interceptTheme((XposedInterface.Chain) input);
            case 14 -> {
                float value = ((Float) input).floatValue();
                yield Unit.INSTANCE;
            }
            case 15 -> {
                Integer value = (Integer) input;
                value.intValue();
                // Unboxing acts as a null check, and the same Integer is then returned.
                yield value;
            }
            case 17 -> {
                List items = (List) input;
                items.getClass();
                Object saver = KernelSearchStatus.DEFAULT_SPEC;
                // Expects at least three items in this order: package name, expanded flag,
                // progress. For example, ["a.b", true, 0.5f] restores an EXPANDED status at
                // progress 0.5. Fewer items throw IndexOutOfBoundsException, and items of the
                // wrong type throw ClassCastException.
                Object apply = items.get(0);
                apply.getClass();
                String packageName = (String) apply;
                Object apply2 = items.get(1);
                apply2.getClass();
                boolean expanded = ((Boolean) apply2).booleanValue();
                ExpandState sheetValue = expanded ? ExpandState.EXPANDED : ExpandState.COLLAPSED;
                Object apply3 = items.get(2);
                apply3.getClass();
                float animProgress = ((Float) apply3).floatValue();
                yield new KernelSearchStatus(packageName, sheetValue, animProgress);
            }
            case 18 -> {
                BitmapEntry result = (BitmapEntry) input;
                result.getClass();
                Bitmap bitmap = result.bitmap;
                // Gives the byte size of the pixel buffer, with the long cast made before
                // multiplying so that large bitmaps cannot overflow int. For example, 4096 row
                // bytes by 1024 rows gives 4194304. A recycled bitmap counts as 0.
                yield bitmap.isRecycled()
                    ? 0L
                    : (long) bitmap.getRowBytes() * bitmap.getHeight();
            }
            case 19 -> {
                ((Drawable) input).getClass();
                // Every drawable counts as 1, whatever its content.
                yield 1L;
            }
            case 20 -> {
                XposedInterface.Chain chain = (XposedInterface.Chain) input;
                chain.getClass();
                Object arg0 = chain.getArg(0);
                // When the service is required and the first argument is already a
                // ShapedBitmapDrawable, that argument becomes the result and the original method
                // is skipped. Otherwise the call proceeds normally.
                yield AppResources.isServiceRequired() && arg0 instanceof ShapedBitmapDrawable
                    ? arg0 : chain.proceed();
            }
            case 21 -> {
                WallpaperSnapshot wallpaper = (WallpaperSnapshot) input;
                wallpaper.getClass();
                // Both caches are cleared before ConfigHolder refreshes. The snapshot itself is
                // only null-checked.
                CacheRegistry.memoryCache.clear();
                CacheRegistry.smallCache.clear();
                ConfigHolder.refresh();
                yield Unit.INSTANCE;
            }
            case 25 -> {
                ((Integer) input).getClass();
                // The Integer is null-checked, and null is the result.
                yield null;
            }
            default -> {
                // The other kinds need types that are not in the build (the settings' app list and
                // panels); they are kept in
                // src/left-out/java/unnamed/ValueMapper.java.
                throw new IllegalStateException("ValueMapper kind " + kind + " is not in the build");
            }
        };
    }
}
