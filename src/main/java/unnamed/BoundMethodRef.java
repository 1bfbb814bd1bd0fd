package unnamed;

import androidx.compose.ui.platform.UriHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound one-argument method references that share one class; kind picks the method. Kind 0 is
 * UriHandler.openUri(String) on the bound receiver.
 */
public final class BoundMethodRef extends FunctionReferenceImpl implements Function1 {
    public final byte kind;

    public BoundMethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                ((UriHandler) this.receiver).openUri((String) arg);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("BoundMethodRef kind " + this.kind);
        }
    }
}
