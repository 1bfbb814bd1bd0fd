/*
 * Holds the arguments of one ThemeSettingsContent call, so that Compose can run that call again
 * when its scope restarts.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart block of ThemeSettings.ThemeSettingsContent: runs it again with the stored arguments. */
public final class ContentRestart implements Function2 {
    /**
     * Each field goes back unchanged, in this order, as the matching argument of
     * ThemeSettingsContent.
     */
    public int seedColor;
    public boolean isDarkTheme;
    public boolean compactPreview;
    public boolean dimmed;
    public com.materialkolor.PaletteStyle paletteStyle;
    public SpecVersion specVersion;

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // arg1 is the Composer of the restart; arg2 is not used.
        ThemeSettings.ThemeSettingsContent(this.seedColor, this.isDarkTheme, this.compactPreview, this.dimmed, this.paletteStyle,
                this.specVersion, (Composer) arg1, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
