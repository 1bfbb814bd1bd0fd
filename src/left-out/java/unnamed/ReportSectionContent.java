// Branches of the mixed class ReportSectionContent (src/main/java/unnamed/ReportSectionContent.java),
// moved here unchanged. Kind 0 (the selection handle's draw modifier) and kind 1 (a padded row)
// are renamed copies of Compose foundation and miuix internals that the real libraries supply;
// the default kind (the per-app action button) is an app branch whose types (ActionTarget,
// AppItemScope, ActionLambda, Modifiers.actionButton) belong to the per-app page, which is not in
// the build. Kind 2 (the hook diagnostics report) is in the build. Only the lines around the
// moved parts are repeated.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import java.lang.invoke.VarHandle;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Function3 whose invoke chooses a composable branch by kind, with flag and data supplying each
 * branch's captured inputs.
 */
public final class ReportSectionContent implements Function3 {
    public boolean flag;
    /**
     * Cast per branch: a Function0 action for kind 0, a Function3 content lambda for kind 1, an
     * ActionTarget for any other kind.
     */
    public Object data;
    public final byte kind;

    public ReportSectionContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        byte kind = this.kind;
        NodeFactory nodeFactory = UiNodes.FACTORY;
        EmptyMarker empty = ComposerConstants.EMPTY;
        // Change bit meaning "checked and unchanged"; 4 means "changed".
        int unchanged = 2;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                Function0 action = (Function0) this.data;
                boolean flag = this.flag;
                Modifier modifier = (Modifier) p1;
                Composer composer = (Composer) p2;
                ((Integer) p3).getClass();
                composer.startReplaceGroup(-196777734);
                long handleColor = ((SelectionColors) composer.consume(SelectionColorsLocal.LOCAL)).handleColor;
                // Bitwise OR rather than short-circuit OR, so all three values are recorded with
                // the composer on every call.
                boolean changed = composer.changed(handleColor) | composer.changed(action) | composer.changed(flag);
                Object block = composer.rememberedValue();
                // The draw block is rebuilt when color, action or flag changed, or when nothing
                // has been remembered yet (the empty marker); otherwise the remembered block is
                // reused.
                if (changed || block == empty) {
                    HandleDrawBlock drawBlock = new HandleDrawBlock();
                    block = drawBlock;
                    drawBlock.color = handleColor;
                    drawBlock.action = action;
                    drawBlock.enabled = flag;
                    // Orders the three field writes before the block is stored and used.
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(block);
                }
                Modifier result = ModifierExtensions.drawWith(modifier, (Function1) block);
                // Closes the replace group opened above; it must pair with startReplaceGroup or
                // the composer's group structure is left unbalanced.
                composer.end(false);
                return result;
            }
            case 1: {
                boolean flag = this.flag;
                Function3 content = (Function3) this.data;
                RowItemScope scope = (RowItemScope) p1;
                Composer composer = (Composer) p2;
                int changed = (Integer) p3;
                scope.getClass();
                // When neither bit of mask 6 is set, the scope's state is still unknown, so it is
                // compared now and bit 4 (changed) or bit 2 (unchanged) is recorded.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(scope) ? 4 : unchanged;
                }
                // Skips only when (changed & 0x13) equals 18. Example: changed 0x12 gives 18, so
                // the group is skipped; changed 0x14 gives 0x10, so the body runs.
                if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                    Modifier modifier = scope.weight(scope.align(Modifiers.padding(Spacer.EMPTY, 0.0F, 0.0F, 8.0F, 0.0F, 11)), false);
                    RowMeasurePolicy measurePolicy = RowPolicies.rowMeasurePolicy(CommonUtils.startArrangement, PolicyHolder.centerVertically, composer, 0);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materialize(composer, modifier);
                    UiNodeCompanion.INSTANCE.getClass();
                    composer.startNode();
                    // A new layout node is created while inserting; otherwise the existing node is
                    // reused before its setters run.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(PolicyHolder.setMeasurePolicy, composer, measurePolicy);
                    NodeUpdater.set(PolicyHolder.setLocalMap, composer, localMap);
                    Integer boxedKeyHash = keyHash;
                    NodeUpdater.set(PolicyHolder.setKeyHash, composer, boxedKeyHash);
                    // Applied after the key hash is set, so it sees the new value.
                    NodeUpdater.apply(composer, PolicyHolder.applyKeyHash);
                    NodeUpdater.set(PolicyHolder.setModifier, composer, materialized);
                    content.invoke(RowScopeSingleton.INSTANCE, composer, 6);
                    // end(true) closes the node started by startNode, after the content has
                    // composed into it.
                    composer.end(true);
                    // Only bits of mask 0xe are passed on, which carry the scope's change state.
                    CieConstants.trailingContent(scope, flag, composer, changed & 0xe);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                boolean flag = this.flag;
                ActionTarget target = (ActionTarget) this.data;
                AppItemScope scope = (AppItemScope) p1;
                Composer composer = (Composer) p2;
                int changed = (Integer) p3;
                scope.getClass();
                if ((changed & 6) == 0) {
                    // Bit 8 selects an instance comparison of the scope instead of the plain
                    // changed check.
                    changed |= ((changed & 8) == 0 ? composer.changed(scope) : composer.changedInstance(scope)) ? 4 : unchanged;
                }
                if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                    // Both branches open a replace group, with different keys, so the single
                    // end(false) below always closes one of them.
                    if (flag) {
                        composer.startReplaceGroup(-111488596);
                        AppInfo app = scope.app;
                        boolean targetChanged = composer.changed(target);
                        Object onClick = composer.rememberedValue();
                        // The click lambda is recreated only when the target changed or nothing
                        // has been remembered yet.
                        if (targetChanged || onClick == empty) {
                            onClick = new ActionLambda(target, (byte) 10);
                            composer.updateRememberedValue(onClick);
                        }
                        Modifiers.actionButton(app, (Function0) (FunctionReferenceImpl) onClick, null, null, null, composer, 0);
                    } else {
                        composer.startReplaceGroup(838873677);
                    }
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
