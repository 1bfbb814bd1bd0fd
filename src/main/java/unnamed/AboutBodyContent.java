/*
 * A Compose lambda that takes the scaffold's inner padding, the composer and change flags. For
 * kind 0 it forwards the stored About data, scroll behaviour and list state to
 * IconUtils.AboutHeader.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Page bodies that share one class; kind picks the body. Kind 0 is the About page's header
 * (IconUtils.AboutHeader) with its links, inside the scaffold's inner padding.
 */
public final class AboutBodyContent implements Function3 {
    /**
     * Set at construction; invoke throws IllegalStateException for any kind other than 0.
     */
    public final byte kind;
    public HandlerState handlerState;
    public AboutInfo info;
    public AboutActions actions;
    public TopAppBarScrollBehavior scrollBehavior;
    public LazyListState listState;
    public State collapse;
    public MutableIntState selectedIndex;

    public AboutBodyContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        PaddingValues padding = (PaddingValues) arg1;
        Composer composer = (Composer) arg2;
        int changed = (Integer) arg3;
        switch (this.kind) {
            case 0:
                // When the caller gave no flags for padding, it is compared with the last
                // composition: 4 marks it changed, 2 unchanged.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(padding) ? 4 : 2;
                }
                // The body can be skipped only when the masked flags equal 18, and bit 0 still
                // forces it to run.
                if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
                    MutableIntState headerHeight = this.selectedIndex;
                    // The header reports its measured height, which the page's collapse value reads.
                    Function1 onHeaderHeight = height -> {
                        headerHeight.setIntValue((Integer) height);
                        return Unit.INSTANCE;
                    };
                    // heightOffsetLimit is negative, so its negation is the toolbar height in
                    // pixels. Shifting padding's flags from bits 1-3 to bits 7-9 places them at
                    // AboutHeader's third parameter; for example, 4 becomes 256.
                    IconUtils.AboutHeader(this.info, this.actions, padding, this.scrollBehavior, this.listState,
                            -this.scrollBehavior.getState().getHeightOffsetLimit(), onHeaderHeight, composer, (changed & 14) << 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("AboutBodyContent kind " + this.kind);
        }
    }
}
