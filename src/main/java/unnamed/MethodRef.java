package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound method reference (Kotlin's FunctionReferenceImpl) to one of the app's methods; kind
 * picks the method. Kind 7 is WallpaperColorStore::isPreviewActive.
 */
public final class MethodRef extends FunctionReferenceImpl implements Function0 {
    public final byte kind;

    public MethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            default:
                // Kind 7: WallpaperColorStore::isPreviewActive
                return Boolean.valueOf(((WallpaperColorStore) this.receiver).isPreviewActive());
        }
    }
}
