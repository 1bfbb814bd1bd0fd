package unnamed;

import android.graphics.drawable.Drawable;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function1;

/**
 * A hook callback over the hooked call's chain. Kind 12 (ReflectiveTask mode 6) is the launcher's
 * ShortcutIcon#roundedBigIcon(Drawable, ShortcutInfo, float), which rounds a large icon spanning
 * ShortcutInfo's spanX by spanY cells: while active, a shaped icon is not rounded by the launcher
 * but comes back as itself at the span's size. arg3 and arg1 are ShortcutInfo's spanX and spanY
 * fields, arg2 the module that installed the hook.
 */
public final class ResolvedMethodInfo implements Function1 {
    public final byte kind;
    public Object arg1;
    public Object arg2;
    public Object arg3;

    public ResolvedMethodInfo(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object input) {
        XposedInterface.Chain chain = (XposedInterface.Chain) input;
        Object icon = chain.getArg(0);
        if (!(icon instanceof ShapedBitmapDrawable shaped) || arg2 != Hooks.current || !AppResources.isThemingActive()) {
            return chain.proceed();
        }
        try {
            Object info = chain.getArg(1);
            int spanX = Math.max(1, ((Field) arg3).getInt(info));
            int spanY = Math.max(1, ((Field) arg1).getInt(info));
            return shaped.withSize(shaped.getIntrinsicWidth() * spanX, shaped.getIntrinsicHeight() * spanY);
        } catch (IllegalAccessException e) {
            return chain.proceed();
        }
    }
}
