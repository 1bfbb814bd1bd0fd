// The default variant (the colour source sheet) of PreviewContentLambda
// (src/main/java/unnamed/PreviewContentLambda.java), moved here unchanged: its parts (PanelState,
// PanelMode, PanelAction, PanelCallback, InsetPadding, Modifiers.sheet, a miuix bottom sheet) are
// not in the build.
// Only the lines around the moved branches are repeated.
package unnamed;

public final class PreviewContentLambda implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (b) {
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
