/*
 * A job node that passes the cancellation cause to its handler at most once. An int flag is
 * flipped from 0 to 1 by compare-and-swap, so racing onCancel calls cannot both get through.
 */
package unnamed;

public final class InvokeOnceHandler extends JobNodeBase {
    public static final long INVOKED_OFFSET;
    private volatile int _invoked$volatile;
    public MethodReference handler;

    static {
        try {
            // Resolves the flag's field offset once, so that compareAndSwapInt can address it on
            // any instance. A failed lookup is rethrown unchanged.
            INVOKED_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(InvokeOnceHandler.class.getDeclaredField("_invoked$volatile"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // unnamed.JobNodeBase
    public final boolean isInvokable() {
        return true;
    }

    @Override // unnamed.JobNodeBase
    public final void onCancel(Throwable th) {
        // only the first call reaches the handler
        if (UnsafeAccess.UNSAFE.compareAndSwapInt(this, INVOKED_OFFSET, 0, 1)) {
            this.handler.apply(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast lets a checked throwable escape without being declared.
        throw (T) thrown;
    }
}
