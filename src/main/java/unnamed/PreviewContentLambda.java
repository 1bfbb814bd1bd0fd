package unnamed;

import android.graphics.Bitmap;

import androidx.compose.animation.CrossfadeKt;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import java.lang.invoke.VarHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * One class serves several composable bodies, picked by variant. Variant 0, the icon preview, is
 * in the build; variant 1 (the colour pickers) and the default (the colour source sheet) wait in
 * src/left-out/java/unnamed/PreviewContentLambda.java for their parts. The untyped fields change meaning
 * per branch: content is a Bitmap in variant 0, a style key String in variant 1 and an Activity
 * otherwise.
 */
public final class PreviewContentLambda implements Function3 {
    public final byte variant;
    public MutableState previewState;
    public Object callback;
    public Object content;
    public boolean dark;
    public AppStrings palette;
    public Object styleState;
    public Object refreshTraces;
    public Object handler;
    public Object sourceState;

    public PreviewContentLambda(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        // Variants 0 and 1 have their own branches. Every other value takes the default branch.
        switch (b) {
            case 0: {
                MutableState previewState = this.previewState;
                Object callback = this.callback;
                boolean dark = this.dark;
                AppStrings palette = this.palette;
                Bitmap bitmap = (Bitmap) this.content;
                MutableState sourceState = (MutableState) this.sourceState;
                MutableState styleState = (MutableState) this.styleState;
                MutableState refreshTraces = (MutableState) this.refreshTraces;
                AppStrings labels = (AppStrings) this.handler;
                Object effectable = obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                effectable.getClass();
                // Runs the body unless bit 0 is clear and bit 4 is set. For example, a mask of 16
                // skips, while 17 or 0 runs. A skipped pass must still call skipToGroupEnd so the
                // composer stays aligned.
                if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
                    Modifier modifier = IconPreviews.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 16.0F, 20.0F);
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(IconPreviews.spacing(16.0F), Alignment.Companion.getStart(), composer, 6);
                    int keyHash = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                    ComposeUiNode.Companion.getClass();
                    // Starts a layout node. It must be closed by composer.end(true) below. A new
                    // node is created only while inserting; later passes reuse the existing one.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer.useNode();
                    }
                    // These updates run on both the create and reuse paths, so a reused node picks
                    // up a new policy, locals, key hash and modifier.
                    IconPreviews.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
                    IconPreviews.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
                    Integer keyHashValue = keyHash;
                    IconPreviews.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, keyHashValue);
                    IconPreviews.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
                    IconPreviewData result = (IconPreviewData) previewState.getValue();
                    // Only a result produced for the current source counts as ready.
                    if (result == null || result.source != callback) {
                        result = null;
                    }
                    // This is the crossfade target. False whenever no result exists or the stored
                    // result belongs to another source.
                    Boolean hasValue = result != null;
                    FiniteAnimationSpec transition = AnimationSpecKt.tween(180, 0, EasingKt.getFastOutSlowInEasing());
                    ThemePreviewLambda themePreviewLambda = new ThemePreviewLambda((byte) 0);
                    // May be null here. The preview content must handle the not-ready state
                    // itself.
                    themePreviewLambda.selectedState = result;
                    themePreviewLambda.labels = dark;
                    themePreviewLambda.resources = palette;
                    themePreviewLambda.bitmap = bitmap;
                    themePreviewLambda.expandedState = sourceState;
                    themePreviewLambda.indicatorSuccessColor = styleState;
                    themePreviewLambda.actionVisible = refreshTraces;
                    themePreviewLambda.callback = labels;
                    // Orders the field writes above before the lambda is handed to the composer,
                    // so readers never see a half-filled object.
                    VarHandle.storeStoreFence();
                    // The key must stay the same across passes, or the composer treats the block
                    // as new content and drops its state.
                    Function3 previewContent = ComposableLambdaKt.rememberComposableLambda(-547372509, true, themePreviewLambda, composer, 54);
                    CrossfadeKt.Crossfade(hasValue, null, transition, "preview-ready", previewContent, composer, 28032, 2);
                    // Closes the node opened by startNode.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default:
                return unit;
        }
    }
}
