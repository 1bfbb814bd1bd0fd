// Variant 1 (the colour pickers) and the default variant (the colour source sheet) of
// PreviewContentLambda (src/main/java/unnamed/PreviewContentLambda.java), moved here unchanged:
// their parts (PickerCallback, ColorSourceInfo, EnumParsers, ColorStyle, SettingRows.linkRow,
// OptionPickers.choiceRow, PanelState, PanelCallback, Modifiers.sheet, ...) are not in the build.
// Only the lines around the moved branches are repeated.
package unnamed;

public final class PreviewContentLambda implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (b) {
            case 1: {
                ColorSourceInfo sourceInfo = (ColorSourceInfo) this.refreshTraces;
                Function0 location = (Function0) this.callback;
                UiStrings palette = this.palette;
                boolean dark = this.dark;
                MutableStateValue previewState = this.previewState;
                String styleKey = (String) this.content;
                Function1 styleListener = (Function1) this.handler;
                StateValue sourceState = (MutableStateValue) this.sourceState;
                StateValue styleState = (MutableStateValue) this.styleState;
                ListScope scope = (ListScope) obj;
                SlotComposer composer = (SlotComposer) obj2;
                int intValue = (Integer) obj3;
                scope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    String title = sourceInfo.title;
                    String summary = sourceInfo.describe((ColorSource) sourceState.getValue());
                    Modifier sourceModifier = Modifiers.tagged(BaseModifier.INSTANCE, "open-wallpaper-color-source");
                    SettingRows.linkRow(title, sourceModifier, summary, ObjectUtils.wallpaperSourceContent, null, null, null, location, false, false, composer, 196656, 3540);
                    EntryList providerTypes = ColorProviderType.ENTRIES;
                    EnumParsers parsers = ColorProviderType.PARSERS;
                    String value = (String) styleState.getValue();
                    parsers.getClass();
                    // Only ordinals 0 to 2 are mapped. A further ColorProviderType entry would
                    // reach throwInternalState here and in the label loop below.
                    ColorProviderType providerType = EnumParsers.parseProviderType(value);
                    int ordinal = providerType.ordinal();
                    String providerSummary;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                Check.throwInternalState();
                                return null;
                            }
                            providerSummary = palette.thirdEngineSummary;
                        } else {
                            providerSummary = palette.secondEngineSummary;
                        }
                    } else {
                        providerSummary = palette.firstEngineSummary;
                    }
                    // Opens a group keyed on dark. It is matched by composer.end(false) after the
                    // engine row.
                    composer.startGroup(917732656, dark);
                    String engineTitle = palette.colorEngineTitle;
                    String engineSummary;
                    // When dark is false, the fallback summary replaces the provider summary. The
                    // same flag is also passed into choiceRow.
                    if (!dark) {
                        engineSummary = palette.colorEngineFallbackSummary;
                    } else {
                        engineSummary = providerSummary;
                    }
                    // Labels are built in ENTRIES order, so the index from indexOf below points at
                    // the matching label.
                    ArrayList<String> engineLabels = new ArrayList<>(CollectionSizes.sizeOrDefault(providerTypes));
                    Iterator iterator = providerTypes.iterator();
                    while (iterator.hasNext()) {
                        int ordinal2 = ((ColorProviderType) iterator.next()).ordinal();
                        String label;
                        if (ordinal2 != 0) {
                            if (ordinal2 != 1) {
                                if (ordinal2 != 2) {
                                    Check.throwInternalState();
                                    return null;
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
                    int index = providerTypes.indexOf(providerType);
                    Modifier engineModifier = Modifiers.tagged(BaseModifier.INSTANCE, "icon-color-engine");
                    // Uses | rather than || so every changed call runs on each pass and keeps its
                    // slot in step.
                    boolean engineInputsChanged = composer.changedInstance(providerTypes) | composer.changed(previewState);
                    Object engineListener = composer.rememberedValue();
                    // The listener is rebuilt only when an input changed or nothing has been
                    // remembered yet. Otherwise the stored instance is reused.
                    if (engineInputsChanged || engineListener == ComposerMarkers.EMPTY) {
                        PickerCallback pickerCallback = new PickerCallback((byte) 9);
                        engineListener = pickerCallback;
                        pickerCallback.options = providerTypes;
                        pickerCallback.primaryRef = styleState;
                        pickerCallback.secondaryRef = previewState;
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(engineListener);
                    }
                    OptionPickers.choiceRow(engineLabels, index, engineTitle, engineModifier, null, engineSummary, null, null, ObjectUtils.colorEngineContent, null, dark, false, false, (Function1) engineListener, composer, 100666368, 0, 61136);
                    composer.end(false);
                    EntryList colorStyles = ColorStyle.ENTRIES;
                    String styleTitle = palette.colorStyleTitle;
                    String styleSummary = palette.colorStyleSummary;
                    // These labels must follow ColorStyle.ENTRIES order, because index2 is taken
                    // from that list.
                    List styleLabels = palette.colorStyleLabels;
                    ColorStyle.PARSERS.getClass();
                    int index2 = colorStyles.indexOf(EnumParsers.parseColorStyle(styleKey));
                    Modifier styleModifier = Modifiers.tagged(BaseModifier.INSTANCE, "icon-color-style");
                    // Uses non-short-circuit | for the same reason as the engine row: each changed
                    // call has to execute.
                    boolean styleInputsChanged = composer.changedInstance(colorStyles) | composer.changed(styleListener) | composer.changed(previewState);
                    Object styleSelection = composer.rememberedValue();
                    if (styleInputsChanged || styleSelection == ComposerMarkers.EMPTY) {
                        PickerCallback pickerCallback = new PickerCallback((byte) 10);
                        styleSelection = pickerCallback;
                        pickerCallback.options = colorStyles;
                        pickerCallback.secondaryRef = styleListener;
                        pickerCallback.primaryRef = previewState;
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(styleSelection);
                    }
                    OptionPickers.choiceRow(styleLabels, index2, styleTitle, styleModifier, null, styleSummary, null, null, ObjectUtils.colorStyleContent, null, false, false, false, (Function1) styleSelection, composer, 100666368, 0, 65232);
                    // Returns without composer.end. Only the group opened for the engine row was
                    // closed above.
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            }
            default: {
                PanelState panelState = (PanelState) this.sourceState;
                PanelMode mode = (PanelMode) this.styleState;
                MutableStateValue previewState = this.previewState;
                String label = (String) this.refreshTraces;
                Function1 resultListener = (Function1) this.callback;
                Activity activity = (Activity) this.content;
                boolean dark = this.dark;
                Function0 dismissAction = (Function0) this.handler;
                UiStrings palette = this.palette;
                SectionScope columnScope = (SectionScope) obj;
                SlotComposer composer = (SlotComposer) obj2;
                int intValue = (Integer) obj3;
                columnScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    Context context = (Context) composer.consume(AndroidLocals.LOCAL_CONTEXT);
                    float density = ((ScreenDensity) composer.consume(UiLocals.LOCAL_DENSITY)).density();
                    View view = (View) composer.consume(AndroidLocals.LOCAL_VIEW);
                    WindowInsets rootWindowInsets = view.getRootWindowInsets();
                    // The radius is recomputed when the context, the view or the root insets
                    // instance changes. Otherwise the remembered pixel value is reused.
                    boolean insetsChanged = composer.changed(context) | composer.changed(view) | composer.changed(rootWindowInsets);
                    Object cornerRadius = composer.rememberedValue();
                    if (insetsChanged || cornerRadius == ComposerMarkers.EMPTY) {
                        // Bottom corner radius in pixels: from the window insets, else from the system dimension.
                        Integer insetRadius;
                        if (rootWindowInsets != null) {
                            RoundedCorner roundedCorner = rootWindowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
                            if (roundedCorner != null) {
                                int radius = roundedCorner.getRadius();
                                insetRadius = radius;
                                // A radius of zero or less counts as absent and falls back to the
                                // system dimension.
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
                            int identifier = resources.getIdentifier("rounded_corner_radius_bottom", "dimen", "android");
                            // getIdentifier returns 0 when the dimension does not exist, so the
                            // radius becomes 0 px.
                            radiusPx = identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
                        }
                        cornerRadius = radiusPx;
                        composer.updateRememberedValue(cornerRadius);
                    }
                    // Converts pixels to density-independent units. For example, 66 px at density
                    // 2.75 gives 24.
                    float bottomRadius = ((Number) cornerRadius).intValue() / density;
                    InsetPadding padding = new InsetPadding(bottomRadius, 61);
                    boolean stateChanged = composer.changed(panelState);
                    Object panelAction = composer.rememberedValue();
                    if (stateChanged || panelAction == ComposerMarkers.EMPTY) {
                        panelAction = new PanelAction(panelState, (byte) 0);
                        composer.updateRememberedValue(panelAction);
                    }
                    Function0 onAction = (Function0) panelAction;
                    // The mode is compared by ordinal. A change to any of these nine inputs
                    // rebuilds the callback so it never holds stale values.
                    boolean inputsChanged = composer.changedInt(mode.ordinal()) | composer.changed(previewState) | composer.changed(panelState) | composer.changed(label) | composer.changed(resultListener) | composer.changedInstance(activity) | composer.changedBoolean(dark) | composer.changed(dismissAction) | composer.changedInstance(palette);
                    Object panelListener = composer.rememberedValue();
                    if (inputsChanged || panelListener == ComposerMarkers.EMPTY) {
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
                    Modifiers.sheet(panelState, null, onAction, null, padding, (Function1) panelListener, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
