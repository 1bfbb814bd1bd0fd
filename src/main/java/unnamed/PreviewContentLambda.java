/*
 * Supplies the bodies of three composable blocks behind one Function3, chosen by the variant byte
 * fixed at construction. The caller assigns the public fields before the lambda runs, and invoke
 * casts them to whatever its branch needs, so a field holding the wrong type only fails with
 * ClassCastException when that branch runs. Each branch either lets the composer skip or emits its
 * UI. Child callbacks are kept in composer slots and rebuilt only when one of their inputs
 * changes. previewState is read by all three branches and handed on to the objects they create.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

import androidx.compose.animation.CrossfadeKt;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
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
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.unit.Density;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * One class serves several composable bodies, picked by variant: variant 0, the icon preview,
 * variant 1 (the colour pickers) and the default (the colour source sheet). The untyped fields
 * change meaning per branch: content is a Bitmap in variant 0, a style key String in variant 1 and
 * an Activity otherwise.
 */
public final class PreviewContentLambda implements Function3 {
    /**
     * Read on every invoke: 0 and 1 select their own branches, and any other value falls through
     * to the default branch.
     */
    public final byte variant;
    public MutableState previewState;
    /**
     * Variant 0 only compares it by reference with the source of the stored preview result;
     * variant 1 casts it to Function0 and the default branch to Function1.
     */
    public Object callback;
    public Object content;
    /**
     * Variant 0 forwards it to the child preview lambda, variant 1 uses it as the movable group
     * key and the summary switch, and the default branch copies it into the panel callback.
     */
    public boolean dark;
    public AppStrings palette;
    /**
     * A MutableState in variants 0 and 1; in the default branch it must hold a ColorSource
     * instead.
     */
    public Object styleState;
    /**
     * Its type depends on the branch: a MutableState in variant 0, a ColorSourceInfo in variant 1
     * and a String label in the default branch.
     */
    public Object refreshTraces;
    /**
     * A second AppStrings in variant 0, a Function1 style listener in variant 1 and a Function0
     * dismiss action in the default branch.
     */
    public Object handler;
    /**
     * A MutableState in every branch: variant 1 reads the current ColorSource from it, and the
     * default branch uses it as the sheet's panel state.
     */
    public Object sourceState;

    public PreviewContentLambda(byte variant) {
        this.variant = variant;
    }

    /**
     * obj is the branch's scope, obj2 the Composer and obj3 the boxed changed flags. Unboxing obj3
     * throws NullPointerException when it is null, and every completed path returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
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
                // Only dereferences the scope, so a null scope fails with NullPointerException
                // before anything is composed; the scope is not used further.
                effectable.getClass();
                // The first argument is false only when bits 0 and 4 of the flags read exactly 16.
                // Flags 16 give 16 & 0x11 = 16, which lets the composer skip, while flags 17 give
                // 17 and the body runs.
                if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
                    // Full-width column padded with 16 and 20, with children spaced 16 apart and
                    // aligned to the start.
                    Modifier modifier = IconPreviews.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 16.0F, 20.0F);
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(ThemePageSupport.spacedBy(16.0F), Alignment.Companion.getStart(), composer, 6);
                    int keyHash = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                    ComposeUiNode.Companion.getClass();
                    // Opens the column's layout node: a new node is created while the composer is
                    // inserting, otherwise the existing node is reused. The endNode call below
                    // closes it and must stay paired with this call.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer.useNode();
                    }
                    // The measure policy, composition locals, key hash and materialized modifier
                    // are written onto the node after it is opened and before its children are
                    // composed.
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
                    // Crossfade target: true only while a result for the current source exists, so
                    // a stale result shows the same state as having no result.
                    Boolean hasValue = result != null;
                    // 180 ms transition with no delay and fast-out-slow-in easing.
                    FiniteAnimationSpec transition = AnimationSpecKt.tween(180, 0, EasingKt.getFastOutSlowInEasing());
                    // The child lambda receives the filtered result, which is null rather than a
                    // result belonging to another source, together with the other captured values.
                    ThemePreviewLambda themePreviewLambda = new ThemePreviewLambda((byte) 0);
                    themePreviewLambda.selectedState = result;
                    themePreviewLambda.labels = dark;
                    themePreviewLambda.resources = palette;
                    themePreviewLambda.bitmap = bitmap;
                    themePreviewLambda.expandedState = sourceState;
                    themePreviewLambda.indicatorSuccessColor = styleState;
                    themePreviewLambda.actionVisible = refreshTraces;
                    themePreviewLambda.callback = labels;
                    // Keeps the field writes above from being reordered after the store that hands
                    // the lambda to the composer.
                    VarHandle.storeStoreFence();
                    // Remembered under a fixed key, so recompositions keep one lambda instance and
                    // only update what it holds.
                    Function3 previewContent = ComposableLambdaKt.rememberComposableLambda(-547372509, true, themePreviewLambda, composer, 54);
                    // Crossfade calls the content lambda with the target value and fades between
                    // its false and true content each time hasValue flips.
                    CrossfadeKt.Crossfade(hasValue, null, transition, "preview-ready", previewContent, composer, 28032, 2);
                    composer.endNode();
                } else {
                    // Skipping reuses this group's previous output, including the node and the
                    // crossfade inside it.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                ColorSourceInfo sourceInfo = (ColorSourceInfo) this.refreshTraces;
                Function0 location = (Function0) this.callback;
                AppStrings palette = this.palette;
                boolean dark = this.dark;
                MutableState previewState = this.previewState;
                String styleKey = (String) this.content;
                Function1 styleListener = (Function1) this.handler;
                MutableState sourceState = (MutableState) this.sourceState;
                MutableState styleState = (MutableState) this.styleState;
                Object scope = obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                scope.getClass();
                if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
                    // The row title comes straight from sourceInfo, and its summary describes the
                    // ColorSource currently held in sourceState; location is passed on to linkRow
                    // with them.
                    String title = sourceInfo.title;
                    String summary = sourceInfo.describe((ColorSource) sourceState.getValue());
                    Modifier sourceModifier = TestTagKt.testTag(Modifier.Companion, "open-wallpaper-color-source");
                    SettingRows.linkRow(title, sourceModifier, summary, ObjectUtils.wallpaperSourceContent, null, null, null, location, false, false, composer, 196656, 3540);
                    List providerTypes = ColorProviderType.ENTRIES;
                    EnumParsers parsers = ColorProviderType.PARSERS;
                    String value = (String) styleState.getValue();
                    parsers.getClass();
                    // Only ordinals 0 to 2 are mapped. A further ColorProviderType entry would
                    // reach throwNoWhenBranchMatched here and in the label loop below.
                    ColorProviderType providerType = EnumParsers.parseProviderType(value);
                    // The stored provider key is a String parsed into a ColorProviderType. Its
                    // ordinal then picks the summary: 0 gives firstEngineSummary, 1 gives
                    // secondEngineSummary and 2 gives thirdEngineSummary.
                    int ordinal = providerType.ordinal();
                    String providerSummary;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw new IllegalStateException();
                            }
                            providerSummary = palette.thirdEngineSummary;
                        } else {
                            providerSummary = palette.secondEngineSummary;
                        }
                    } else {
                        providerSummary = palette.firstEngineSummary;
                    }
                    // Keyed by dark, so toggling dark opens a group under a different key, and the
                    // composer does not reuse slots recorded under the other key. endMovableGroup
                    // below closes it.
                    composer.startMovableGroup(917732656, dark);
                    String engineTitle = palette.colorEngineTitle;
                    String engineSummary;
                    // When dark is false, the summary is the fallback text whatever provider was
                    // parsed; when it is true, the summary belongs to that provider.
                    if (!dark) {
                        engineSummary = palette.colorEngineFallbackSummary;
                    } else {
                        engineSummary = providerSummary;
                    }
                    // The capacity equals the entry count, because collectionSizeOrDefault returns
                    // a Collection's size and falls back to 10 only for other iterables.
                    ArrayList<String> engineLabels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(providerTypes, 10));
                    Iterator iterator = providerTypes.iterator();
                    // Builds one label per entry in ENTRIES order with the same ordinal mapping as
                    // the summary, so each label sits at the same position as its entry.
                    while (iterator.hasNext()) {
                        int ordinal2 = ((ColorProviderType) iterator.next()).ordinal();
                        String label;
                        if (ordinal2 != 0) {
                            if (ordinal2 != 1) {
                                if (ordinal2 != 2) {
                                    throw new IllegalStateException();
                                }
                                label = palette.thirdEngineLabel;
                            } else {
                                label = palette.secondEngineLabel;
                            }
                        } else {
                            label = palette.firstEngineLabel;
                        }
                        engineLabels.add(label);
                    }
                    // Position of the parsed type in ENTRIES, which is also its position in
                    // engineLabels and so marks the selected row.
                    int index = providerTypes.indexOf(providerType);
                    Modifier engineModifier = TestTagKt.testTag(Modifier.Companion, "icon-color-engine");
                    // The non-short-circuit | makes every changed call run. Each call records its
                    // value in the composer's slots, so skipping one with || would misalign later
                    // comparisons.
                    boolean engineInputsChanged = composer.changedInstance(providerTypes) | composer.changed(previewState);
                    Object engineListener = composer.rememberedValue();
                    // Empty marks a slot that holds nothing yet. The callback is therefore built
                    // on first composition and again whenever an input changes.
                    if (engineInputsChanged || engineListener == Composer.Companion.getEmpty()) {
                        // The engine callback holds the entry list, the stored provider key state
                        // and previewState.
                        PickerCallback pickerCallback = new PickerCallback((byte) 9);
                        engineListener = pickerCallback;
                        pickerCallback.options = providerTypes;
                        pickerCallback.primaryRef = styleState;
                        pickerCallback.secondaryRef = previewState;
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(engineListener);
                    }
                    // The labels, selected index, title and summary feed the row, and the
                    // remembered callback is passed as its Function1 listener.
                    OptionPickers.choiceRow(engineLabels, index, engineTitle, engineModifier, null, engineSummary, null, null, ObjectUtils.colorEngineContent, null, dark, false, false, (Function1) engineListener, composer, 100666368, 0, 61136);
                    composer.endMovableGroup();
                    List colorStyles = ColorStyle.ENTRIES;
                    String styleTitle = palette.colorStyleTitle;
                    String styleSummary = palette.colorStyleSummary;
                    // These labels come from palette while index2 is a position in
                    // ColorStyle.ENTRIES, so the list is read in the same order as those entries.
                    List styleLabels = palette.colorStyleLabels;
                    ColorStyle.PARSERS.getClass();
                    // The style key comes from the content field, not from styleState, and is
                    // parsed into a ColorStyle before its position in ENTRIES is looked up.
                    int index2 = colorStyles.indexOf(EnumParsers.parseColorStyle(styleKey));
                    Modifier styleModifier = TestTagKt.testTag(Modifier.Companion, "icon-color-style");
                    // Three inputs here, all evaluated with | for the same slot reason as in the
                    // engine picker.
                    boolean styleInputsChanged = composer.changedInstance(colorStyles) | composer.changed(styleListener) | composer.changed(previewState);
                    Object styleSelection = composer.rememberedValue();
                    if (styleInputsChanged || styleSelection == Composer.Companion.getEmpty()) {
                        // The style callback holds the entry list, with the style listener in
                        // secondaryRef and previewState in primaryRef, the reverse of how the
                        // engine callback fills those two slots.
                        PickerCallback pickerCallback = new PickerCallback((byte) 10);
                        styleSelection = pickerCallback;
                        pickerCallback.options = colorStyles;
                        pickerCallback.secondaryRef = styleListener;
                        pickerCallback.primaryRef = previewState;
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(styleSelection);
                    }
                    OptionPickers.choiceRow(styleLabels, index2, styleTitle, styleModifier, null, styleSummary, null, null, ObjectUtils.colorStyleContent, null, false, false, false, (Function1) styleSelection, composer, 100666368, 0, 65232);
                    // Returns straight after the style row; the skip below runs only when
                    // shouldExecute returned false.
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            }
            default: {
                MutableState panelState = (MutableState) this.sourceState;
                ColorSource mode = (ColorSource) this.styleState;
                MutableState previewState = this.previewState;
                String label = (String) this.refreshTraces;
                Function1 resultListener = (Function1) this.callback;
                Activity activity = (Activity) this.content;
                boolean dark = this.dark;
                Function0 dismissAction = (Function0) this.handler;
                AppStrings palette = this.palette;
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                columnScope.getClass();
                if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
                    // Context, density and view are read from composition locals, so the radius
                    // below follows the window hosting this composition.
                    Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                    float density = ((Density) composer.consume(CompositionLocalsKt.getLocalDensity())).getDensity();
                    View view = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
                    // Returns null while the view is not attached to a window, and the radius code
                    // then falls back to the resource lookup.
                    WindowInsets rootWindowInsets = view.getRootWindowInsets();
                    // The pixel radius is remembered and recomputed only when the context, the
                    // view or the insets object changes.
                    boolean insetsChanged = composer.changed(context) | composer.changed(view) | composer.changed(rootWindowInsets);
                    Object cornerRadius = composer.rememberedValue();
                    if (insetsChanged || cornerRadius == Composer.Companion.getEmpty()) {
                        // Bottom corner radius in pixels: from the window insets, else from the system dimension.
                        Integer insetRadius;
                        if (rootWindowInsets != null) {
                            RoundedCorner roundedCorner = rootWindowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
                            if (roundedCorner != null) {
                                int radius = roundedCorner.getRadius();
                                insetRadius = radius;
                                // A radius of zero or less counts as absent and sends the lookup
                                // to the system dimension.
                                if (radius <= 0) {
                                    insetRadius = null;
                                }
                            } else {
                                insetRadius = null;
                            }
                        } else {
                            insetRadius = null;
                        }
                        int radiusPx;
                        if (insetRadius != null) {
                            radiusPx = insetRadius;
                        } else {
                            Resources resources = context.getResources();
                            // getIdentifier returns 0 when the dimension does not exist, which
                            // leaves radiusPx at 0.
                            int identifier = resources.getIdentifier("rounded_corner_radius_bottom", "dimen", "android");
                            radiusPx = identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
                        }
                        cornerRadius = radiusPx;
                        composer.updateRememberedValue(cornerRadius);
                    }
                    // Converts pixels to density-independent units: a 96 px radius at density 2.75
                    // gives about 34.9.
                    float bottomRadius = ((Number) cornerRadius).intValue() / density;
                    InsetPadding padding = new InsetPadding(bottomRadius, 61);
                    // The panel action is rebuilt only when panelState changes.
                    boolean stateChanged = composer.changed(panelState);
                    Object panelAction = composer.rememberedValue();
                    if (stateChanged || panelAction == Composer.Companion.getEmpty()) {
                        panelAction = new PanelAction(panelState, (byte) 0);
                        composer.updateRememberedValue(panelAction);
                    }
                    Function0 onAction = (Function0) panelAction;
                    // Nine inputs: the ColorSource is compared by its ordinal as an int, and the
                    // activity and palette are compared with changedInstance.
                    boolean inputsChanged = composer.changed(mode.ordinal()) | composer.changed(previewState) | composer.changed(panelState) | composer.changed(label) | composer.changed(resultListener) | composer.changedInstance(activity) | composer.changed(dark) | composer.changed(dismissAction) | composer.changedInstance(palette);
                    Object panelListener = composer.rememberedValue();
                    if (inputsChanged || panelListener == Composer.Companion.getEmpty()) {
                        // Captures every value the sheet's content uses; dark is stored as the
                        // callback's enabled flag.
                        PanelCallback panelCallback = new PanelCallback((byte) 1);
                        panelListener = panelCallback;
                        panelCallback.mode = mode;
                        panelCallback.state = panelState;
                        panelCallback.label = label;
                        panelCallback.onResult = resultListener;
                        panelCallback.previewState = previewState;
                        panelCallback.activity = activity;
                        panelCallback.enabled = dark;
                        panelCallback.onDismiss = dismissAction;
                        panelCallback.strings = palette;
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(panelListener);
                    }
                    // The sheet receives panelState, the remembered action, the content callback
                    // and the padding derived from the corner radius.
                    Modifiers.sheet(panelState, null, onAction, null, padding, (Function1) panelListener, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
