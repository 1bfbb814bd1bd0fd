package unnamed;

import com.velmelia.monoicon.theme.archive.RootThemeArchive;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound method reference (Kotlin's FunctionReferenceImpl) to one of the app's methods; kind
 * picks the method. Kind 6 is RootThemeArchive::readDefaultIcon, kind 7 is
 * WallpaperColorStore::isPreviewActive.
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
            case 6:
                return ((RootThemeArchive) this.receiver).readDefaultIcon();
            default:
                // Kind 7: WallpaperColorStore::isPreviewActive
                return Boolean.valueOf(((WallpaperColorStore) this.receiver).isPreviewActive());
        }
    }
}
