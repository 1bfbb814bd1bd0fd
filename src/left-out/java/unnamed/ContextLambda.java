/*
 * Adapts a bound function reference that takes a context, an app and a continuation into a
 * suspending call that runs on the IO dispatcher. The kind byte picks the block that withContext
 * runs: kind 0 runs AppLookupSuspend built with byte 1, and any other kind runs AppIconLoader.
 */
package unnamed;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class ContextLambda extends FunctionReferenceImpl implements Function3 {
    public final byte kind;

    /**
     * The last argument is stored as kind and picks the branch in invoke; the other arguments go
     * to the function-reference base unchanged.
     */
    public ContextLambda(int arity, Object receiver, Class owner, String name, String signature, int flags, byte i) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        byte kind = this.kind;
        Object value = this.receiver;
        switch (kind) {
            case 0: {
                Context context = (Context) p1;
                AppInfo app = (AppInfo) p2;
                Continuation continuation = (Continuation) p3;
                ((IconRepository) value).getClass();
                StyleSpec style = DefaultStyleHolder.defaultStyle;
                // withContext suspends the caller's continuation until the block finishes on the
                // IO dispatcher, then hands back its result.
                return BuildersKt.withContext(Dispatchers.getIO(), new AppLookupSuspend(context, app, null, (byte) 1), continuation);
            }
            default: {
                Context context = (Context) p1;
                AppInfo app = (AppInfo) p2;
                Continuation continuation = (Continuation) p3;
                ((IconRepository) value).getClass();
                StyleSpec style = DefaultStyleHolder.defaultStyle;
                return BuildersKt.withContext(Dispatchers.getIO(), new AppIconLoader(context, app, null), continuation);
            }
        }
    }
}
