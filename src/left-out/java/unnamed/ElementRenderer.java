/*
 * Stores the arguments of an icon call. When invoked with a Composer as its first argument, it
 * forwards them to PagerUtils.icon and ignores the second argument.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class ElementRenderer implements SuspendFunction2 {
    public IconImage icon;
    public String contentDescription;
    public Modifier modifier;
    public long tint;
    public int changed;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bit 0 is forced on before updateChangedFlags adjusts the flags.
        PagerUtils.icon(this.icon, this.contentDescription, this.modifier, this.tint, (Composer) obj,
                Bits.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
