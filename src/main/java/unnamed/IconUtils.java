/*
 * Turns app icons into monochrome masks, converts between Lab lightness, XYZ and sRGB values,
 * finds which semantics nodes are still visible, and defines a set of composable screens and
 * widgets. For icons, drawScaled renders an AdaptiveIconDrawable's layers into bitmaps sized by
 * computeInsetSize. A mask is then built with toAlphaMask, isBackgroundBlank and getPixelArray,
 * and clipToCircle crops it with createIconMaskPath; each path recycles its intermediate bitmaps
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
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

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
            Drawable shell = new AdaptiveIconDrawable(new ColorDrawable(-16777216), null);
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
}
