package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Composable pieces of the theme settings screen: a scaled preview of the app frame, and the
 * settings page that drives it.
 */
public abstract class ThemeSettings {
    /**
     * Seed colors as int ARGB values, in the same order as the literal list in the static block.
     */
    public static final ArrayList seedColors;

    static {
        // ARGB values narrowed to int colors
        Iterable argbValues = CollectionsKt.listOf(new Long[]{4294198070L, 4293467747L, 4288423856L, 4284955319L, 4282339765L,
                4280391411L, 4278238420L, 4278228616L, 4283412304L, 4294961979L, 4294951175L, 4294940672L, 4286141768L,
                4284513679L, 4294941864L});
        // Presized to the number of literals so the list does not grow during the copy.
        ArrayList list = new ArrayList<>(MenuResourceFinder.collectionSizeOrDefault(argbValues));
        for (Number number : (Iterable<Number>) argbValues) {
            // Narrowing keeps the low 32 bits, so values above Integer.MAX_VALUE become negative
            // ints, e.g. 4294198070L becomes 4294198070 - 4294967296 = -769226.
            list.add(Integer.valueOf((int) number.longValue()));
        }
        seedColors = list;
    }

    /**
     * Draws the preview frame. It uses the large-screen layout (side rail) only when the screen is
     * at least 840dp wide and compactPreview is false. Otherwise it draws a floating pill bar when
     * compactPreview is set, or a full-width bottom bar when it is not.
     */
    public static final void ThemeSettingsContent(int seedColor, boolean isDarkTheme, boolean compactPreview, boolean dimmed,
            PaletteStyle paletteStyle, SpecVersion specVersion, Composer composer, int changed) {
        Shape defaultStyle = UiParts.defaultTextStyle;
        NodeProperty setModifier = LayoutConstants.setModifier;
        NodeBlock applyKeyHash = LayoutConstants.applyKeyHash;
        NodeProperty setKeyHash = LayoutConstants.setKeyHash;
        NodeProperty setLocals = LayoutConstants.setLocals;
        NodeProperty setMeasurePolicy = LayoutConstants.setMeasurePolicy;
        Alignment bottomCenter = LayoutConstants.bottomCenter;
        Alignment center = LayoutConstants.center;
        VerticalAlignment centerVertically = LayoutConstants.centerVertically;
        // Passed as the changed flags when the remembered screen lambda is invoked inside the
        // frame.
        Integer contentChanged = 6;
        composer.startRestartGroup(-1409701187);
        int dirty;
        // Each flag contributes a "changed" bit (32, 256, 2048, 16384) or an "unchanged" bit (16,
        // 128, 1024, 8192). The mask 0x2491 = 9361 keeps the unchanged bits plus bit 1, so the
        // result equals 9360 only when all four report unchanged and bit 1 is clear. Only then may
        // the body be skipped.
        boolean shouldRun = ((dirty = changed | (composer.changedFlag(isDarkTheme) ? 32 : 16) | (composer.changedFlag(true) ? 256 : 128)
                | (composer.changedFlag(compactPreview) ? 2048 : 1024)
                | (composer.changedFlag(dimmed) ? 16384 : 8192)) & 0x2491) != 9360;
        // When skipped, skipToGroupEnd keeps the previously emitted nodes.
        if (composer.shouldExecute(dirty & 1, shouldRun)) {
            Configuration configuration = (Configuration) composer.consume(AndroidLocals.configuration);
            float screenWidth = configuration.screenWidthDp;
            // Gives the preview frame the same width-to-height proportion as the real screen in
            // dp.
            float aspectRatio = screenWidth / configuration.screenHeightDp;
            boolean largeScreen;
            // compactPreview forces the narrow layout even on wide screens.
            if (screenWidth >= 840.0F && !compactPreview) {
                largeScreen = true;
            } else {
                largeScreen = false;
            }
            long surface = IconUtils.colorScheme(composer).surface();
            long onSurface = IconUtils.colorScheme(composer).onSurface();
            // The replace group around this read must be closed by the matching end(false) before
            // any other group starts.
            composer.startReplaceGroup(-1808113713);
            long primaryTint = ((Color) IconUtils.colorScheme(composer).primaryTint.getValue()).value;
            composer.end(false);
            long secondaryTint = ((Color) IconUtils.colorScheme(composer).secondaryTint.getValue()).value;
            long surfaceVariant = IconUtils.colorScheme(composer).surfaceVariant();
            long primaryContainer = IconUtils.colorScheme(composer).primaryContainer();
            long primary = IconUtils.colorScheme(composer).primary();
            long primaryFaded = Color.withAlpha(IconUtils.colorScheme(composer).primary(), 0.5F);
            Spacer base = Spacer.INSTANCE;
            // Outer box spans the full width with 12dp top padding, and aligns the frame to the
            // top center.
            Modifier outerModifier = Modifiers.padding(SizeModifiers.fillMaxWidth(base, 1.0F), 0.0F, 12.0F, 0.0F, 0.0F, 13);
            MeasurePolicy outerPolicy = Boxes.boxMeasurePolicy(LayoutConstants.topCenter, false);
            int outerKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues outerLocals = composer.currentLocals();
            Modifier outerMaterialized = ComposedModifierKt.materializeModifier(composer, outerModifier);
            // Every node follows the same order: startNode, create when inserting or reuse
            // otherwise, then set measure policy, locals, key hash and modifier. Each startNode is
            // closed by a later end(true).
            composer.startNode();
            boolean inserting = composer.inserting;
            ComposeHostView nodeConstructor = NodeConstructors.layoutNode;
            if (inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, outerPolicy);
            Updater.set(setLocals, composer, outerLocals);
            CompositeKeys.update(outerKeyHash, composer, setKeyHash, composer, applyKeyHash);
            Updater.set(setModifier, composer, outerMaterialized);
            // The frame is 40% of the available width at the screen's aspect ratio, with 20dp
            // rounded corners on the surface color.
            Modifier frame = SpringSpecs.background(ComposeKt.clip(RoundingUtils.aspectRatio(SizeModifiers.fillMaxWidth(base, 0.4F), aspectRatio), CornerShapes.rounded(20.0F)), surface, defaultStyle);
            long frameBorderColor = ((Color) IconUtils.colorScheme(composer).outline.getValue()).value;
            RoundedCornerShape frameShape = CornerShapes.rounded(20.0F);
            SolidBrush frameBrush = new SolidBrush(frameBorderColor);
            BorderElement frameBorder = new BorderElement();
            frameBorder.width = 1.0F;
            frameBorder.brush = frameBrush;
            frameBorder.shape = frameShape;
            // Orders the field stores above before the element is handed to the modifier chain.
            VarHandle.storeStoreFence();
            Modifier framed = frame.then(frameBorder);
            MeasurePolicy framePolicy = Boxes.boxMeasurePolicy(center, false);
            int frameKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues frameLocals = composer.currentLocals();
            Modifier frameMaterialized = ComposedModifierKt.materializeModifier(composer, framed);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, framePolicy);
            Updater.set(setLocals, composer, frameLocals);
            CompositeKeys.update(frameKeyHash, composer, setKeyHash, composer, applyKeyHash);
            Updater.set(setModifier, composer, frameMaterialized);
            // The screen lambda captures the layout mode and colors; rememberLambda holds it under
            // a fixed key across recompositions.
            PreviewScreenContent screen = new PreviewScreenContent();
            screen.largeScreen = largeScreen;
            screen.primaryTint = primaryTint;
            screen.contentColor = onSurface;
            screen.secondaryTint = secondaryTint;
            VarHandle.storeStoreFence();
            ComposableLambda screenContent = ComposeKt.rememberLambda(-1968388656, screen, composer);
            // Large screens get a row holding a 30dp rail, a 0.5dp divider, and the content box,
            // which takes the remaining width by weight.
            if (largeScreen) {
                composer.startReplaceGroup(-793673511);
                RowMeasurePolicy rowPolicy = Rows.rowMeasurePolicy(Arrangements.start, LayoutConstants.top, composer, 0);
                int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues rowLocals = composer.currentLocals();
                Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, base);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, rowPolicy);
                Updater.set(setLocals, composer, rowLocals);
                CompositeKeys.update(rowKeyHash, composer, setKeyHash, composer, applyKeyHash);
                Updater.set(setModifier, composer, rowModifier);
                Modifier railModifier = SpringSpecs.background(SizeModifiers.width(SizeModifiers.fillMaxHeight, 30.0F), surfaceVariant, defaultStyle);
                AlignmentFunction railAlignment = new AlignmentFunction((byte) 1);
                VarHandle.storeStoreFence();
                ColumnMeasurePolicy railPolicy = Columns.columnMeasurePolicy(new SpacedArrangement(10.0F, false, railAlignment), LayoutConstants.centerHorizontally, composer, 54);
                int railKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues railLocals = composer.currentLocals();
                Modifier railMaterialized = ComposedModifierKt.materializeModifier(composer, railModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, railPolicy);
                Updater.set(setLocals, composer, railLocals);
                CompositeKeys.update(railKeyHash, composer, setKeyHash, composer, applyKeyHash);
                Updater.set(setModifier, composer, railMaterialized);
                composer.startReplaceGroup(363139536);
                // Navigation items; the first one is highlighted
                for (int index = 0; index < 4; index++) {
                    Boxes.box(SpringSpecs.background(ComposeKt.clip(SizeModifiers.size(base, 13.0F), CornerShapes.rounded(3.0F)), index == 0 ? primary : primaryFaded, defaultStyle), composer, 0);
                }
                // end(false) closes the item loop's replace group, and end(true) closes the rail
                // node.
                composer.end(false);
                composer.end(true);
                Boxes.box(SpringSpecs.background(SizeModifiers.width(SizeModifiers.fillMaxHeight, 0.5F), Color.withAlpha(onSurface, 0.1F), defaultStyle), composer, 0);
                WeightModifier weight = new WeightModifier(1.0F, true);
                MeasurePolicy contentPolicy = Boxes.boxMeasurePolicy(center, false);
                int contentKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues contentLocals = composer.currentLocals();
                Modifier contentModifier = ComposedModifierKt.materializeModifier(composer, weight);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, contentPolicy);
                Updater.set(setLocals, composer, contentLocals);
                CompositeKeys.update(contentKeyHash, composer, setKeyHash, composer, applyKeyHash);
                Updater.set(setModifier, composer, contentModifier);
                screenContent.invoke(composer, contentChanged);
                // These three calls close, in order, the content box, the row node, and the
                // large-screen replace group.
                composer.end(true);
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-792505400);
                screenContent.invoke(composer, contentChanged);
                composer.end(false);
            }
            BoxScope boxScope = BoxScope.INSTANCE;
            // The narrow compact variant uses a 28dp pill anchored at the bottom center with 8dp
            // bottom padding. The dimmed flag halves its background alpha.
            if (!largeScreen && compactPreview) {
                composer.startReplaceGroup(-792369868);
                Modifier barHolderModifier = Modifiers.padding(boxScope.align(base, bottomCenter), 0.0F, 0.0F, 0.0F, 8.0F, 7);
                MeasurePolicy barHolderPolicy = Boxes.boxMeasurePolicy(center, false);
                int barHolderKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues barHolderLocals = composer.currentLocals();
                Modifier barHolderMaterialized = ComposedModifierKt.materializeModifier(composer, barHolderModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, barHolderPolicy);
                Updater.set(setLocals, composer, barHolderLocals);
                CompositeKeys.update(barHolderKeyHash, composer, setKeyHash, composer, applyKeyHash);
                Updater.set(setModifier, composer, barHolderMaterialized);
                Modifier pill = SpringSpecs.background(ComposeKt.clip(SizeModifiers.height(base, 28.0F), CornerShapes.rounded(14.0F)), dimmed ? Color.withAlpha(surfaceVariant, 0.5F) : surfaceVariant, defaultStyle);
                long pillBorderColor = Color.withAlpha(onSurface, 0.1F);
                RoundedCornerShape pillShape = CornerShapes.rounded(14.0F);
                SolidBrush pillBrush = new SolidBrush(pillBorderColor);
                BorderElement pillBorder = new BorderElement();
                pillBorder.width = 0.5F;
                pillBorder.brush = pillBrush;
                pillBorder.shape = pillShape;
                VarHandle.storeStoreFence();
                Modifier pillModifier = Modifiers.paddingAxes(pill.then(pillBorder), 12.0F, 0.0F, 2);
                RowMeasurePolicy pillPolicy = Rows.rowMeasurePolicy(Arrangements.spacedBy(10.0F), centerVertically, composer, 54);
                int pillKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues pillLocals = composer.currentLocals();
                Modifier pillMaterialized = ComposedModifierKt.materializeModifier(composer, pillModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, pillPolicy);
                Updater.set(setLocals, composer, pillLocals);
                CompositeKeys.update(pillKeyHash, composer, setKeyHash, composer, applyKeyHash);
                Updater.set(setModifier, composer, pillMaterialized);
                composer.startReplaceGroup(1036739929);
                // Four pill items; only the first uses primaryContainer.
                for (int index = 0; index < 4; index++) {
                    Boxes.box(SpringSpecs.background(ComposeKt.clip(SizeModifiers.size(base, 13.0F), CornerShapes.rounded(2.0F)), index == 0 ? primaryContainer : onSurface, defaultStyle), composer, 0);
                }
                composer.end(false);
                composer.end(true);
                composer.end(true);
                composer.end(false);
            } else if (!largeScreen) {
                composer.startReplaceGroup(-791020345);
                Modifier bottomBarModifier = SizeModifiers.fillMaxWidth(boxScope.align(base, bottomCenter), 1.0F);
                ColumnMeasurePolicy bottomBarPolicy = Columns.columnMeasurePolicy(Arrangements.top, LayoutConstants.start, composer, 0);
                int bottomBarKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues bottomBarLocals = composer.currentLocals();
                Modifier bottomBarMaterialized = ComposedModifierKt.materializeModifier(composer, bottomBarModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, bottomBarPolicy);
                Updater.set(setLocals, composer, bottomBarLocals);
                CompositeKeys.update(bottomBarKeyHash, composer, setKeyHash, composer, applyKeyHash);
                Updater.set(setModifier, composer, bottomBarMaterialized);
                Boxes.box(SpringSpecs.background(SizeModifiers.height(SizeModifiers.fillMaxWidth(base, 1.0F), 0.5F), Color.withAlpha(onSurface, 0.1F), defaultStyle), composer, 0);
                Modifier navBarModifier = Modifiers.padding(SpringSpecs.background(SizeModifiers.fillMaxWidth(SizeModifiers.height(base, 36.0F), 1.0F), surfaceVariant, defaultStyle), 0.0F, 2.0F, 0.0F, 8.0F, 5);
                RowMeasurePolicy navBarPolicy = Rows.rowMeasurePolicy(Arrangements.spaceEvenly, centerVertically, composer, 54);
                int navBarKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues navBarLocals = composer.currentLocals();
                Modifier navBarMaterialized = ComposedModifierKt.materializeModifier(composer, navBarModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, navBarPolicy);
                Updater.set(setLocals, composer, navBarLocals);
                CompositeKeys.update(navBarKeyHash, composer, setKeyHash, composer, applyKeyHash);
                Updater.set(setModifier, composer, navBarMaterialized);
                composer.startReplaceGroup(518987248);
                for (int index = 0; index < 4; index++) {
                    Boxes.box(SpringSpecs.background(ComposeKt.clip(SizeModifiers.size(base, 15.0F), CornerShapes.rounded(3.0F)), index == 0 ? primary : primaryFaded, defaultStyle), composer, 0);
                }
                composer.end(false);
                composer.end(true);
                composer.end(true);
                composer.end(false);
            } else {
                // Large screens already drew their rail, so this branch emits only an empty group.
                composer.startReplaceGroup(-789749903);
                composer.end(false);
            }
            // Closes the frame box, then the outer box.
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        // The restart block captures every argument so that recomposition reruns the method with
        // the same values.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            ContentRestart restart = new ContentRestart();
            restart.seedColor = seedColor;
            restart.isDarkTheme = isDarkTheme;
            restart.compactPreview = compactPreview;
            restart.dimmed = dimmed;
            restart.paletteStyle = paletteStyle;
            restart.specVersion = specVersion;
            VarHandle.storeStoreFence();
            scope.updateBlock = restart;
        }
    }

    /**
     * Settings page: a padded column with the preview, a theme-mode selector, and three cards that
     * all share one state and one set of actions.
     */
    public static final void ThemeSettingsPage(Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(283848614);
        // OR-ing 6 always sets bit 1, so the skip test (dirty & 3) != 2 depends only on bit 0 of
        // changed.
        int dirty = changed | 6;
        Modifier pageModifier;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            ThemeState themeState = ThemeStates.current(composer);
            Activity activity = (Activity) composer.consume(ActivityLocals.activity);
            boolean activityChanged = composer.changed(activity);
            Object rememberedActions = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            // The actions object is rebuilt whenever the activity instance changes, so callbacks
            // use the current activity.
            if (activityChanged || rememberedActions == empty) {
                ThemeActions created = new ThemeActions();
                rememberedActions = created;
                created.activity = activity;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(rememberedActions);
            }
            ThemeActions actions = (ThemeActions) rememberedActions;
            // With no inputs, the saved dialog state is not reset by any key. Only the remembered
            // initializer supplies its first value.
            Object[] inputs = new Object[0];
            Object initializer = composer.rememberedValue();
            if (initializer == empty) {
                initializer = new InitialValue((byte) 26);
                composer.updateRememberedValue(initializer);
            }
            MutableState dialogState = (MutableState) Saveables.rememberSaveable(inputs, (Producer) initializer, composer);
            boolean isDark = ThemeStates.isDark(composer);
            Spacer base = Spacer.INSTANCE;
            Modifier columnModifier = Modifiers.paddingAxes(base, 12.0F, 0.0F, 2);
            ColumnMeasurePolicy columnPolicy = Columns.columnMeasurePolicy(Arrangements.top, LayoutConstants.start, composer, 0);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.currentLocals();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(NodeConstructors.layoutNode);
            } else {
                composer.useNode();
            }
            Updater.set(LayoutConstants.setMeasurePolicy, composer, columnPolicy);
            Updater.set(LayoutConstants.setLocals, composer, locals);
            Integer keyHashValue = keyHash;
            Updater.set(LayoutConstants.setKeyHash, composer, keyHashValue);
            Updater.apply(composer, LayoutConstants.applyKeyHash);
            Updater.set(LayoutConstants.setModifier, composer, columnMaterialized);
            Spacers.spacer(composer, SizeModifiers.height(base, 32.0F));
            int seedColor = themeState.seedColor;
            EnumEntries styles = PaletteStyle.entries;
            EntriesIterator styleIterator = new EntriesIterator(styles);
            Object style;
            // Linear search for the enum entry whose name equals the stored string. No match falls
            // back to TonalSpot.
            do {
                if (!styleIterator.hasNext()) {
                    style = null;
                    break;
                }
                style = styleIterator.next();
            } while (!Arrangements.areEqual(((PaletteStyle) style).name(), themeState.paletteStyle));
            PaletteStyle paletteStyle = (PaletteStyle) style;
            if (paletteStyle == null) {
                paletteStyle = PaletteStyle.TonalSpot;
            }
            EnumEntries specs = SpecVersion.entries;
            EntriesIterator specIterator = new EntriesIterator(specs);
            Object spec;
            // Same lookup for the spec version. No match falls back to Spec2025 at the call below.
            do {
                if (!specIterator.hasNext()) {
                    spec = null;
                    break;
                }
                spec = specIterator.next();
            } while (!Arrangements.areEqual(((SpecVersion) spec).name(), themeState.specVersion));
            SpecVersion specVersion = (SpecVersion) spec;
            // The page preview is always drawn in compact, dimmed form.
            ThemeSettingsContent(seedColor, isDark, true, true, paletteStyle, specVersion == null ? SpecVersion.Spec2025 : specVersion, composer, 0);
            Spacers.spacer(composer, SizeModifiers.height(base, 72.0F));
            // The label order fixes the selector indices: 0 system, 1 light, 2 dark.
            List modeLabels = CollectionsKt.listOf(new String[]{Strings.stringResource("settings_theme_mode_system", composer),
                    Strings.stringResource("settings_theme_mode_light", composer), Strings.stringResource("settings_theme_mode_dark", composer)});
            int themeMode = themeState.themeMode;
            // Modes 3 and up are folded down by 3, then clamped to 0..2. For example, 4 becomes 1,
            // 7 becomes 4 and then 2, and any negative mode becomes 0.
            int selectedMode = Ranges.coerceIn(themeMode >= 3 ? themeMode - 3 : themeMode, 0, 2);
            boolean actionsChanged = composer.changedInstance(actions);
            Object modeCallback = composer.rememberedValue();
            // The callback is recreated whenever the actions instance changes, so it never holds
            // an older one.
            if (actionsChanged || modeCallback == empty) {
                ActionCallback callback = new ActionCallback((byte) 2);
                modeCallback = callback;
                callback.actions = actions;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(modeCallback);
            }
            UiParts.segmentedSelector(modeLabels, selectedMode, (Function1) modeCallback, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, composer, 0);
            Modifier firstCardModifier = SizeModifiers.fillMaxWidth(Modifiers.padding(base, 0.0F, 12.0F, 0.0F, 0.0F, 13), 1.0F);
            ThemeCardContent firstCard = new ThemeCardContent((byte) 0);
            firstCard.state = themeState;
            firstCard.actions = actions;
            VarHandle.storeStoreFence();
            Lists.card(firstCardModifier, null, null, ComposeKt.rememberLambda(1957101151, firstCard, composer), composer, 24582, 14);
            Modifier secondCardModifier = SizeModifiers.fillMaxWidth(Modifiers.padding(base, 0.0F, 12.0F, 0.0F, 0.0F, 13), 1.0F);
            ThemeCardContent secondCard = new ThemeCardContent((byte) 1);
            secondCard.state = themeState;
            secondCard.actions = actions;
            VarHandle.storeStoreFence();
            Lists.card(secondCardModifier, null, null, ComposeKt.rememberLambda(-990743800, secondCard, composer), composer, 24582, 14);
            Modifier thirdCardPadding = Modifiers.padding(base, 0.0F, 12.0F, 0.0F, 0.0F, 13);
            pageModifier = base;
            Modifier thirdCardModifier = SizeModifiers.fillMaxWidth(thirdCardPadding, 1.0F);
            StatefulCardContent thirdCard = new StatefulCardContent((byte) 3);
            thirdCard.state = themeState;
            thirdCard.actions = actions;
            thirdCard.dialogState = dialogState;
            VarHandle.storeStoreFence();
            Lists.card(thirdCardModifier, null, null, ComposeKt.rememberLambda(-1296378329, thirdCard, composer), composer, 24582, 14);
            Spacers.spacer(composer, SizeModifiers.height(pageModifier, 12.0F));
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
            pageModifier = modifier;
        }
        // The restart block stores pageModifier, which is base after a full run and the incoming
        // modifier after a skip.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            ModifierRestart restart = new ModifierRestart((byte) 1);
            restart.modifier = pageModifier;
            VarHandle.storeStoreFence();
            scope.updateBlock = restart;
        }
    }
}
