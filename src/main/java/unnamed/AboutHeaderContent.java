/*
 * Holds what IconUtils.AboutHeader remembered. When the composer invokes it, it draws the header
 * through AboutHeaderSupport.aboutHeaderContent unless the call can be skipped.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The About header's content slot: what IconUtils.AboutHeader remembered, shown by AboutHeaderSupport. */
public final class AboutHeaderContent implements Function2 {
    public PaddingValues expandedPadding;
    public LayoutDirection layoutDirection;
    public Density density;
    public TopAppBarScrollBehavior scrollBehavior;
    public PaddingValues collapsedPadding;
    public LazyListState listState;
    public Function1 colorListener;
    public PaddingValues insets;
    public HandlerState handlerState;
    public List gradientPresets;
    public AboutInfo title;
    public AboutActions actions;
    /**
     * Holds a Dp: aboutHeaderContent sizes the gradient by it and resets it to the top padding
     * plus the header's measured height.
     */
    public MutableState toolbarHeight;
    /**
     * ColorStop entries; each position is divided by 106 to become a vertical gradient fraction.
     */
    public List colorStops;
    /**
     * This and the float states below are set by AnimationEffect from the scroll and read in the
     * header's graphics layers.
     */
    public MutableFloatState backgroundAlpha;
    public MutableFloatState collapseFraction;
    public MutableFloatState titleOffset;
    public MutableFloatState iconOffset;
    public MutableFloatState iconScale;
    public MutableFloatState titleScale;
    public MutableFloatState headerOffset;

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        int changed = (Integer) arg2;
        // Skips only when bit 1 is set and bit 0, the force bit, is clear.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            AboutHeaderSupport.aboutHeaderContent(this, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
