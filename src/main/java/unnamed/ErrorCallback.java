package unnamed;

import com.velmelia.monoicon.theme.archive.RootThemeArchive;

import kotlin.jvm.functions.Function2;

/**
 * Receives a failure of one named step; kind picks what is done with it. Kind 23 prints it as a
 * MONOICON_THEME_WARNING line of the root helper (RootThemeArchive.reportWarning), so a failed
 * theme-refresh step is reported without ending the refresh.
 */
public final class ErrorCallback implements Function2 {
    public final byte kind;

    public ErrorCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object source, Object error) {
        switch (kind) {
            default:
                // Kind 23.
                return RootThemeArchive.reportWarning((String) source, (Throwable) error);
        }
    }
}
