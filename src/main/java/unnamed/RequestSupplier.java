package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A small check handed to a long-running read; kind picks which. Kind 27 tells whether the
 * wallpaper color request is still the current one, so a root read for a replaced request stops.
 */
public final class RequestSupplier implements Function0 {
    public final byte kind;
    public ColorRequest request;
    /** Kind 6: the root helper's private workspace, whose theme icons ThemeInstallManager refreshes. */
    public java.io.File directory;

    public RequestSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            default:
                // Kind 27: the request has not been replaced by setSource.
                return Boolean.valueOf(this.request == WallpaperColorStore.currentRequest);
        }
    }
}
