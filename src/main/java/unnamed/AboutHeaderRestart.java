/*
 * A restart lambda: when the composer recomposes the header's scope, it calls
 * IconUtils.AboutHeader again with the arguments and flags stored from the first call.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Runs IconUtils.AboutHeader again with the stored arguments. */
public final class AboutHeaderRestart implements Function2 {
    public AboutInfo title;
    public AboutActions actions;
    public PaddingValues insets;
    public TopAppBarScrollBehavior scrollBehavior;
    public LazyListState listState;
    public float toolbarHeightPx;
    public Function1 colorListener;
    public int changed;

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Setting bit 0 forces the replayed call to run instead of skipping, and
        // updateChangedFlags adjusts the stored flags for the new call.
        IconUtils.AboutHeader(this.title, this.actions, this.insets, this.scrollBehavior, this.listState, this.toolbarHeightPx,
                this.colorListener, (Composer) arg1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
