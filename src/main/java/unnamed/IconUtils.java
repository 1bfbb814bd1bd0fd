/*
 * Turns app icons into monochrome masks, converts between Lab lightness, XYZ and sRGB values,
 * finds which semantics nodes are still visible, and defines a set of composable screens and
 * widgets. For icons, drawScaled renders an AdaptiveIconDrawable's layers into bitmaps sized by
 * computeInsetSize. A mask is then built with toAlphaMask, isBackgroundDetailed and getPixelArray,
 * and clipToIconMask crops it with createIconMaskPath; each path recycles its intermediate bitmaps
 * on every exit. The visibility walk starts in getUncoveredNodesMap and recurses through the two
 * collectUncoveredNodes variants, which share one Region that shrinks as nodes claim area. The
 * composables follow the composer's restart-group and remembered-slot protocol, so their
 * remembered reads must run in the same order on every composition.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Trace;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewParent;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.platform.UriHandler;

import com.velmelia.monoicon.R;

import java.lang.invoke.VarHandle;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * Holds only static members and is abstract, so it is never instantiated; preventInstantiation
 * throws if it is ever reached.
 */
public abstract class IconUtils {
    /**
     * Three-by-three matrices applied as rows times a colour column. lmsToRgb is the inverse of
     * rgbToLms: for example, row one of lmsToRgb times column one of rgbToLms gives 1.862*0.401 +
     * 1.011*0.250 - 0.149*0.002, which is about 1.000.
     */
    public static final float[][] rgbToLms = {{0.401288F, 0.650173F, -0.051461F}, {-0.250268F, 1.204414F, 0.045854F},
            {-0.002079F, 0.048952F, 0.953127F}};
    public static final float[][] lmsToRgb = {{1.8620678F, -1.0112547F, 0.14918678F},
            {0.38752654F, 0.62144744F, -0.00897398F}, {-0.0158415F, -0.03412294F, 1.0499644F}};
    /**
     * Reference white in XYZ, scaled so that Y is 100. labToArgb multiplies its x, y and z ratios
     * by these entries, so a ratio of 1 maps to exactly this white.
     */
    public static final float[] whitePointFloat = {95.047F, 100.0F, 108.883F};
    /**
     * Rows turn linear RGB into X, Y and Z. The middle row holds the luminance weights 0.2126,
     * 0.7152 and 0.0722, which sum to 1, so pure white gives Y equal to 1 before any percentage
     * scaling. Float and double copies serve the float and double code paths.
     */
    public static final float[][] rgbToXyzFloat = {{0.41233894F, 0.35762063F, 0.18051042F}, {0.2126F, 0.7152F, 0.0722F},
            {0.01932141F, 0.11916382F, 0.9503448F}};
    public static final double[][] rgbToXyzDouble = {{0.41233895, 0.35762064, 0.18051042}, {0.2126, 0.7152, 0.0722},
            {0.01932141, 0.11916382, 0.95034478}};
    public static final double[] whitePointDouble = {95.047, 100.0, 108.883};

    /**
     * Returns the platform adaptive-icon mask, scaled to size, by calling AdaptiveIconDrawable's
     * declared getIconMask through reflection on a throwaway drawable. If reflection throws or the
     * result is not a Path, a fallback outline is built instead. null is returned only when
     * building that fallback also throws.
     */
    public static Path createIconMaskPath(int size) {
        Path fallback = null;
        Path mask;
        try {
            Drawable shell = new AdaptiveIconDrawable(new ColorDrawable(Color.BLACK), null);
            // setBounds makes the drawable compute its mask for a size-square area before the mask
            // is read, so the returned path is already in output coordinates.
            shell.setBounds(0, 0, size, size);
            Method getIconMask = AdaptiveIconDrawable.class.getDeclaredMethod("getIconMask", (Class<?>[]) null);
            getIconMask.setAccessible(true);
            Object value = getIconMask.invoke(shell, (Object[]) null);
            if (value instanceof Path) {
                mask = (Path) value;
            } else {
                mask = null;
            }
        } catch (Throwable e) {
            mask = null;
        }
        if (mask == null) {
            // Rounded square approximation of the adaptive icon mask.
            float scale = size / 100.0F;
            try {
                Path path = new Path();
                float half = scale * 50.0F;
                path.moveTo(half, 0.0F);
                float near = 10.0F * scale;
                path.cubicTo(near, 0.0F, 0.0F, near, 0.0F, half);
                float far = 90.0F * scale;
                float full = scale * 100.0F;
                path.cubicTo(0.0F, far, near, full, half, full);
                path.cubicTo(far, full, full, far, full, half);
                path.cubicTo(full, near, far, 0.0F, half, 0.0F);
                path.close();
                fallback = path;
            } catch (Throwable e) {}
            mask = fallback;
        }
        return mask;
    }

    /**
     * Maps a ratio such as Y/Yn to the Lab f value: the cube root above 0.008856, and the linear
     * segment at or below it. For example, 0.1842 gives 0.569, and 0.005 gives (4.516+16)/116,
     * about 0.177.
     */
    public static double labCompand(double ratio) {
        if (ratio > 0.008856451679035631) {
            return Math.pow(ratio, 0.3333333333333333);
        }
        return (ratio * 903.2962962962963 + 16.0) / 116.0;
    }

    /**
     * Decodes an 8-bit sRGB channel into linear light on a 0..100 scale. For example, 128 gives
     * about 21.59, and 10 falls on the linear part: 10/255/12.92*100, about 0.30.
     */
    public static double channelToLinearPercent(int channel) {
        double normalized = channel / 255.0;
        return (normalized <= 0.040449936 ? normalized / 12.92 : Math.pow((normalized + 0.055) / 1.055, 2.4)) * 100.0;
    }

    /**
     * Float version of channelToLinearPercent. Its 0.04045 cutoff differs slightly from the double
     * version's, but no integer channel over 255 falls between the two, so both pick the same
     * branch for every input.
     */
    public static float channelToLinearPercentFloat(int channel) {
        float normalized = channel / 255.0F;
        return (normalized <= 0.04045F ? normalized / 12.92F
                : (float) Math.pow((normalized + 0.055F) / 1.055F, 2.4000000953674316)) * 100.0F;
    }

    /**
     * Reads the whole bitmap row-major as ARGB ints, with stride equal to width; the array length
     * is width times height.
     */
    public static int[] getPixelArray(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int[] pixels = new int[bitmap.getHeight() * width];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /**
     * Always throws UnsupportedOperationException and never returns normally.
     */
    public static final void preventInstantiation() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns (66/116) cubed times 100, about 18.42. That is the Y percentage for lightness 50,
     * matching labInverseCompand(50).
     */
    public static float labEpsilonPercent() {
        return (float) Math.pow(0.5689655172413793, 3.0) * 100.0F;
    }

    /**
     * Maps lightness to Y on a 0..100 scale: fy cubed above the threshold, the linear segment
     * otherwise. For example, 50 gives about 18.42, and 5 gives 5/903.296*100, about 0.554.
     */
    public static double labInverseCompand(double lightness) {
        double fy = (lightness + 16.0) / 116.0;
        double cube = fy * fy * fy;
        return (!(cube > 0.008856451679035631) ? (116.0 * fy - 16.0) / 903.2962962962963 : cube) * 100.0;
    }

    /** The current scheme's colours, packed, as the Theme page's preview reads them. */
    public static PreviewColors colorScheme(Composer composer) {
        return new PreviewColors((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
    }

    /**
     * About screen. It builds localised link labels, remembers the URI opener reference, scroll
     * behavior, list state, selected index and a derived collapse value, and picks a top bar
     * background. It then lays out a scaffold with a top bar lambda and a body lambda, the body
     * inset horizontally.
     */
    public static final void AboutPage(Modifier modifier, Function0 onBack, Composer composer, int changed) {
        composer.startRestartGroup(420027312);
        int dirty = changed | 6 | (composer.changedInstance(onBack) ? 32 : 16);
        boolean fullyVisible = true;
        Modifier usedModifier;
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            AppStrings locale = (AppStrings) composer.consume(AppStringsKt.getLocalAppStrings());
            UriHandler uriOpener = (UriHandler) composer.consume(CompositionLocalsKt.getLocalUriHandler());
            // chinese is true only when the current locale equals the Chinese locale built by
            // localeOf, and it selects the text of every link label.
            boolean chinese = Intrinsics.areEqual(locale, AppStrings.CHINESE);
            String appTitle = locale.aboutTitle;
            String sourceLabel = chinese ? "\u5728 GitHub \u67e5\u770b\u6e90\u7801" : "View source code on GitHub";
            LinkItem sourceLink = new LinkItem();
            sourceLink.label = sourceLabel;
            sourceLink.url = "https://code.example/sample-author/sample-project";
            VarHandle.storeStoreFence();
            String issueLabel = chinese ? "\u5728 GitHub \u63d0\u4ea4\u95ee\u9898" : "Report an issue on GitHub";
            LinkItem issueLink = new LinkItem();
            issueLink.label = issueLabel;
            issueLink.url = "https://code.example/sample-author/sample-project/issues";
            VarHandle.storeStoreFence();
            String creditLabel = chinese ? "\u754c\u9762\u6765\u6e90\uff1aKernelSU" : "Interface based on KernelSU";
            LinkItem[] links = new LinkItem[3];
            links[0] = sourceLink;
            links[1] = issueLink;
            LinkItem creditLink = new LinkItem();
            creditLink.label = creditLabel;
            creditLink.url = "https://code.example/upstream/KernelSU";
            links[2] = creditLink;
            VarHandle.storeStoreFence();
            // The links keep the order source, issue, credit.
            List linkList = CollectionsKt.listOf(links);
            AboutInfo info = new AboutInfo();
            info.title = appTitle;
            info.links = linkList;
            VarHandle.storeStoreFence();
            boolean openerChanged = composer.changedInstance(uriOpener);
            Object openUriRef = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The openUri function reference is rebuilt only when the URI opener instance changes
            // or the slot is fresh.
            if (openerChanged || openUriRef == empty) {
                openUriRef = new BoundMethodRef(1, uriOpener, UriHandler.class, "openUri", "openUri(Ljava/lang/String;)V", 0, (byte) 0);
                composer.updateRememberedValue(openUriRef);
            }
            Function1 openUri = (Function1) (FunctionReferenceImpl) openUriRef;
            AboutActions actions = new AboutActions();
            actions.onBack = onBack;
            actions.openUri = openUri;
            VarHandle.storeStoreFence();
            TopAppBarScrollBehavior scrollBehavior = TopAppBarDefaults.INSTANCE.exitUntilCollapsedScrollBehavior(null, null, null, null, composer, 0, 15);
            LazyListState listState = LazyListStateKt.rememberLazyListState(0, 0, composer, 0, 3);
            Object indexValue = composer.rememberedValue();
            // An empty slot is filled through rememberIntState(0); otherwise the stored IntState
            // is reused.
            MutableIntState selectedIndex = (MutableIntState) (indexValue == empty ? SnapshotIntStateKt.mutableIntStateOf(0) : indexValue);
            if (indexValue == empty) {
                composer.updateRememberedValue(selectedIndex);
            }
            Object progressValue = composer.rememberedValue();
            if (progressValue == empty) {
                MultiLambda progress = new MultiLambda((byte) 1);
                progress.first = listState;
                progress.second = selectedIndex;
                VarHandle.storeStoreFence();
                // collapse is a derived state computed by MultiLambda from listState and
                // selectedIndex. It is created once, when its slot is empty.
                progressValue = SnapshotStateKt.derivedStateOf(progress);
                composer.updateRememberedValue(progressValue);
            }
            State collapse = (State) progressValue;
            composer.consume(CompositionLocalsKt.getLocalWindowInfo());
            HandlerState handlerState = (HandlerState) composer.consume(AboutSupport.getLocalHandlerState());
            // fullyVisible stays true only when a handler state exists and the collapse value is
            // exactly 1.
            if (handlerState == null || ((Number) collapse.getValue()).floatValue() != 1.0F) {
                fullyVisible = false;
            }
            long background;
            // Each background branch opens its own replace group with a distinct key, so the slot
            // layout differs per branch. The surface-colour branch is reached only when collapse
            // is 1 and no handler state exists.
            if (fullyVisible) {
                composer.startReplaceGroup(1795556369);
                composer.endReplaceGroup();
                background = AboutSupport.TRANSPARENT;
            } else {
                composer.startReplaceGroup(1795596638);
                if (((Number) collapse.getValue()).floatValue() == 1.0F) {
                    composer.startReplaceGroup(-80623401);
                    background = AboutSupport.surfaceColor((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-80622789);
                    composer.endReplaceGroup();
                    background = AboutSupport.TRANSPARENT;
                }
                composer.endReplaceGroup();
            }
            Modifier.Companion root = Modifier.Companion;
            Modifier pageModifier = TestTagKt.testTag(root, "about-page");
            AboutTopBarContent topBar = new AboutTopBarContent();
            topBar.handlerState = handlerState;
            topBar.fullyVisible = fullyVisible;
            topBar.info = info;
            topBar.background = background;
            topBar.scrollBehavior = scrollBehavior;
            topBar.collapse = collapse;
            topBar.actions = actions;
            topBar.locale = locale;
            VarHandle.storeStoreFence();
            Function2 topBarContent = ComposableLambdaKt.rememberComposableLambda(-636580500, true, topBar, composer, 54);
            Function2 emptyContent = AboutSupport.EMPTY_CONTENT;
            WindowInsets cutout = WindowInsetsHolder.Companion.current(composer, 0).getDisplayCutout();
            WindowInsets systemBars = WindowInsetsHolder.Companion.current(composer, 0).getSystemBars();
            UnionInsets union = new UnionInsets();
            union.first = cutout;
            union.second = systemBars;
            VarHandle.storeStoreFence();
            // Body content is inset only horizontally, by the union of the display cutout and
            // system bar insets.
            WindowInsets contentInsets = AboutSupport.onlyHorizontal(union);
            AboutBodyContent body = new AboutBodyContent((byte) 0);
            body.handlerState = handlerState;
            body.info = info;
            body.actions = actions;
            body.scrollBehavior = scrollBehavior;
            body.listState = listState;
            body.collapse = collapse;
            body.selectedIndex = selectedIndex;
            VarHandle.storeStoreFence();
            ScaffoldSupport.scaffold(pageModifier, topBarContent, null, null, 0, null, 0, null, emptyContent, 0L, contentInsets,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(1408759288, true, body, composer, 54), composer, 100663344, 0, 764);
            usedModifier = root;
        } else {
            composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            AboutPageRestart restart = new AboutPageRestart((byte) 0);
            restart.modifier = usedModifier;
            restart.onBack = onBack;
            VarHandle.storeStoreFence();
            scope.updateScope(restart);
        }
    }

    /**
     * Collapsing header for the about screen. It records which arguments changed, remembers
     * theme-keyed gradient presets and colour stops, a toolbar height state and eight float
     * states, and launches an effect keyed on the list state. It then passes everything to one
     * content lambda inside refreshContainer. When recomposition is possible, the restart block
     * stores the arguments so AboutHeader can be called again with the same values.
     */
    public static final void AboutHeader(AboutInfo title, AboutActions onBack, PaddingValues insets, TopAppBarScrollBehavior scopeProvider,
            LazyListState exitControllerState, float toolbarHeightPx, Function1 colorListener, Composer composer, int changed) {
        composer.startRestartGroup(1827523026);
        int dirty;
        // Each argument owns a three-bit group in changed and dirty, starting at bit 1. 4 means
        // changed and 2 means unchanged, shifted three bits per argument. A nonzero incoming group
        // skips the comparison. When bit 8 is set, title is compared with changedInstance instead
        // of changed.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(title) : composer.changedInstance(title)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(onBack) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(insets) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(scopeProvider) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(exitControllerState) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changed(toolbarHeightPx) ? 131072 : 65536;
        }
        int flags = (0x180000 & changed) == 0 ? dirty | (composer.changedInstance(colorListener) ? 1048576 : 524288) : dirty;
        // shouldExecute receives bit 0, plus whether the masked flags differ from the pattern in
        // which every group reads unchanged. When it returns false, the body is skipped through
        // skipToGroupEnd.
        if (composer.shouldExecute((flags & 0x92493) != 599186, flags & 1)) {
            LayoutDirection layoutDirection = (LayoutDirection) composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
            HandlerState handlerState = AboutHeaderSupport.rememberLayerBackdrop(composer, 0);
            boolean darkTheme = ThemeStates.isDark(composer);
            composer.consume(CompositionLocalsKt.getLocalWindowInfo());
            // changedBoolean(true) compares a constant, so it reads changed only for a fresh slot.
            // In both cases the slot ends up holding TRUE, so enabled is always true.
            boolean alwaysChanged = composer.changed(true);
            Object enabledValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (alwaysChanged || enabledValue == empty) {
                enabledValue = Boolean.TRUE;
                composer.updateRememberedValue(enabledValue);
            }
            boolean enabled = (Boolean) enabledValue;
            // Presets and colour stops are both keyed on darkTheme, so switching the theme
            // rebuilds both lists on the same composition.
            boolean themeChanged = composer.changed(darkTheme);
            Object presetsValue = composer.rememberedValue();
            if (themeChanged || presetsValue == empty) {
                presetsValue = darkTheme ? GradientPresets.DARK : GradientPresets.LIGHT;
                composer.updateRememberedValue(presetsValue);
            }
            List gradientPresets = (List) presetsValue;
            boolean stopsChanged = composer.changed(darkTheme);
            Object stopsValue = composer.rememberedValue();
            if (stopsChanged || stopsValue == empty) {
                if (darkTheme) {
                    stopsValue = CollectionsKt.listOf(new ColorStop[]{new ColorStop(18, ColorKt.Color(3869352353L)),
                            new ColorStop(100, ColorKt.Color(1306978022)),
                            new ColorStop(106, ColorKt.Color(4279956736L))});
                } else {
                    stopsValue = CollectionsKt.listOf(new ColorStop[]{new ColorStop(19, ColorKt.Color(3427420746L)),
                            new ColorStop(100, ColorKt.Color(4283387727L)),
                            new ColorStop(106, ColorKt.Color(4279955968L))});
                }
                composer.updateRememberedValue(stopsValue);
            }
            List colorStops = (List) stopsValue;
            Object heightValue = composer.rememberedValue();
            // The toolbar height state starts at 300 and is created only when its slot is empty;
            // it is then passed into the content lambda.
            if (heightValue == empty) {
                heightValue = SnapshotStateKt.mutableStateOf(AboutHeaderSupport.dp(300.0F), SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(heightValue);
            }
            MutableState toolbarHeight = (MutableState) heightValue;
            // Eight float states, each starting at 0, fill eight consecutive slots. Reordering
            // these calls would swap their remembered values between compositions.
            MutableFloatState headerOffset = rememberFloatState(composer, empty);
            MutableFloatState collapseFraction = rememberFloatState(composer, empty);
            MutableFloatState titleOffset = rememberFloatState(composer, empty);
            MutableFloatState titleScale = rememberFloatState(composer, empty);
            MutableFloatState backgroundAlpha = rememberFloatState(composer, empty);
            MutableFloatState iconOffset = rememberFloatState(composer, empty);
            MutableFloatState iconScale = rememberFloatState(composer, empty);
            MutableFloatState overscroll = rememberFloatState(composer, empty);
            // The 0xe000 bits hold exitControllerState's group, and 16384 means it changed. That
            // rebuilds the effect around the new list state and the same float states.
            int listChanged = (flags & 0xe000) == 16384 ? 1 : 0;
            Object effect = composer.rememberedValue();
            if (listChanged != 0 || effect == empty) {
                AnimationEffect newEffect = new AnimationEffect(exitControllerState, backgroundAlpha, iconOffset, iconScale,
                        overscroll, headerOffset, titleScale, titleOffset, collapseFraction, null);
                composer.updateRememberedValue(newEffect);
                effect = newEffect;
            }
            // The effect is launched keyed on exitControllerState, so a new list state restarts
            // it.
            EffectsKt.LaunchedEffect(exitControllerState, (Function2) effect, composer, 0);
            float topPadding = AboutHeaderSupport.topPadding(insets);
            PaddingValues collapsedPadding = AboutHeaderSupport.paddingOf(AboutHeaderSupport.startPadding(insets, layoutDirection),
                    topPadding, AboutHeaderSupport.endPadding(insets, layoutDirection), 0.0F, 8);
            // Expanded padding adds 40 to the top inset, while collapsed padding uses the top
            // inset alone. Both share the start and end insets for the current layout direction
            // and a bottom of 0.
            float expandedTop = AboutHeaderSupport.topPadding(insets) + 40.0F;
            PaddingValues expandedPadding = AboutHeaderSupport.paddingOf(AboutHeaderSupport.startPadding(insets, layoutDirection),
                    expandedTop, AboutHeaderSupport.endPadding(insets, layoutDirection), 0.0F, 8);
            Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            Modifier scrollModifier = AboutHeaderSupport.layerBackdrop(Modifier.Companion, handlerState);
            // The 0x70000 bits track toolbarHeightPx, and 131072 means it changed. The offset
            // lambda is then rebuilt with the new value.
            int heightChanged = (flags & 0x70000) == 131072 ? 1 : 0;
            Object offsetValue = composer.rememberedValue();
            if (heightChanged != 0 || offsetValue == empty) {
                OffsetLambda offset = new OffsetLambda();
                offsetValue = offset;
                offset.value = toolbarHeightPx;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(offsetValue);
            }
            Function0 offsetProvider = (Function0) offsetValue;
            // Every remembered state and argument is captured in one content object, which
            // rememberLambda wraps under its own key.
            AboutHeaderContent content = new AboutHeaderContent();
            content.expandedPadding = expandedPadding;
            content.layoutDirection = layoutDirection;
            content.density = density;
            content.scrollBehavior = scopeProvider;
            content.collapsedPadding = collapsedPadding;
            content.listState = exitControllerState;
            content.colorListener = colorListener;
            content.insets = insets;
            content.handlerState = handlerState;
            content.gradientPresets = gradientPresets;
            content.title = title;
            content.actions = onBack;
            content.toolbarHeight = toolbarHeight;
            content.colorStops = colorStops;
            content.backgroundAlpha = backgroundAlpha;
            content.collapseFraction = collapseFraction;
            content.titleOffset = titleOffset;
            content.iconOffset = iconOffset;
            content.iconScale = iconScale;
            content.titleScale = titleScale;
            content.headerOffset = headerOffset;
            VarHandle.storeStoreFence();
            AboutHeaderSupport.refreshContainer(enabled, fillMaxSize, scrollModifier, true, enabled, offsetProvider,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-1512866112, true, content, composer, 54), composer, 1575984);
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns a scope only when this group can recompose on its own. The
        // restart object captures the original arguments, including changed, for that
        // re-invocation.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            AboutHeaderRestart restart = new AboutHeaderRestart();
            restart.title = title;
            restart.actions = onBack;
            restart.insets = insets;
            restart.scrollBehavior = scopeProvider;
            restart.listState = exitControllerState;
            restart.toolbarHeightPx = toolbarHeightPx;
            restart.colorListener = colorListener;
            restart.changed = changed;
            VarHandle.storeStoreFence();
            scope.updateScope(restart);
        }
    }

    /**
     * Each call consumes the next remembered slot. It returns the stored FloatState, or stores and
     * returns a new one at 0 when the slot holds the empty marker.
     */
    private static MutableFloatState rememberFloatState(Composer composer, Object empty) {
        Object value = composer.rememberedValue();
        if (value == empty) {
            value = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0F);
            composer.updateRememberedValue(value);
        }
        return (MutableFloatState) value;
    }

    /**
     * Binary search over the first count entries, which must be in ascending order. It returns the
     * index of a match, or ~insertionPoint when there is none. With duplicates, any matching index
     * may be returned.
     */
    public static final int binarySearchInts(int[] changes, int count, int element) {
        int high = count - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint non-negative even if low plus high overflows
            // int.
            int mid = low + high >>> 1;
            int midValue = changes[mid];
            if (midValue < element) {
                low = mid + 1;
                continue;
            }
            if (midValue <= element) {
                return mid;
            }
            high = mid - 1;
        }
        // For example, [2, 5, 9] with count 3 and element 6 ends with low 2 and returns -3.
        // Callers recover the insertion point with ~result.
        return ~low;
    }

    /**
     * Same algorithm and return convention as binarySearchInts, applied to a long array.
     */
    public static final int binarySearchLongs(long[] spans, int count, long needle) {
        int high = count - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            long midValue = spans[mid];
            if (midValue < needle) {
                low = mid + 1;
                continue;
            }
            if (midValue <= needle) {
                return mid;
            }
            high = mid - 1;
        }
        return ~low;
    }

    /**
     * Dot product of row aRow of a with column bCol of b, both 4 by 4 row-major float arrays. For
     * example, aRow 1 and bCol 2 multiply a[4..7] by b[2], b[6], b[10] and b[14].
     */
    public static final float multiplyMatrixRow(float[] a, int aRow, float[] b, int bCol) {
        int rowStart = aRow * 4;
        float sum = a[rowStart] * b[bCol];
        float sum1 = a[rowStart + 1] * b[4 + bCol] + sum;
        float sum2 = a[rowStart + 2] * b[8 + bCol] + sum1;
        return a[rowStart + 3] * b[12 + bCol] + sum2;
    }

    /**
     * Draws drawable stretched to a size square at the canvas origin, then restores the original
     * bounds even if draw throws.
     */
    public static void drawScaled(Drawable drawable, Canvas canvas, int size) {
        // The bounds are copied first because getBounds returns the drawable's own Rect, which
        // setBounds would overwrite.
        Rect original = new Rect(drawable.getBounds());
        try {
            drawable.setBounds(0, 0, size, size);
            drawable.draw(canvas);
        } finally {
            drawable.setBounds(original);
        }
    }

    /**
     * Multiplies the target size by 2/(1 + 2f), where f is the adaptive icon's extra inset
     * fraction, then rounds and enforces a minimum of 1. With f = 0.25, a target of 108 gives 144.
     * Targets below 1 count as 1.
     */
    public static int computeInsetSize(int targetSize) {
        int size = (int) Math.rint((targetSize < 1 ? 1 : targetSize) * 2.0
                * (1.0 / (AdaptiveIconDrawable.getExtraInsetFraction() * 2.0 + 1.0)));
        if (size < 1) {
            return 1;
        }
        return size;
    }

    /**
     * Rethrows any Throwable without declaring it. T is inferred as RuntimeException at the call
     * site and the cast is erased, so checked exceptions pass through. The return type lets
     * callers write throw sneakyThrow(e); the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Converts a square ARGB render into an ALPHA_8 mask. Fully transparent pixels become 0. Every
     * other pixel's gray level is stretched over 0..255 using the opaque minimum and maximum. The
     * result is inverted when bands near the top and bottom are mostly bright, because those bands
     * are treated as background. size only sets how tall those sample bands are; the output keeps
     * the input width.
     */
    public static Bitmap toAlphaMask(Bitmap bitmap, int size) {
        int width = bitmap.getWidth();
        int pixelCount = width * width;
        int[] pixels = new int[pixelCount];
        // Reads a width by width square from the top-left corner, using width as the stride. The
        // bitmap's height is never consulted, so the code assumes a square input.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, width);
        byte[] gray = new byte[pixelCount];
        boolean[] transparent = new boolean[pixelCount];
        int minGray = 255;
        int maxGray = 0;
        for (int index = 0; index < pixelCount; index++) {
            int pixel = pixels[index];
            // The gray level is the plain mean of red, green and blue. For example, a pixel with
            // channels 51, 102 and 153 gives (51+102+153)/3 = 102. Alpha is ignored here.
            int value = ((pixel >>> 16 & 0xff) + (pixel >>> 8 & 0xff) + (pixel & 0xff)) / 3;
            gray[index] = (byte) value;
            // Pixels with zero alpha are flagged and kept out of the minimum and maximum, so a
            // clear background cannot widen the contrast range used for stretching.
            if ((pixel >>> 24 & 0xff) == 0) {
                transparent[index] = true;
            } else {
                minGray = Math.min(minGray, value);
                maxGray = Math.max(maxGray, value);
            }
        }
        int row;
        // When every non-transparent pixel has the same gray, or every pixel is transparent, no
        // stretch is possible. In that case the averaged gray values, including those of
        // transparent pixels, pass through unchanged.
        if (minGray < maxGray) {
            int range = maxGray - minGray;
            float rangeFloat = range;
            // margin is half the difference between the render width and size, with size clamped
            // to 1..width. For example, width 144 and size 108 give margin 18, edge 24 and farEdge
            // 120.
            int margin = (width - RangesKt.coerceIn(size, 1, width)) / 2;
            int edge = width / 6;
            int farEdge = width - edge;
            // Both sample bands lie inside the outer sixth of the image. The top band starts at
            // edge, is bounded by edge+margin, and never passes farEdge. The bottom band ends at
            // farEdge and starts margin rows earlier, but never above edge.
            IntRange topRows = RangesKt.until(edge, Math.min(edge + margin, farEdge));
            int bottomStart = farEdge - margin;
            IntRange bottomRows = RangesKt.until(bottomStart >= edge ? bottomStart : edge, farEdge);
            int topRow = topRows.getFirst();
            int topLast = topRows.getLast();
            // sum and count cover every pixel in both bands, transparent ones included, so a
            // transparent region still adds its raw averaged gray to the band mean.
            long sum = 0L;
            int count;
            // When a band is empty, its first row exceeds its last (for example when margin is 0),
            // and that band adds nothing to sum or count.
            if (topRow <= topLast) {
                count = 0;
                while (true) {
                    int rowStart = topRow * width;
                    for (int x = 0; x < width; x++) {
                        sum += (long) (gray[rowStart + x] & 0xff);
                        count++;
                    }
                    if (topRow == topLast) {
                        break;
                    }
                    topRow++;
                }
            } else {
                count = 0;
            }
            int bottomRow = bottomRows.getFirst();
            int bottomLast = bottomRows.getLast();
            if (bottomRow <= bottomLast) {
                while (true) {
                    int rowStart = bottomRow * width;
                    for (int x = 0; x < width; x++) {
                        sum += (long) (gray[rowStart + x] & 0xff);
                        count++;
                    }
                    if (bottomRow == bottomLast) {
                        break;
                    }
                    bottomRow++;
                }
            }
            // Invert when the sampled top and bottom bands are mostly bright.
            int invert = count > 0 && (minGray < maxGray ? ((double) sum / count - minGray) / range : 0.0) > 0.5 ? 1 : 0;
            for (int index = 0; index < pixelCount; index++) {
                if (transparent[index]) {
                    gray[index] = 0;
                } else {
                    // Linear stretch: round((gray-min)*255/range), clamped to 0..255. For example,
                    // gray 120 with min 20 and range 200 gives rint(127.5) = 128. The minimum gray
                    // maps to 0 and the maximum to 255.
                    int value = RangesKt.coerceIn((int) (float) Math.rint(((gray[index] & 0xff) - minGray) * 255.0F / rangeFloat), 0, 255);
                    if (invert != 0) {
                        // After inversion, any value below 64 is forced to 0. Dim pixels therefore
                        // become fully transparent in the alpha mask instead of leaving a faint
                        // haze.
                        value = 255 - value;
                        if (value < 64) {
                            value = 0;
                        }
                    }
                    gray[index] = (byte) value;
                }
            }
            // row is the starting index for the padding copy below. Both branches start it at 0,
            // so every row of the buffer gets copied.
            row = 0;
        } else {
            row = 0;
        }
        Bitmap result = Bitmap.createBitmap(width, width, Bitmap.Config.ALPHA_8);
        // copyPixelsFromBuffer reads rows at getRowBytes stride. When the bitmap pads its rows,
        // each width-byte source row is copied into a larger zeroed buffer at offset rowBytes*row.
        // For example, width 30 with 32 row bytes puts row 2 at offset 64.
        if (result.getRowBytes() != width) {
            byte[] padded = new byte[result.getRowBytes() * width];
            while (row < width) {
                int destOffset = result.getRowBytes() * row;
                int srcOffset = row * width;
                row++;
                // row is incremented before the length is computed, so row*width - srcOffset
                // always equals width and each copy moves exactly one source row.
                System.arraycopy(gray, srcOffset, padded, destOffset, row * width - srcOffset);
            }
            gray = padded;
        }
        result.copyPixelsFromBuffer(ByteBuffer.wrap(gray));
        return result;
    }

    /**
     * Renders only the background layer and classifies it. Returns false when there is no
     * background, when every pixel is identical (zero-alpha pixels count as 0), or when pixels
     * differ but pass the smoothness test. Returns true when rendering fails, when the analysis
     * throws, or when the background fails the smoothness test. The rendered bitmap is recycled on
     * every path that created it.
     */
    public static boolean isBackgroundDetailed(AdaptiveIconDrawable drawable, int size) {
        Drawable background = drawable.getBackground();
        boolean detailed = false;
        if (background == null) {
            return false;
        }
        Object renderResult;
        try {
            int renderSize = computeInsetSize(size);
            Bitmap rendered = Bitmap.createBitmap(renderSize, renderSize, Bitmap.Config.ARGB_8888);
            renderResult = rendered;
            try {
                drawScaled(background, new Canvas(rendered), renderSize);
            } catch (Throwable e) {
                rendered.recycle();
                renderResult = null;
            }
        } catch (Throwable e) {
            // A failure from createBitmap itself is wrapped as a Failure and then treated like a
            // missing bitmap, which makes the method return true.
            renderResult = ResultKt.createFailure(e);
        }
        Bitmap bitmap = (Bitmap) (!(renderResult instanceof Failure) ? renderResult : null);
        boolean result = true;
        if (bitmap == null) {
            return true;
        }
        try {
            int[] pixels = getPixelArray(bitmap);
            int first = pixels[0];
            // Pixels with zero alpha are normalised to 0, so differing RGB values hidden under
            // zero alpha do not count as a difference.
            if (first >>> 24 == 0) {
                first = 0;
            }
            for (int pixel : pixels) {
                if (pixel >>> 24 == 0) {
                    pixel = 0;
                }
                // Only the first differing pixel triggers the smoothness analysis, which always
                // scans the whole image; the outer loop stops right after that.
                if (pixel != first) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int smooth;
                    check: {
                        rough: {
                            if (width > 0 && height > 0 && pixels.length == width * height) {
                                int border;
                                // Images at least 8 pixels on each side get a one-pixel border,
                                // whose pixels face a lower alpha threshold and are excluded from
                                // edge sampling. Smaller images are treated as all inner.
                                if (width >= 8 && height >= 8) {
                                    border = 1;
                                } else {
                                    border = 0;
                                }
                                int edges = 0;
                                int samples = 0;
                                for (int y = 0; y < height; y++) {
                                    int nextX;
                                    for (int x = 0; x < width; x = nextX) {
                                        int index = y * width + x;
                                        int color = pixels[index];
                                        boolean inner;
                                        if (x >= border && y >= border && x < width - border && y < height - border) {
                                            inner = true;
                                        } else {
                                            inner = false;
                                        }
                                        // Any inner pixel below alpha 250, or any border pixel
                                        // below 224, makes the image rough at once, with no
                                        // further sampling.
                                        if (color >>> 24 < (inner ? 250 : 224)) {
                                            break rough;
                                        }
                                        nextX = x + 1;
                                        // isSmoothNeighbor compares each pixel with its right
                                        // neighbour and its lower neighbour. A single failure on
                                        // either side ends the scan as rough.
                                        if (nextX < width && !PixelSupport.isSmoothNeighbor(inner, color, pixels, width, border, height, nextX, y)) {
                                            break rough;
                                        }
                                        int nextY = y + 1;
                                        if (nextY < height && !PixelSupport.isSmoothNeighbor(inner, color, pixels, width, border, height, x, nextY)) {
                                            break rough;
                                        }
                                        // Each inner pixel with two more inner pixels to its
                                        // right, or below, adds one sample. The sample counts as
                                        // an edge when colorDistance over that triple exceeds 4.
                                        if (inner && x + 2 < width - border) {
                                            samples++;
                                            if (PixelSupport.colorDistance(color, pixels[index + 1], pixels[index + 2]) > 4) {
                                                edges++;
                                            }
                                        }
                                        if (inner && y + 2 < height - border) {
                                            samples++;
                                            if (PixelSupport.colorDistance(color, pixels[index + width], pixels[width * 2 + index]) > 4) {
                                                edges++;
                                            }
                                        }
                                    }
                                }
                                // The image is smooth when edges are at most samples/100, using
                                // integer division. For example, 250 samples allow 2 edges, while
                                // fewer than 100 samples allow none.
                                if (edges <= samples / 100) {
                                    smooth = 1;
                                    break check;
                                }
                            } else {
                                // Reached only when the pixel array does not match width times
                                // height. Any throw here is caught below and makes the method
                                // return true.
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                        }
                        // Breaking out of the rough block, or failing the one-percent test, lands
                        // here with smooth set to 0.
                        smooth = 0;
                    }
                    if (smooth == 0) {
                        detailed = true;
                    }
                    break;
                }
            }
        } catch (Throwable e) {
            bitmap.recycle();
            return result;
        }
        bitmap.recycle();
        result = detailed;
        return result;
    }

    /**
     * Redraws bitmap into a size-square target, enlarged by a negative inset equal to the adaptive
     * icon's extra inset fraction, and clipped with createIconMaskPath. ALPHA_8 input keeps an
     * ALPHA_8 output; any other config produces ARGB_8888. Sizes below 1 become 1. Without a mask
     * path the image is drawn unclipped. Any throw returns null, and the input bitmap is never
     * recycled here.
     */
    public static Bitmap clipToIconMask(Bitmap bitmap, int size) {
        if (size < 1) {
            size = 1;
        }
        try {
            ScaledBitmapDrawable bitmapDrawable = new ScaledBitmapDrawable();
            bitmapDrawable.bitmap = bitmap;
            bitmapDrawable.paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            VarHandle.storeStoreFence();
            // A negative fractional inset grows the drawable past the target bounds on every side,
            // so the outer margin of the render falls outside the canvas and is cut off.
            float inset = -AdaptiveIconDrawable.getExtraInsetFraction();
            Drawable drawable = new InsetDrawable(bitmapDrawable, inset);
            Bitmap.Config sourceConfig = bitmap.getConfig();
            Bitmap.Config alphaConfig = Bitmap.Config.ALPHA_8;
            Bitmap target = Bitmap.createBitmap(size, size, sourceConfig != alphaConfig ? Bitmap.Config.ARGB_8888 : alphaConfig);
            Canvas canvas = new Canvas(target);
            Path maskPath = createIconMaskPath(size);
            int restoreCount;
            if (maskPath != null) {
                canvas.save();
                canvas.clipPath(maskPath);
                // getSaveCount after save, minus one, is the count before save. restoreToCount
                // therefore removes exactly the clip pushed here.
                restoreCount = canvas.getSaveCount() - 1;
            } else {
                restoreCount = -1;
            }
            drawable.setBounds(0, 0, size, size);
            drawable.draw(canvas);
            if (restoreCount >= 0) {
                canvas.restoreToCount(restoreCount);
            }
            return target;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Renders drawable at the inset size into ALPHA_8 and thresholds alpha at 32 into a hard
     * 0-or-255 mask, then crops that with clipToIconMask. Returns null when rendering or mask
     * building fails. Both intermediate bitmaps are recycled on the success and failure paths.
     */
    public static Bitmap drawToMask(Drawable drawable, int size) {
        int renderSize = computeInsetSize(size);
        Bitmap recyclable = null;
        Bitmap rawAlpha = null;
        try {
            rawAlpha = Bitmap.createBitmap(renderSize, renderSize, Bitmap.Config.ALPHA_8);
            drawScaled(drawable, new Canvas(rawAlpha), renderSize);
        } catch (Throwable e) {
            if (rawAlpha != null) {
                rawAlpha.recycle();
            }
            rawAlpha = null;
        }
        if (rawAlpha == null) {
            return null;
        }
        int pixelCount = renderSize * renderSize;
        Bitmap alphaMask;
        failed: {
            try {
                int[] argb = new int[pixelCount];
                // getPixels on an ALPHA_8 bitmap still yields ARGB ints, so the mask value is read
                // from the top byte.
                rawAlpha.getPixels(argb, 0, renderSize, 0, 0, renderSize, renderSize);
                byte[] buf = new byte[pixelCount];
                int row = 0;
                for (int index = 0; index < pixelCount; index++) {
                    // Alpha of 32 or more becomes fully opaque and anything less becomes fully
                    // transparent. For example, alpha 31 gives 0 and 32 gives 255.
                    buf[index] = (argb[index] >>> 24 & 0xff) >= 32 ? (byte) -1 : (byte) 0;
                }
                alphaMask = Bitmap.createBitmap(renderSize, renderSize, Bitmap.Config.ALPHA_8);
                if (alphaMask.getRowBytes() != renderSize) {
                    byte[] padded = new byte[alphaMask.getRowBytes() * renderSize];
                    while (row < renderSize) {
                        int destOffset = alphaMask.getRowBytes() * row;
                        int srcOffset = row * renderSize;
                        row++;
                        System.arraycopy(buf, srcOffset, padded, destOffset, row * renderSize - srcOffset);
                    }
                    buf = padded;
                }
                alphaMask.copyPixelsFromBuffer(ByteBuffer.wrap(buf));
            } catch (Throwable e) {
                alphaMask = null;
                break failed;
            }
            Bitmap clipped;
            try {
                // clipToIconMask catches its own failures and returns null, so clipped can be null
                // even when this step does not throw.
                clipped = clipToIconMask(alphaMask, size);
            } catch (Throwable e) {
                break failed;
            }
            if (alphaMask.isRecycled()) {
                alphaMask = null;
            }
            if (alphaMask != null) {
                alphaMask.recycle();
            }
            if (!rawAlpha.isRecycled()) {
                recyclable = rawAlpha;
            }
            if (recyclable != null) {
                recyclable.recycle();
            }
            return clipped;
        }
        // On the failure path recyclable is still null, so after the cleanup below the method
        // returns null.
        if (alphaMask != null) {
            if (alphaMask.isRecycled()) {
                alphaMask = null;
            }
            if (alphaMask != null) {
                alphaMask.recycle();
            }
        }
        if (rawAlpha.isRecycled()) {
            rawAlpha = null;
        }
        if (rawAlpha != null) {
            rawAlpha.recycle();
        }
        return recyclable;
    }

    /**
     * Produces a cropped monochrome or colour mask for an adaptive icon. The default mask is
     * toAlphaMask of the background-plus-foreground composite. It is replaced by the foreground's
     * own pixels, or by the composite's colours, when the background check and colour tests pick
     * them. Every intermediate bitmap is recycled on success and on failure. Failures are rethrown
     * unchecked, and a failed first render returns null.
     */
    public static Bitmap renderMonochromeIcon(AdaptiveIconDrawable adaptiveIconDrawable, int size) {
        try {
            int renderSize = computeInsetSize(size);
            Bitmap recyclable = null;
            Bitmap fullBitmap = null;
            try {
                // Background is drawn before foreground, so the foreground covers it; either layer
                // may be missing and is then skipped.
                fullBitmap = Bitmap.createBitmap(renderSize, renderSize, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(fullBitmap);
                Drawable background = adaptiveIconDrawable.getBackground();
                if (background != null) {
                    drawScaled(background, canvas, renderSize);
                }
                Drawable foreground = adaptiveIconDrawable.getForeground();
                if (foreground != null) {
                    drawScaled(foreground, canvas, renderSize);
                }
            } catch (Throwable e) {
                if (fullBitmap != null) {
                    fullBitmap.recycle();
                }
                fullBitmap = null;
            }
            if (fullBitmap == null) {
                return null;
            }
            Bitmap mask = null;
            Bitmap foregroundBitmap = null;
            Throwable failure;
            failed: {
                try {
                    // toAlphaMask supplies the default single-channel mask. It is recycled and
                    // replaced below when coloured or alpha-only output from the chosen pixels is
                    // used instead.
                    mask = toAlphaMask(fullBitmap, size);
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                try {
                    Drawable foreground = adaptiveIconDrawable.getForeground();
                    if (foreground != null) {
                        // The foreground is rendered again on its own. If drawing it fails, it is
                        // recycled and treated as absent.
                        foregroundBitmap = Bitmap.createBitmap(renderSize, renderSize, Bitmap.Config.ARGB_8888);
                        try {
                            drawScaled(foreground, new Canvas(foregroundBitmap), renderSize);
                        } catch (Throwable e) {
                            foregroundBitmap.recycle();
                            foregroundBitmap = null;
                        }
                    } else {
                        foregroundBitmap = null;
                    }
                } catch (Throwable e) {
                    failure = e;
                    foregroundBitmap = null;
                    break failed;
                }
                Bitmap result;
                try {
                    int[] pixels;
                    if (foregroundBitmap != null) {
                        pixels = getPixelArray(foregroundBitmap);
                    } else {
                        pixels = null;
                    }
                    // The local named detailed holds isBackgroundDetailed's result, which is true
                    // when the background failed the smoothness test or could not be analysed. In
                    // that case the full composite's pixels are used.
                    boolean detailed = isBackgroundDetailed(adaptiveIconDrawable, size);
                    int row = 0;
                    // When isBackgroundDetailed returned false, a foreground with any pixel of alpha
                    // 32 or more supplies the pixels. Without such a pixel, the composite is
                    // checked for a single content colour instead.
                    chosen: {
                        if (!detailed) {
                            if (pixels != null) {
                                int foregroundLength = pixels.length;
                                for (int index = 0; index < foregroundLength; index++) {
                                    if (pixels[index] >>> 24 >= 32) {
                                        break chosen;
                                    }
                                }
                            }
                            pixels = getPixelArray(fullBitmap);
                            int length = pixels.length;
                            int index = 0;
                            Integer contentColor;
                            while (true) {
                                if (index >= length) {
                                    contentColor = null;
                                    break;
                                }
                                int pixel = pixels[index];
                                if (pixel >>> 24 >= 32) {
                                    contentColor = pixel;
                                    break;
                                }
                                index++;
                            }
                            // pixels stays set to the composite only when two pixels of alpha 32
                            // or more differ in RGB. A single-colour or empty composite clears
                            // pixels, so the toAlphaMask result is kept.
                            multicolor: {
                                if (contentColor != null) {
                                    int fullLength = pixels.length;
                                    for (int other = 0; other < fullLength; other++) {
                                        int pixel = pixels[other];
                                        if (pixel >>> 24 >= 32 && (pixel & 0xffffff) != (0xffffff & contentColor.intValue())) {
                                            break multicolor;
                                        }
                                    }
                                }
                                pixels = null;
                            }
                        } else {
                            pixels = getPixelArray(fullBitmap);
                        }
                    }
                    // Once pixels are chosen, a uniform colour reduces them to an ALPHA_8 bitmap
                    // of just their alpha. Otherwise prepareColors yields an ARGB_8888 bitmap.
                    // Either way the old mask is recycled before it is replaced.
                    if (pixels != null) {
                        Bitmap replacement;
                        if (ComposeHelpers.hasUniformColor(pixels)) {
                            int length = pixels.length;
                            byte[] alpha = new byte[length];
                            for (int index = 0; index < length; index++) {
                                alpha[index] = (byte) (pixels[index] >>> 24);
                            }
                            // Every chosen array comes from a renderSize-square bitmap, so this
                            // length requirement holds for both the foreground and the composite.
                            if (length != renderSize * renderSize) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            replacement = Bitmap.createBitmap(renderSize, renderSize, Bitmap.Config.ALPHA_8);
                            if (replacement.getRowBytes() != renderSize) {
                                byte[] padded = new byte[replacement.getRowBytes() * renderSize];
                                while (row < renderSize) {
                                    int destOffset = replacement.getRowBytes() * row;
                                    int srcOffset = row * renderSize;
                                    row++;
                                    System.arraycopy(alpha, srcOffset, padded, destOffset, row * renderSize - srcOffset);
                                }
                                alpha = padded;
                            }
                            replacement.copyPixelsFromBuffer(ByteBuffer.wrap(alpha));
                        } else {
                            replacement = Bitmap.createBitmap(ComposeHelpers.prepareColors(pixels, renderSize, renderSize),
                                    renderSize, renderSize, Bitmap.Config.ARGB_8888);
                        }
                        mask.recycle();
                        mask = replacement;
                    }
                    // The chosen mask is scaled and cropped to size. clipToIconMask returns null on
                    // its own failures instead of throwing.
                    result = clipToIconMask(mask, size);
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                if (foregroundBitmap != null) {
                    if (foregroundBitmap.isRecycled()) {
                        foregroundBitmap = null;
                    }
                    if (foregroundBitmap != null) {
                        foregroundBitmap.recycle();
                    }
                }
                if (mask.isRecycled()) {
                    mask = null;
                }
                if (mask != null) {
                    mask.recycle();
                }
                if (!fullBitmap.isRecycled()) {
                    recyclable = fullBitmap;
                }
                if (recyclable != null) {
                    recyclable.recycle();
                }
                return result;
            }
            if (foregroundBitmap != null) {
                if (foregroundBitmap.isRecycled()) {
                    foregroundBitmap = null;
                }
                if (foregroundBitmap != null) {
                    foregroundBitmap.recycle();
                }
            }
            if (mask != null) {
                if (mask.isRecycled()) {
                    mask = null;
                }
                if (mask != null) {
                    mask.recycle();
                }
            }
            if (!fullBitmap.isRecycled()) {
                recyclable = fullBitmap;
            }
            if (recyclable != null) {
                recyclable.recycle();
            }
            // After cleanup, the captured failure is rethrown. The outer catch passes it through
            // sneakyThrow, so checked exceptions leave without being declared.
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
