/*
 * Builds the Theme settings page in Jetpack Compose. ThemeSettingsPage reads the current theme
 * state, remembers an actions object, callbacks and a saveable dialog state, and resolves the
 * palette style and spec version by name. It then lays out a column holding a preview from
 * ThemeSettingsContent, a system/light/dark selector and three cards. ThemeSettingsContent draws a
 * small device mock-up in the current color scheme, with a side rail on wide screens and a bottom
 * bar or floating pill otherwise. Both functions emit layout nodes by hand through the Composer,
 * so every start call must be matched by its end call in reverse order, and each registers a
 * restart object so Compose can call it again on its own.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.activity.compose.LocalActivityKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import com.materialkolor.PaletteStyle;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

public abstract class ThemeSettings {
    /**
     * Built once in the static initializer; colorEntries copies from this list rather than
     * returning it.
     */
    public static final ArrayList seedColors;

    static {
        // ARGB values narrowed to int colors
        Iterable argbValues = CollectionsKt.listOf(new Long[]{4294198070L, 4293467747L, 4288423856L, 4284955319L, 4282339765L,
                4280391411L, 4278238420L, 4278228616L, 4283412304L, 4294961979L, 4294951175L, 4294940672L, 4286141768L,
                4284513679L, 4294941864L});
        // collectionSizeOrDefault gives the list's own size as the capacity; 10 is only the
        // fallback for non-collections.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(argbValues, 10));
        for (Number number : (Iterable<Number>) argbValues) {
            // The cast keeps the low 32 bits, so longs above Integer.MAX_VALUE become negative
            // ints with the same bit pattern, which is how Android color ints are stored.
            list.add(Integer.valueOf((int) number.longValue()));
        }
        seedColors = list;
    }

    /** The key colours that the Theme page offers: defaultColor first, then the seed colours. */
    public static final List colorEntries(int defaultColor) {
        // Sized for every seed colour plus the default. A defaultColor equal to a seed colour is
        // kept twice, so the list always has seedColors.size() + 1 entries.
        ArrayList entries = new ArrayList<>(seedColors.size() + 1);
        entries.add(defaultColor);
        entries.addAll(seedColors);
        return entries;
    }

    /**
     * Draws a preview frame whose proportions follow the device screen and whose colours come from
     * the composition's color scheme. Only isDarkTheme, compactPreview, dimmed and a constant true
     * are compared when deciding whether to skip, while all value arguments are stored for
     * restart.
     */
    public static final void ThemeSettingsContent(int seedColor, boolean isDarkTheme, boolean compactPreview, boolean dimmed,
            PaletteStyle paletteStyle, SpecVersion specVersion, Composer composer, int changed) {
        // Rectangle shape passed as the background shape; the rounding comes from the clip applied
        // before each background.
        Shape defaultStyle = RectangleShapeKt.getRectangleShape();
        // The ComposeUiNode setters are fetched once and applied to every node emitted below.
        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
        Alignment bottomCenter = Alignment.Companion.getBottomCenter();
        Alignment center = Alignment.Companion.getCenter();
        Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
        // Changed flags passed to screenContent each time it is invoked.
        Integer contentChanged = 6;
        composer.startRestartGroup(-1409701187);
        int dirty;
        // Each compared argument adds one of two bits, the higher one when composer.changed
        // reports a change, and the mask 0x2491 keeps bit 0 plus the four lower "unchanged" bits.
        // If all four are unchanged and bit 0 is clear, the masked value is 16|128|1024|8192 =
        // 9360 and shouldRun is false. A change to dimmed puts 16384 in place of 8192, which makes
        // shouldRun true.
        boolean shouldRun = ((dirty = changed | (composer.changed(isDarkTheme) ? 32 : 16) | (composer.changed(true) ? 256 : 128)
                | (composer.changed(compactPreview) ? 2048 : 1024)
                | (composer.changed(dimmed) ? 16384 : 8192)) & 0x2491) != 9360;
        // shouldExecute decides from shouldRun and bit 0; when it refuses, skipToGroupEnd keeps
        // everything previously emitted for this group.
        if (composer.shouldExecute(shouldRun, dirty & 1)) {
            Configuration configuration = (Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
            float screenWidth = configuration.screenWidthDp;
            // Width over height in dp, e.g. 411 / 914 ≈ 0.45, so the frame below takes on the
            // device's proportions.
            float aspectRatio = screenWidth / configuration.screenHeightDp;
            boolean largeScreen;
            // 840dp is the wide-screen threshold, and a compact preview is never wide: a 900dp
            // tablet gets the rail layout unless compactPreview is true.
            if (screenWidth >= 840.0F && !compactPreview) {
                largeScreen = true;
            } else {
                largeScreen = false;
            }
            long surface = IconUtils.colorScheme(composer).surface();
            long onSurface = IconUtils.colorScheme(composer).onSurface();
            // The replace group around this read must be closed by the matching endReplaceGroup() before
            // any other group starts.
            composer.startReplaceGroup(-1808113713);
            long primaryTint = IconUtils.colorScheme(composer).primaryTint();
            composer.endReplaceGroup();
            long secondaryTint = IconUtils.colorScheme(composer).secondaryTint();
            long surfaceVariant = IconUtils.colorScheme(composer).surfaceVariant();
            long primaryContainer = IconUtils.colorScheme(composer).primaryContainer();
            long primary = IconUtils.colorScheme(composer).primary();
            // Half-alpha primary marks the unselected items in the rail and in the bottom bar.
            long primaryFaded = ThemePageSupport.withAlpha(IconUtils.colorScheme(composer).primary(), 0.5F);
            Modifier base = Modifier.Companion;
            Modifier outerModifier = ThemePageSupport.padding(SizeKt.fillMaxWidth(base, 1.0F), 0.0F, 12.0F, 0.0F, 0.0F, 13);
            // The outer full-width box aligns the frame to its top centre.
            MeasurePolicy outerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopCenter(), false);
            int outerKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap outerLocals = composer.getCurrentCompositionLocalMap();
            // materializeModifier resolves composed modifiers against this composer before the
            // node receives them.
            Modifier outerMaterialized = ComposedModifierKt.materializeModifier(composer, outerModifier);
            // Every node follows the same order: startNode, create when inserting or reuse
            // otherwise, then set measure policy, locals, key hash and modifier. Each startNode is
            // closed by a later endNode().
            composer.startNode();
            // getInserting is true when this node is being composed for the first time, so a new
            // node is created; on later passes, useNode moves to the existing node.
            boolean inserting = composer.getInserting();
            Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            ThemePageSupport.set(setMeasurePolicy, composer, outerPolicy);
            ThemePageSupport.set(setLocals, composer, outerLocals);
            ThemePageSupport.set(setKeyHash, composer, outerKeyHash);
            ThemePageSupport.set(setModifier, composer, outerMaterialized);
            // The frame is 40% of the available width at the screen's aspect ratio, clipped to
            // 20dp corners and filled with surface; the clip comes before the background so that
            // the fill follows the rounded shape.
            Modifier frame = ThemePageSupport.background(ClipKt.clip(AspectRatioKt.aspectRatio(SizeKt.fillMaxWidth(base, 0.4F), aspectRatio, false), ThemePageSupport.rounded(20.0F)), surface, defaultStyle);
            long frameBorderColor = IconUtils.colorScheme(composer).outline();
            RoundedCornerShape frameShape = ThemePageSupport.rounded(20.0F);
            // A 1dp border in the outline colour uses the same 20dp shape, so it sits on the
            // clipped edge.
            Modifier framed = ThemePageSupport.border(frame, 1.0F, frameBorderColor, frameShape);
            MeasurePolicy framePolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
            int frameKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap frameLocals = composer.getCurrentCompositionLocalMap();
            Modifier frameMaterialized = ComposedModifierKt.materializeModifier(composer, framed);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            ThemePageSupport.set(setMeasurePolicy, composer, framePolicy);
            ThemePageSupport.set(setLocals, composer, frameLocals);
            ThemePageSupport.set(setKeyHash, composer, frameKeyHash);
            ThemePageSupport.set(setModifier, composer, frameMaterialized);
            // Carries the layout flag and colours into the remembered screen lambda; the fence
            // publishes these writes before the object is shared.
            PreviewScreenContent screen = new PreviewScreenContent();
            screen.largeScreen = largeScreen;
            screen.primaryTint = primaryTint;
            screen.contentColor = onSurface;
            screen.secondaryTint = secondaryTint;
            VarHandle.storeStoreFence();
            // The lambda is remembered under a fixed key, so one instance serves across passes and
            // is invoked from whichever layout branch runs below.
            ComposableLambda screenContent = ComposableLambdaKt.rememberComposableLambda(-1968388656, true, screen, composer, 54);
            // Each layout branch has its own replace-group key, so switching between wide and
            // narrow replaces the emitted nodes instead of reusing them.
            if (largeScreen) {
                composer.startReplaceGroup(-793673511);
                // Row layout: the rail, then a divider, then the weighted content box.
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
                int rowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, base);
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                ThemePageSupport.set(setMeasurePolicy, composer, rowPolicy);
                ThemePageSupport.set(setLocals, composer, rowLocals);
                ThemePageSupport.set(setKeyHash, composer, rowKeyHash);
                ThemePageSupport.set(setModifier, composer, rowModifier);
                // The rail is 30dp wide and full height on surfaceVariant, with items spaced 10dp
                // apart and centred horizontally.
                Modifier railModifier = ThemePageSupport.background(ThemePageSupport.width(SizeKt.fillMaxHeight(base, 1.0F), 30.0F), surfaceVariant, defaultStyle);
                MeasurePolicy railPolicy = ColumnKt.columnMeasurePolicy(ThemePageSupport.spacedBy(10.0F), Alignment.Companion.getCenterHorizontally(), composer, 54);
                int railKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap railLocals = composer.getCurrentCompositionLocalMap();
                Modifier railMaterialized = ComposedModifierKt.materializeModifier(composer, railModifier);
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                ThemePageSupport.set(setMeasurePolicy, composer, railPolicy);
                ThemePageSupport.set(setLocals, composer, railLocals);
                ThemePageSupport.set(setKeyHash, composer, railKeyHash);
                ThemePageSupport.set(setModifier, composer, railMaterialized);
                composer.startReplaceGroup(363139536);
                // Navigation items; the first one is highlighted
                for (int index = 0; index < 4; index++) {
                    // Each item is a 13dp square with 3dp corners; all items after the first use
                    // the half-alpha primary.
                    BoxKt.Box(ThemePageSupport.background(ClipKt.clip(ThemePageSupport.size(base, 13.0F), ThemePageSupport.rounded(3.0F)), index == 0 ? primary : primaryFaded, defaultStyle), composer, 0);
                }
                // endReplaceGroup() closes the item loop's replace group, and endNode() closes the rail
                // node.
                composer.endReplaceGroup();
                composer.endNode();
                // A 0.5dp vertical divider at 10% onSurface sits between the rail and the content.
                BoxKt.Box(ThemePageSupport.background(ThemePageSupport.width(SizeKt.fillMaxHeight(base, 1.0F), 0.5F), ThemePageSupport.withAlpha(onSurface, 0.1F), defaultStyle), composer, 0);
                // Weight 1 with fill makes the content box take all the width left over after the
                // rail and the divider.
                LayoutWeightElement weight = new LayoutWeightElement(1.0F, true);
                MeasurePolicy contentPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
                int contentKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap contentLocals = composer.getCurrentCompositionLocalMap();
                Modifier contentModifier = ComposedModifierKt.materializeModifier(composer, weight);
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                ThemePageSupport.set(setMeasurePolicy, composer, contentPolicy);
                ThemePageSupport.set(setLocals, composer, contentLocals);
                ThemePageSupport.set(setKeyHash, composer, contentKeyHash);
                ThemePageSupport.set(setModifier, composer, contentModifier);
                // The screen lambda is drawn inside the weighted box here, but directly inside the
                // frame in the narrow branch.
                screenContent.invoke(composer, contentChanged);
                // Closes the content box and then the row; the following endReplaceGroup closes
                // this branch's group.
                composer.endNode();
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-792505400);
                screenContent.invoke(composer, contentChanged);
                composer.endReplaceGroup();
            }
            // BoxScope provides the align modifier for children of the frame box, which is still
            // open at this point.
            BoxScope boxScope = BoxScopeInstance.INSTANCE;
            // Narrow compact previews get a floating pill and narrow full previews a bottom bar;
            // wide screens get neither, since their navigation is the rail.
            if (!largeScreen && compactPreview) {
                composer.startReplaceGroup(-792369868);
                // The pill holder is aligned to the frame's bottom centre.
                Modifier barHolderModifier = ThemePageSupport.padding(boxScope.align(base, bottomCenter), 0.0F, 0.0F, 0.0F, 8.0F, 7);
                MeasurePolicy barHolderPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
                int barHolderKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap barHolderLocals = composer.getCurrentCompositionLocalMap();
                Modifier barHolderMaterialized = ComposedModifierKt.materializeModifier(composer, barHolderModifier);
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                ThemePageSupport.set(setMeasurePolicy, composer, barHolderPolicy);
                ThemePageSupport.set(setLocals, composer, barHolderLocals);
                ThemePageSupport.set(setKeyHash, composer, barHolderKeyHash);
                ThemePageSupport.set(setModifier, composer, barHolderMaterialized);
                // The pill is 28dp tall with 14dp corners, half its height, so its ends are fully
                // round; dimmed halves the surfaceVariant alpha.
                Modifier pill = ThemePageSupport.background(ClipKt.clip(ThemePageSupport.height(base, 28.0F), ThemePageSupport.rounded(14.0F)), dimmed ? ThemePageSupport.withAlpha(surfaceVariant, 0.5F) : surfaceVariant, defaultStyle);
                long pillBorderColor = ThemePageSupport.withAlpha(onSurface, 0.1F);
                RoundedCornerShape pillShape = ThemePageSupport.rounded(14.0F);
                // A 0.5dp border at 10% onSurface follows the same 14dp shape, and the horizontal
                // padding is added after it.
                Modifier pillModifier = ThemePageSupport.paddingAxes(ThemePageSupport.border(pill, 0.5F, pillBorderColor, pillShape), 12.0F, 0.0F, 2);
                // Items sit 10dp apart and are centred vertically.
                MeasurePolicy pillPolicy = RowKt.rowMeasurePolicy(ThemePageSupport.spacedBy(10.0F), centerVertically, composer, 54);
                int pillKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap pillLocals = composer.getCurrentCompositionLocalMap();
                Modifier pillMaterialized = ComposedModifierKt.materializeModifier(composer, pillModifier);
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                ThemePageSupport.set(setMeasurePolicy, composer, pillPolicy);
                ThemePageSupport.set(setLocals, composer, pillLocals);
                ThemePageSupport.set(setKeyHash, composer, pillKeyHash);
                ThemePageSupport.set(setModifier, composer, pillMaterialized);
                composer.startReplaceGroup(1036739929);
                for (int index = 0; index < 4; index++) {
                    // Here the first item is primaryContainer and the rest are full onSurface,
                    // unlike the faded primary used by the other bars.
                    BoxKt.Box(ThemePageSupport.background(ClipKt.clip(ThemePageSupport.size(base, 13.0F), ThemePageSupport.rounded(2.0F)), index == 0 ? primaryContainer : onSurface, defaultStyle), composer, 0);
                }
                // Closes, in order, the item loop group, the pill row, the holder box and this
                // branch's group.
                composer.endReplaceGroup();
                composer.endNode();
                composer.endNode();
                composer.endReplaceGroup();
            } else if (!largeScreen) {
                composer.startReplaceGroup(-791020345);
                // The bottom bar column spans the frame's width at its bottom centre.
                Modifier bottomBarModifier = SizeKt.fillMaxWidth(boxScope.align(base, bottomCenter), 1.0F);
                MeasurePolicy bottomBarPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                int bottomBarKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap bottomBarLocals = composer.getCurrentCompositionLocalMap();
                Modifier bottomBarMaterialized = ComposedModifierKt.materializeModifier(composer, bottomBarModifier);
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                ThemePageSupport.set(setMeasurePolicy, composer, bottomBarPolicy);
                ThemePageSupport.set(setLocals, composer, bottomBarLocals);
                ThemePageSupport.set(setKeyHash, composer, bottomBarKeyHash);
                ThemePageSupport.set(setModifier, composer, bottomBarMaterialized);
                // A hairline 0.5dp divider sits above the 36dp navigation row.
                BoxKt.Box(ThemePageSupport.background(ThemePageSupport.height(SizeKt.fillMaxWidth(base, 1.0F), 0.5F), ThemePageSupport.withAlpha(onSurface, 0.1F), defaultStyle), composer, 0);
                Modifier navBarModifier = ThemePageSupport.padding(ThemePageSupport.background(SizeKt.fillMaxWidth(ThemePageSupport.height(base, 36.0F), 1.0F), surfaceVariant, defaultStyle), 0.0F, 2.0F, 0.0F, 8.0F, 5);
                // Items are spread evenly across the row.
                MeasurePolicy navBarPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getSpaceEvenly(), centerVertically, composer, 54);
                int navBarKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap navBarLocals = composer.getCurrentCompositionLocalMap();
                Modifier navBarMaterialized = ComposedModifierKt.materializeModifier(composer, navBarModifier);
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                ThemePageSupport.set(setMeasurePolicy, composer, navBarPolicy);
                ThemePageSupport.set(setLocals, composer, navBarLocals);
                ThemePageSupport.set(setKeyHash, composer, navBarKeyHash);
                ThemePageSupport.set(setModifier, composer, navBarMaterialized);
                composer.startReplaceGroup(518987248);
                for (int index = 0; index < 4; index++) {
                    // These items are 15dp, slightly larger than the rail's 13dp.
                    BoxKt.Box(ThemePageSupport.background(ClipKt.clip(ThemePageSupport.size(base, 15.0F), ThemePageSupport.rounded(3.0F)), index == 0 ? primary : primaryFaded, defaultStyle), composer, 0);
                }
                composer.endReplaceGroup();
                composer.endNode();
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                // An empty keyed group keeps the three cases in separate groups even when nothing
                // is drawn.
                composer.startReplaceGroup(-789749903);
                composer.endReplaceGroup();
            }
            // Closes the frame box and then the outer box, matching the first two startNode calls.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // A non-null scope means this call can be recomposed on its own. ContentRestart stores the
        // six value arguments and is handed to updateScope, so Compose can call this function
        // again with them.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            ContentRestart restart = new ContentRestart();
            restart.seedColor = seedColor;
            restart.isDarkTheme = isDarkTheme;
            restart.compactPreview = compactPreview;
            restart.dimmed = dimmed;
            restart.paletteStyle = paletteStyle;
            restart.specVersion = specVersion;
            VarHandle.storeStoreFence();
            scope.updateScope(restart);
        }
    }

    /**
     * Lays out the Theme page column from top to bottom: a spacer, the preview, a spacer, the mode
     * selector, three cards and a final spacer.
     */
    public static final void ThemeSettingsPage(Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(283848614);
        // OR-ing 6 sets bits 1 and 2, so (dirty & 3) != 2 holds only when bit 0 of changed is set.
        // With changed 0, 6 & 3 = 2 and the body may be skipped; with changed 1, 7 & 3 = 3 and it
        // runs.
        int dirty = changed | 6;
        Modifier pageModifier;
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            // The theme state supplies the key colour, the style and spec names, the theme mode
            // and the data the cards show.
            ThemeSettingsData themeState = ThemeStates.current(composer);
            Activity activity = (Activity) composer.consume(LocalActivityKt.getLocalActivity());
            // Remembered values are read in slot order, so the changed, rememberedValue and
            // rememberSaveable calls below must run in the same order on every composition;
            // skipping one would shift every later read.
            boolean activityChanged = composer.changed(activity);
            Object rememberedActions = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // ThemeActions is rebuilt when the activity changes, or on first composition, where
            // rememberedValue returns the Empty sentinel.
            if (activityChanged || rememberedActions == empty) {
                ThemeActions created = new ThemeActions();
                rememberedActions = created;
                created.activity = activity;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(rememberedActions);
            }
            ThemeActions actions = (ThemeActions) rememberedActions;
            Object[] inputs = new Object[0];
            Object initializer = composer.rememberedValue();
            // Created only on first composition; later passes reuse it.
            if (initializer == empty) {
                initializer = new InitialValue((byte) 26);
                composer.updateRememberedValue(initializer);
            }
            // rememberSaveable with no inputs keeps the dialog state across recreation of the
            // activity, and only the third card receives it.
            MutableState dialogState = (MutableState) RememberSaveableKt.rememberSaveable(inputs, (Function0) initializer, composer, 0);
            boolean isDark = ThemeStates.isDark(composer);
            Modifier base = Modifier.Companion;
            Modifier columnModifier = ThemePageSupport.paddingAxes(base, 12.0F, 0.0F, 2);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ThemePageSupport.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, columnPolicy);
            ThemePageSupport.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
            Integer keyHashValue = keyHash;
            ThemePageSupport.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, keyHashValue);
            
            ThemePageSupport.set(ComposeUiNode.Companion.getSetModifier(), composer, columnMaterialized);
            SpacerKt.Spacer(ThemePageSupport.height(base, 32.0F), composer, 0);
            // The key colour is forwarded to the preview as seedColor.
            int seedColor = themeState.keyColor;
            EnumEntries styles = PaletteStyle.getEntries();
            Iterator styleIterator = styles.iterator();
            Object style;
            // Linear search for the PaletteStyle whose enum name exactly equals colorStyle. For
            // example, "vibrant" matches nothing and falls back to TonalSpot, and so does a null
            // name.
            do {
                if (!styleIterator.hasNext()) {
                    style = null;
                    break;
                }
                style = styleIterator.next();
            } while (!Intrinsics.areEqual(((PaletteStyle) style).name(), themeState.colorStyle));
            PaletteStyle paletteStyle = (PaletteStyle) style;
            if (paletteStyle == null) {
                paletteStyle = PaletteStyle.TonalSpot;
            }
            EnumEntries specs = SpecVersion.getEntries();
            Iterator specIterator = specs.iterator();
            Object spec;
            // The same search runs over SpecVersion by specName, with Spec2025 as the fallback.
            do {
                if (!specIterator.hasNext()) {
                    spec = null;
                    break;
                }
                spec = specIterator.next();
            } while (!Intrinsics.areEqual(((SpecVersion) spec).name(), themeState.specName));
            SpecVersion specVersion = (SpecVersion) spec;
            // compactPreview is passed as true, so largeScreen is always false and the preview
            // always uses the pill layout; dimmed set to true fades the pill.
            ThemeSettingsContent(seedColor, isDark, true, true, paletteStyle, specVersion == null ? SpecVersion.Spec2025 : specVersion, composer, 0);
            SpacerKt.Spacer(ThemePageSupport.height(base, 72.0F), composer, 0);
            // The label order fixes the selector index: 0 is system, 1 is light and 2 is dark.
            List modeLabels = CollectionsKt.listOf(new String[]{LocalizedStrings.getLocalizedString("settings_theme_mode_system", composer),
                    LocalizedStrings.getLocalizedString("settings_theme_mode_light", composer), LocalizedStrings.getLocalizedString("settings_theme_mode_dark", composer)});
            int themeMode = themeState.themeMode;
            // Modes 3 and above are shifted down by 3 before clamping to 0..2: 4 becomes 1
            // (light), 7 becomes 4 and then 2, and -1 becomes 0.
            int selectedMode = RangesKt.coerceIn(themeMode >= 3 ? themeMode - 3 : themeMode, 0, 2);
            // changedInstance compares the actions object by identity, so the callback is rebuilt
            // only when there is a new ThemeActions.
            boolean actionsChanged = composer.changedInstance(actions);
            Object modeCallback = composer.rememberedValue();
            if (actionsChanged || modeCallback == empty) {
                ActionCallback callback = new ActionCallback((byte) 2);
                modeCallback = callback;
                callback.actions = actions;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(modeCallback);
            }
            UiParts.segmentedSelector(modeLabels, selectedMode, (Function1) modeCallback, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, composer, 0);
            Modifier firstCardModifier = SizeKt.fillMaxWidth(ThemePageSupport.padding(base, 0.0F, 12.0F, 0.0F, 0.0F, 13), 1.0F);
            // Each card's content object is rebuilt on every pass with the current state and
            // actions, while its composable lambda is remembered under a fixed key per card.
            SettingsContent firstCard = new SettingsContent((byte) 0);
            firstCard.state = themeState;
            firstCard.handler = actions;
            VarHandle.storeStoreFence();
            Lists.card(firstCardModifier, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(1957101151, true, firstCard, composer, 54), composer, 24582, 14);
            Modifier secondCardModifier = SizeKt.fillMaxWidth(ThemePageSupport.padding(base, 0.0F, 12.0F, 0.0F, 0.0F, 13), 1.0F);
            SettingsContent secondCard = new SettingsContent((byte) 1);
            secondCard.state = themeState;
            secondCard.handler = actions;
            VarHandle.storeStoreFence();
            Lists.card(secondCardModifier, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-990743800, true, secondCard, composer, 54), composer, 24582, 14);
            Modifier thirdCardPadding = ThemePageSupport.padding(base, 0.0F, 12.0F, 0.0F, 0.0F, 13);
            // pageModifier is what the restart object receives: Modifier.Companion after the body
            // runs, or the caller's modifier after a skip.
            pageModifier = base;
            Modifier thirdCardModifier = SizeKt.fillMaxWidth(thirdCardPadding, 1.0F);
            // The third card also receives the saveable dialog state.
            StatefulCardContent thirdCard = new StatefulCardContent((byte) 3);
            thirdCard.state = themeState;
            thirdCard.actions = actions;
            thirdCard.dialogState = dialogState;
            VarHandle.storeStoreFence();
            Lists.card(thirdCardModifier, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-1296378329, true, thirdCard, composer, 54), composer, 24582, 14);
            SpacerKt.Spacer(ThemePageSupport.height(pageModifier, 12.0F), composer, 0);
            // Closes the page column opened above.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
            pageModifier = modifier;
        }
        // AboutPageRestart carries the modifier so that Compose can call the page again on its
        // own.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            AboutPageRestart restart = new AboutPageRestart((byte) 1);
            restart.modifier = pageModifier;
            VarHandle.storeStoreFence();
            scope.updateScope(restart);
        }
    }
}
