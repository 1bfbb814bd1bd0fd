/*
 * Compose host view whose content lambda lives in a mutable state, so replacing it through
 * setContent makes composeContent recompose with the new lambda. setContent also records that a
 * composition should be created when the view is attached. If the view is already attached or has
 * a compose view context, setContent creates the composition right away. composeContent runs
 * inside a restart group and installs a restart block that holds this view, so the scope can be
 * re-run later.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;

import java.lang.invoke.VarHandle;

import kotlin.jvm.functions.Function2;

public final class ComposeHostView extends ComposeViewBase {
    public MutableStateImpl contentState;
    public boolean shouldCreateComposition;

    public ComposeHostView(Context context) {
        super(context);
    }

    @Override public final void composeContent(int $changed, Composer composer) {
        composer.startRestartGroup(420213850);
        // The changed flags gain 4 when this instance changed and 2 otherwise; the second
        // shouldRecompose argument is true only when the low two bits differ from 2.
        int flags = $changed | (composer.changedInstance(this) ? 4 : 2);
        if (composer.shouldRecompose(flags & 1, (flags & 3) != 2)) {
            Function2 content = (Function2) contentState.getValue();
            // Null content still opens and closes a replace group, under a different key, so the
            // group structure stays balanced either way.
            if (content == null) {
                composer.startReplaceGroup(-1238823553);
            } else {
                composer.startReplaceGroup(98585282);
                content.invoke(composer, 0);
            }
            composer.endReplaceGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            greeting gr = new greeting((byte) 5);
            gr.host = this;
            // The fence publishes the host field before the lambda becomes visible through
            // scope.block.
            VarHandle.storeStoreFence();
            scope.block = gr;
        }
    }

    @Override public CharSequence getAccessibilityClassName() {
        return ComposeHostView.class.getName();
    }

    @Override public boolean getShouldCreateCompositionOnAttachedToWindow() {
        return shouldCreateComposition;
    }

    public final void setContent(Function2 content) {
        shouldCreateComposition = true;
        contentState.setValue(content);
        if (isAttachedToWindow() || getComposeViewContext$ui() != null) {
            ensureComposition();
        }
    }

    public static void getShouldCreateCompositionOnAttachedToWindow$annotations() {}
}
