/*
 * Decodes images from files or descriptors under fixed size limits, turns drawables into ARGB_8888
 * bitmaps, fits small polynomials, formats labels, and extracts up to four accent colors from a
 * bitmap. Decoding passes a DecodeSource callback into decodeSampledBitmap, which calls it twice:
 * once to read bounds and once to decode at a power-of-two sample size. extractPalette runs three
 * stages in order: it quantizes sampled pixels into color boxes, refines those colors with Lab
 * k-means, and then picks hue-separated colors by score. SizeCalculator.fitSize supplies the
 * target dimensions for decoding, drawable rendering and palette sampling. Nothing is shared
 * between calls, because all state lives in locals.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewParent;

import com.materialkolor.quantize.PointProviderLab;
import com.materialkolor.utils.ColorUtils;
import com.velmelia.monoicon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

/**
 * Only static members live here, and the class is abstract, so callers use it without creating an
 * instance.
 */
public abstract class ImageUtils {
    /**
     * The callback gets an Options object on both calls, and on the second call it must return the
     * decoded Bitmap. The method returns null if the bounds pass reports a non-positive width or
     * height, or if the real decode returns null.
     */
    public static Bitmap decodeSampledBitmap(Function1 source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first call only fills outWidth and outHeight without
        // allocating pixels, so its return value is ignored.
        options.inJustDecodeBounds = true;
        source.invoke(options);

        int srcW = options.outWidth;
        if (srcW > 0) {
            int srcH = options.outHeight;
            if (srcH > 0) {
                // SizeCalculator.fitSize gives the final size, using a 1536 longest-side limit and
                // a 1,500,000 pixel limit; it is used only if the sampled bitmap is still larger.
                Pair size = SizeCalculator.fitSize(srcW, srcH, 1536, 1500000);
                int targetW = ((Number) size.getFirst()).intValue();
                int targetH = ((Number) size.getSecond()).intValue();

                // Doubles the sample size until both limits hold. For a 4000x3000 source: 1 gives
                // 12M pixels, 2 gives 2000x1500 (side too long), and 4 gives 1000x750 = 750,000
                // pixels, so inSampleSize becomes 4.
                int inSampleSize = 1;
                while (true) {
                    int sampledW = options.outWidth / inSampleSize;
                    int sampledH = options.outHeight / inSampleSize;
                    // The product is taken in long so very large source dimensions cannot overflow
                    // int before the comparison.
                    long pixels = (long) sampledW * sampledH;
                    if (pixels <= 1500000L && Math.max(sampledW, sampledH) <= 1536) {
                        break;
                    }
                    inSampleSize *= 2;
                }

                // A fresh Options object is used so that inJustDecodeBounds from the first pass is
                // not carried into the real decode.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = inSampleSize;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

                Bitmap sampled = (Bitmap) source.invoke(opts);
                if (sampled == null) {
                    return null;
                }

                // A sampled bitmap that already fits the target is returned as is, with no extra
                // scaling allocation.
                if (sampled.getWidth() <= targetW && sampled.getHeight() <= targetH) {
                    return sampled;
                }

                // Bilinear filtering is on. createScaledBitmap can return its own input, so the
                // source is recycled only when a distinct bitmap came back; otherwise the returned
                // bitmap would be recycled.
                Bitmap scaled = Bitmap.createScaledBitmap(sampled, targetW, targetH, true);
                if (scaled != sampled) {
                    sampled.recycle();
                }
                return scaled;
            }
        }
        return null;
    }

    /**
     * Only sizes from 1 to 33,554,432 bytes (32 MiB) are decoded. An empty or larger descriptor
     * returns null before any read.
     */
    public static Bitmap decodeFileDescriptor(ParcelFileDescriptor fd) {
        long size = fd.getStatSize();
        if (!(1 <= size && size < 33554433)) {
            return null;
        }
        // The descriptor is stored in the DecodeSource's target, and the tag passed to the
        // constructor selects how it decodes; the sampling logic is shared.
        DecodeSource source = new DecodeSource((byte) 10);
        source.target = fd;
        return decodeSampledBitmap(source);
    }

    /**
     * File.length() returns 0 for a file that does not exist, so a missing file fails the size
     * check and yields null, as an empty one does.
     */
    public static Bitmap decodeFile(File file) {
        long len = file.length();
        if (!(1 <= len && len < 33554433)) {
            return null;
        }
        DecodeSource source = new DecodeSource((byte) 11);
        source.target = file;
        return decodeSampledBitmap(source);
    }

    /**
     * Loops over the length of a, so b must be at least that long or an
     * ArrayIndexOutOfBoundsException is thrown. Example: [1,2]·[3,4] = 3 + 8 = 11.
     */
    public static final float dotProduct(float[] a, float[] b) {
        int n = a.length;
        float s = 0f;
        for (int i = 0; i < n; i++) {
            s += a[i] * b[i];
        }
        return s;
    }

    /**
     * Builds a display string from an optional label and a count. ("  Photos ", 12) gives "Photos
     * (12)", ("Photos", 0) gives "Photos", (null, 7) gives "7", and (" ", 0) gives an em dash.
     */
    public static final String formatLabel(String label, long total) {
        String nonBlankLabel = null;
        {
            String t = null;
            if (label != null) {
                // The label is trimmed first, so a whitespace-only label counts as missing, the
                // same as null.
                t = StringsKt.trim((CharSequence) label).toString();
                if (t == null || t.length() <= 0) {
                    t = null;
                }
            }
            nonBlankLabel = t;
        }

        Long nonZeroTotal = null;
        // Zero and negative totals are treated as absent, so the count never appears as "(0)".
        if (total > 0L) {
            nonZeroTotal = total;
        }

        if (nonBlankLabel != null && nonZeroTotal != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(nonBlankLabel);
            sb.append(" (");
            sb.append(nonZeroTotal.longValue());
            sb.append(")");
            return sb.toString();
        }

        if (nonBlankLabel != null) {
            return nonBlankLabel;
        }

        String s = null;
        if (nonZeroTotal != null) {
            long value = nonZeroTotal.longValue();
            s = String.valueOf(value);
        }
        if (s != null) {
            return s;
        }

        // An em dash is the placeholder when there is neither a usable label nor a positive total.
        return "\u2014";
    }

    /**
     * Least-squares polynomial fit through the first k points, solved by QR decomposition with
     * Gram-Schmidt and back substitution. Results are written into coeffs, lowest power first. xs
     * and ys need at least k entries, and coeffs needs at least min(k, 3). k = 0 throws
     * IllegalArgumentException.
     */
    public static final void solvePolynomialFit(float[] xs, float[] ys, int k, float[] coeffs) {
        if (k == 0) {
            Intrinsics.throwIllegalArgument("At least one point must be provided");
        }
        int N = k;
        // The degree is capped at 2. One point gives a constant, two points give a line, and three
        // or more give a quadratic fitted in the least-squares sense.
        int coeffCount = (2 < N) ? 3 : N;
        int degree = coeffCount - 1;

        // Y[i][r] = x_r^i
        float[][] Y = new float[coeffCount][];
        for (int i = 0; i < coeffCount; i++) Y[i] = new float[k];

        // Each Vandermonde row comes from the previous one times x. For x = 2 the column is 1, 2,
        // 4.
        for (int r = 0; r < k; r++) {
            Y[0][r] = 1f; // i=0 => x^0
            for (int i = 1; i < coeffCount; i++) {
                Y[i][r] = Y[i - 1][r] * xs[r];
            }
        }

        // Q is coeffCount x k (each row starts as a copy of Y)
        float[][] Q = new float[coeffCount][];
        for (int i = 0; i < coeffCount; i++) Q[i] = new float[k];

        // R is coeffCount x coeffCount
        float[][] R = new float[coeffCount][];
        for (int i = 0; i < coeffCount; i++) R[i] = new float[coeffCount];

        // Each Q row starts as a copy of its Y row. It is then orthogonalized against the earlier,
        // already normalized Q rows, using the partly updated qj for each projection (the modified
        // Gram-Schmidt order).
        for (int j = 0; j < coeffCount; j++) {
            float[] qj = Q[j];
            System.arraycopy(Y[j], 0, qj, 0, k);

            for (int i = 0; i < j; i++) {
                float[] qi = Q[i];
                float dot = dotProduct(qj, qi);
                for (int r = 0; r < k; r++) qj[r] -= qi[r] * dot;
            }

            float l2 = (float) Math.sqrt(dotProduct(qj, qj));
            // The norm is clamped to 1e-6, so dependent columns, such as all xs being equal, do
            // not divide by zero here.
            if (l2 < 1e-6f) l2 = 1e-6f;
            float invL2 = 1f / l2;
            for (int r = 0; r < k; r++) qj[r] *= invL2;

            // R[j] holds the projections of the Y rows onto q_j. Entries left of the diagonal are
            // zero, so R is upper triangular and back substitution works.
            float[] rRow = R[j];
            for (int i = 0; i < coeffCount; i++) {
                if (i < j) rRow[i] = 0f;
                else {
                    rRow[i] = dotProduct(qj, Y[i]);
                }
            }
        }

        // Solves R·c = Q·y from the highest coefficient down. With two coefficients: c1 = (q1·y) /
        // R11, then c0 = (q0·y − R01·c1) / R00.
        for (int i = degree; -1 < i; i--) {
            float sum = dotProduct(Q[i], ys);
            float[] rRow = R[i];
            for (int j = degree; i + 1 <= j; j--) {
                sum -= rRow[j] * coeffs[j];
            }
            coeffs[i] = sum / rRow[i];
        }
    }

    /**
     * Sizes the output from the drawable's intrinsic size, falling back to the requested size,
     * then caps it with fitSize at 1536 side and 1,500,000 pixels. In every return path the result
     * is a separate bitmap object from the drawable's own bitmap.
     */
    public static Bitmap toBitmap(Drawable drawable, int requestedWidth, int requestedHeight) {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;

        int scaledW;
        int w0 = drawable.getIntrinsicWidth();
        // Drawables with no intrinsic size report a non-positive value, so the requested width is
        // used instead; height is handled the same way.
        Integer width = (w0 > 0) ? w0 : null;

        if (width != null) {
            scaledW = width.intValue();
        } else {
            scaledW = requestedWidth;
        }

        int scaledH;
        int h0 = drawable.getIntrinsicHeight();
        Integer height = (h0 > 0) ? h0 : null;

        int hForFit = (height != null) ? height.intValue() : requestedHeight;
        Pair size = SizeCalculator.fitSize(scaledW, hForFit, 1536, 1500000);
        scaledW = ((Number) size.getFirst()).intValue();
        scaledH = ((Number) size.getSecond()).intValue();

        Bitmap out;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap src = bd.getBitmap();

            // A BitmapDrawable without a bitmap throws IllegalArgumentException "bitmap is null",
            // so the return after it is never reached. A bitmap whose config is not ARGB_8888 goes
            // to the draw path below, which converts it.
            if (src == null) {
                Intrinsics.throwIllegalArgument("bitmap is null");
                return null;
            } else if (config != null && bd.getBitmap().getConfig() != config) {
                // fall through to generic draw-path
            } else if (scaledW == bd.getBitmap().getWidth() && scaledH == bd.getBitmap().getHeight()) {
                // Already the right size and config: an immutable copy is returned, so the caller
                // can recycle its result without touching the drawable's bitmap.
                out = bd.getBitmap();
                if (out == ((BitmapDrawable) drawable).getBitmap()) {
                    Bitmap copy = out.copy(config, false);
                    return copy;
                }
                return out;
            } else {
                // createScaledBitmap may return its input unchanged, so the identity check then
                // makes a copy for the same ownership reason.
                out = Bitmap.createScaledBitmap(bd.getBitmap(), scaledW, scaledH, true);
                if (out == ((BitmapDrawable) drawable).getBitmap()) {
                    return out.copy(config, false);
                }
                return out;
            }
        }

        // The caller's bounds are saved so the drawable can be drawn at 0..scaled size and then
        // restored, leaving its layout position unchanged.
        Rect bounds = drawable.getBounds();

        int left = bounds.left, top = bounds.top, right = bounds.right, bottom = bounds.bottom;

        out = Bitmap.createBitmap(scaledW, scaledH, config);

        drawable.setBounds(0, 0, scaledW, scaledH);
        drawable.draw(new Canvas(out));
        drawable.setBounds(left, top, right, bottom);

        if (drawable instanceof BitmapDrawable && out == ((BitmapDrawable) drawable).getBitmap()) {
            Bitmap copy = out.copy(config, false);
            return copy;
        }
        return out;
    }

    /**
     * Extracts up to four accent colors. Opaque pixels from a downsampled copy are quantized into
     * at most 128 color boxes, the box averages seed a Lab k-means pass, and the resulting colors
     * are scored by chroma and smoothed hue share. The final picks are kept at least a minimum hue
     * distance apart. Returns an empty list if no pixel has alpha of 128 or more.
     */
    public static List extractPalette(Bitmap source) {
        // The sample grid is capped at 128 per side and 16,384 pixels, which bounds the cost of
        // every later stage.
        Pair size = SizeCalculator.fitSize(
                source.getWidth(),
                source.getHeight(),
                128,
                16384
        );
        int outW = ((Number) size.getFirst()).intValue();
        int outH = ((Number) size.getSecond()).intValue();

        int pixelCount = outW * outH;
        int[] pixels = new int[pixelCount];
        for (int y = 0; y < outH; y++) {
            // Nearest-neighbor sampling at cell centers. For a source 500 high sampled to 64 rows,
            // row 0 reads source row (0.5 × 500 / 64) = 3.
            int srcY = (int) ((y + 0.5) * (double) source.getHeight() / outH);

            for (int x = 0; x < outW; x++) {
                int srcX = (int) ((x + 0.5) * (double) source.getWidth() / outW);
                pixels[(outW * y) + x] = source.getPixel(srcX, srcY);
            }
        }
        // Any size above 16,384 pixels falls to the IllegalArgumentException "Failed requirement."
        // at the end.
        if (pixelCount <= 16384) {
            int[] filtered = new int[pixelCount];
            int j = 0;

            for (int i = 0; i < pixelCount; i++) {
                int argb = pixels[i];
                // Alpha 128 or more is kept and forced to full opacity. For example, alpha 0x80 is
                // kept and 0x7F is dropped.
                if ((argb >>> 24) >= 128) {
                    filtered[j++] = 0xFF000000 | argb;
                }
            }

            // If no pixel passed the alpha test, the method returns the empty list.
            if (j != 0) {
                int[] colorArray = Arrays.copyOf(filtered, j);

                ColorMoments momentSet = new ColorMoments();
                // Counts each distinct opaque color. The LinkedHashMap keeps first-seen order, so
                // results are repeatable for the same image.
                Map<Integer, Integer> histMap = new LinkedHashMap<>();
                for (int hi = 0, length = colorArray.length; hi < length; hi++) {
                    Integer colorInt = colorArray[hi];
                    Integer currentCount = (Integer) histMap.get(colorInt);
                    int newCount = (currentCount != null) ? (currentCount.intValue() + 1) : 1;
                    histMap.put(colorInt, Integer.valueOf(newCount));
                }
                // There are 33 × 33 × 33 = 35,937 cells: 32 levels per channel plus a zero plane
                // at index 0 for the prefix sums below.
                momentSet.weights = new long[35937];
                momentSet.momentsR = new long[35937];
                momentSet.momentsG = new long[35937];
                momentSet.momentsB = new long[35937];
                momentSet.momentSums = new double[35937];
                Iterator<Map.Entry<Integer, Integer>> entryIterator = histMap.entrySet().iterator();

                while (entryIterator.hasNext()) {
                    Map.Entry<Integer, Integer> entry = entryIterator.next();
                    int packedColor = entry.getKey().intValue();
                    Integer value = entry.getValue();
                    int countInt = value.intValue();

                    int red = packedColor >> 16 & 0xFF;
                    int green = packedColor >> 8 & 0xFF;
                    int blue = packedColor & 0xFF;
                    // Keeps the top 5 bits of each channel and shifts by one, so levels use
                    // indices 1..32. For example, red 200 gives 200 >> 3 = 25, then index 26.
                    int rIdx = (red >> 3) + 1;
                    int gIdx = (green >> 3) + 1;
                    int bIdx = (blue >> 3) + 1;

                    int idx = ColorMoments.getIndex(rIdx, gIdx, bIdx);
                    long[] weightsArray = (long[]) momentSet.weights;
                    if (weightsArray == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("weights");
                        throw null;
                    }
                    // Per cell the tables hold the pixel count, the count-weighted sums of r, g
                    // and b, and the weighted sum of r² + g² + b².
                    weightsArray[idx] += countInt;

                    long[] rMoments = (long[]) momentSet.momentsR;
                    if (rMoments == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("momentsR");
                        throw null;
                    }
                    rMoments[idx] += (red * countInt);

                    long[] gMoments = (long[]) momentSet.momentsG;
                    if (gMoments == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("momentsG");
                        throw null;
                    }
                    gMoments[idx] += (green * countInt);

                    long[] bMoments = (long[]) momentSet.momentsB;
                    if (bMoments == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("momentsB");
                        throw null;
                    }
                    bMoments[idx] += (blue * countInt);

                    double[] mSums = (double[]) momentSet.momentSums;
                    if (mSums == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("moments");
                        throw null;
                    }
                    mSums[idx] = (double) countInt * (blue * blue + (green * green + red * red)) + mSums[idx];
                }

                // Turns the per-cell sums into 3D prefix sums. line adds up along blue, area adds
                // those lines over green, and the previous red plane is then added. Each cell ends
                // up holding the total of every cell at or below it on all three axes.
                for (int ri = 1; ri < 33; ri++) {
                    long[] area = new long[33];
                    long[] areaR = new long[33];
                    long[] areaG = new long[33];
                    long[] areaB = new long[33];
                    double[] area2 = new double[33];
                    for (int gi = 1; gi < 33; gi++) {
                        long line = 0, lineR = 0, lineG = 0, lineB = 0;
                        double line2 = 0;
                        for (int bi = 1; bi < 33; bi++) {
                            int idx = ColorMoments.getIndex(ri, gi, bi);
                            long[] weightsArray = (long[]) momentSet.weights;
                            if (weightsArray == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("weights");
                                throw null;
                            }
                            line += weightsArray[idx];

                            long[] rMoments = (long[]) momentSet.momentsR;
                            if (rMoments == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("momentsR");
                                throw null;
                            }
                            lineR += rMoments[idx];
                            long[] gMoments = (long[]) momentSet.momentsG;
                            if (gMoments == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("momentsG");
                                throw null;
                            }
                            lineG += gMoments[idx];

                            long[] bMoments = (long[]) momentSet.momentsB;
                            if (bMoments == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("momentsB");
                                throw null;
                            }
                            lineB += bMoments[idx];
                            double[] mSums = (double[]) momentSet.momentSums;
                            if (mSums == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("moments");
                                throw null;
                            }
                            line2 += mSums[idx];

                            area[bi] += line;
                            areaR[bi] += lineR;
                            areaG[bi] += lineG;
                            areaB[bi] += lineB;
                            area2[bi] += line2;

                            // Index ri−1 is 0 on the first plane and reads the untouched zero
                            // plane, so no bounds check is needed.
                            int prevIdx = ColorMoments.getIndex(ri - 1, gi, bi);
                            long[] weightsArray1 = (long[]) momentSet.weights;
                            if (weightsArray1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("weights");
                                throw null;
                            }
                            weightsArray1[idx] = weightsArray1[prevIdx] + area[bi];

                            long[] rMoments1 = (long[]) momentSet.momentsR;
                            if (rMoments1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("momentsR");
                                throw null;
                            }
                            rMoments1[idx] = rMoments1[prevIdx] + areaR[bi];
                            long[] gMoments1 = (long[]) momentSet.momentsG;
                            if (gMoments1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("momentsG");
                                throw null;
                            }
                            gMoments1[idx] = gMoments1[prevIdx] + areaG[bi];
                            long[] bMoments1 = (long[]) momentSet.momentsB;
                            if (bMoments1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("momentsB");
                                throw null;
                            }
                            bMoments1[idx] = bMoments1[prevIdx] + areaB[bi];
                            double[] mSums1 = (double[]) momentSet.momentSums;
                            if (mSums1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("moments");
                                throw null;
                            }
                            mSums1[idx] = mSums1[prevIdx] + area2[bi];

                        }
                    }
                }

                double total = 0.0;
                // At most 128 boxes are produced, which also caps the number of k-means centers
                // later.
                final int MAX_CUBES = 128;
                ColorCube[] cubesArray = new ColorCube[MAX_CUBES];
                for (int ci = 0; ci < MAX_CUBES; ci++) cubesArray[ci] = new ColorCube();
                momentSet.cubes = cubesArray;

                double[] cubeScore = new double[MAX_CUBES];

                // The first box takes the full upper bound of 32 on every axis; its lower bounds
                // stay as ColorCube sets them.
                ColorCube first = cubesArray[0];
                first.rMax = 32;
                first.gMax = 32;
                first.bMax = 32;

                // split the cube with the highest variance until all cubes are used or none can be split
                int next = 0;
                int generated = 1;
                while (true) {
                    if (generated >= MAX_CUBES) {
                        generated = MAX_CUBES;
                        break;
                    }

                    ColorCube[] cubes = (ColorCube[]) momentSet.cubes;
                    if (cubes == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cubes");
                        throw null;
                    }
                    ColorCube currentCube = cubes[next];
                    ColorCube newCube = cubes[generated];

                    long[] moments = (long[]) momentSet.momentsR;
                    if (moments == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("momentsR");
                        throw null;
                    }
                    // getVolume reads the box's totals out of the prefix tables. These four totals
                    // feed the cut search on each axis.
                    long vr = ColorMoments.getVolume(currentCube, moments);
                    moments = (long[]) momentSet.momentsG;
                    if (moments == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("momentsG");
                        throw null;
                    }
                    long vg = ColorMoments.getVolume(currentCube, moments);
                    moments = (long[]) momentSet.momentsB;
                    if (moments == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("momentsB");
                        throw null;
                    }
                    long vb = ColorMoments.getVolume(currentCube, moments);
                    long[] weights = (long[]) momentSet.weights;
                    if (weights == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("weights");
                        throw null;
                    }
                    long vw = ColorMoments.getVolume(currentCube, weights);

                    // bestCut scores every cut position on one axis and returns the best index and
                    // its score. A negative red index is treated as no possible cut.
                    CutResult cutR = momentSet.bestCut(
                            currentCube, ColorAxis.RED,
                            currentCube.rMin + 1, currentCube.rMax,
                            vr, vg, vb, vw
                    );
                    int newRMin = cutR.index;
                    CutResult cutG = momentSet.bestCut(
                            currentCube, ColorAxis.GREEN,
                            (currentCube.gMin + 1), currentCube.gMax,
                            vr, vg, vb, vw
                    );
                    CutResult cutB = momentSet.bestCut(
                            currentCube, ColorAxis.BLUE,
                            (currentCube.bMin + 1), currentCube.bMax,
                            vr, vg, vb, vw
                    );

                    double scoreR = cutR.score;
                    double scoreG = cutG.score;
                    double scoreB = cutB.score;

                    split:
                    {
                        ColorAxis axis = ColorAxis.BLUE;
                        // The axis with the highest cut score is chosen. Red wins ties with both
                        // others, and green wins a tie with blue.
                        if (scoreR >= scoreG && scoreR >= scoreB) {
                            // If red scores best but cannot be cut, the box's score is set to 0 so
                            // it is not picked again. The decrement cancels the increment below,
                            // so the unused slot is filled in a later round.
                            if (newRMin < 0) {
                                cubeScore[next] = 0.0;
                                generated--;
                                break split;
                            }
                            axis = ColorAxis.RED;
                        } else if (scoreG >= scoreR && scoreG >= scoreB) {
                            axis = ColorAxis.GREEN;
                        }

                        // The new box takes the old upper bounds. The switch then moves the old
                        // box's upper bound and the new box's lower bound to the cut index on the
                        // chosen axis.
                        newCube.rMax = currentCube.rMax;
                        newCube.gMax = currentCube.gMax;
                        newCube.bMax = currentCube.bMax;

                        // split currentCube into (currentCube, newCube)
                        int newGMin;
                        int newBMin;
                        switch (axis) {
                            case RED: {
                                currentCube.rMax = newRMin;
                                newCube.rMin = newRMin;
                                newGMin = currentCube.gMin;
                                newCube.gMin = newGMin;
                                newBMin = currentCube.bMin;
                                newCube.bMin = newBMin;
                                break;
                            }
                            case GREEN: {
                                newGMin = cutG.index;
                                currentCube.gMax = newGMin;
                                newRMin = currentCube.rMin;
                                newCube.rMin = newRMin;
                                newCube.gMin = newGMin;
                                newBMin = currentCube.bMin;
                                newCube.bMin = newBMin;
                                break;
                            }
                            case BLUE: {
                                newBMin = cutB.index;
                                currentCube.bMax = newBMin;
                                newRMin = currentCube.rMin;
                                newCube.rMin = newRMin;
                                newGMin = currentCube.gMin;
                                newCube.gMin = newGMin;
                                newCube.bMin = newBMin;
                                break;
                            }
                            default: {
                                throw new NoWhenBranchMatchedException();
                            }
                        }

                        ColorCube cc = currentCube;
                        // The volume is the product of the box extents on the three axes, counted
                        // in grid cells.
                        int dr = cc.rMax - cc.rMin;
                        int dg = cc.gMax - cc.gMin;
                        int db = cc.bMax - cc.bMin;
                        cc.volume = dr * dg * db;

                        cc = newCube;
                        dr = cc.rMax - newRMin;
                        dg = cc.gMax - newGMin;
                        db = cc.bMax - newBMin;
                        cc.volume = dr * dg * db;

                        ColorCube[] cubesArray2 = (ColorCube[]) momentSet.cubes;
                        if (cubesArray2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("cubes");
                            throw null;
                        }
                        ColorCube updCurrent = cubesArray2[next];
                        // A box of volume 1 or less is given score 0 so it is never split again;
                        // larger boxes are scored by their variance.
                        cubeScore[next] = (updCurrent.volume > 1) ? (momentSet.variance(updCurrent)) : 0.0;

                        ColorCube[] cubesArray3 = (ColorCube[]) momentSet.cubes;
                        if (cubesArray3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("cubes");
                            throw null;
                        }
                        ColorCube updNew = cubesArray3[generated];
                        cubeScore[generated] = (updNew.volume > 1) ? (momentSet.variance(updNew)) : 0.0;
                    }

                    // The next box to split is the one with the highest score; on a tie, the lower
                    // index is kept.
                    double best = cubeScore[0];
                    next = 0;
                    for (int si = 1; si <= generated; si++) {
                        double val = cubeScore[si];
                        if (val > best) {
                            next = si;
                            best = val;
                        }
                    }
                    // If no box has a positive score, splitting stops. The increment still counts
                    // the box created in this round.
                    if (best <= 0.0) {
                        generated++;
                        break;
                    }
                    generated++;
                }

                // Each box's color is its weighted mean, using integer division. A box with count
                // 4 and red sum 800 gives r = 200.
                ArrayList cubeColors = new ArrayList();
                for (int ci = 0; ci < generated; ci++) {
                    ColorCube[] cubesArray4 = (ColorCube[]) momentSet.cubes;
                    if (cubesArray4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cubes");
                        throw null;
                    }
                    ColorCube cube = cubesArray4[ci];
                    long[] weights = (long[]) momentSet.weights;
                    if (weights == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("weights");
                        throw null;
                    }
                    long weightSum = ColorMoments.getVolume(cube, weights);
                    // Boxes with no pixels are skipped, which also avoids dividing by zero.
                    if (weightSum > 0) {
                        long[] moments = (long[]) momentSet.momentsR;
                        if (moments == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("momentsR");
                            throw null;
                        }
                        int r = (int) (ColorMoments.getVolume(cube, moments) / weightSum);
                        moments = (long[]) momentSet.momentsG;
                        if (moments == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("momentsG");
                            throw null;
                        }
                        int g = (int) (ColorMoments.getVolume(cube, moments) / weightSum);
                        moments = (long[]) momentSet.momentsB;
                        if (moments == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("momentsB");
                            throw null;
                        }
                        int b = (int) (ColorMoments.getVolume(cube, moments) / weightSum);
                        cubeColors.add(Integer.valueOf(0xFF000000 | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF)));
                    }
                }

                // Duplicate box colors are merged while first-seen order is kept; the result
                // becomes the seed palette.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                for (int ci = 0, count = cubeColors.size(); ci < count; ci++) {
                    Object color = cubeColors.get(ci);
                    linkedHashMap.put(((Number) color).intValue(), 0);
                }
                Set keysFromMap = linkedHashMap.keySet();
                int paletteSize = keysFromMap.size();
                int[] palette = new int[paletteSize];
                Iterator it = keysFromMap.iterator();
                int paletteIdx = 0;
                while (it.hasNext()) {
                    palette[paletteIdx] = ((Number) it.next()).intValue();
                    paletteIdx++;
                }

                // The fixed seed makes the random initial assignment, and so the final palette,
                // the same on every run for the same image.
                Random random = new Random(272008L);

                // Converts each distinct color once to Lab and records its pixel count as its
                // weight in the k-means sums.
                Map<Integer, Integer> labMap = new LinkedHashMap<>();
                double[][] labPoints = new double[colorArray.length][];
                int[] labPixels = new int[colorArray.length];
                int labPixelCount = 0;
                for (int cc : colorArray) {
                    Integer existing = (Integer) labMap.get(cc);
                    if (existing == null) {
                        double[] labColor = ColorUtils.INSTANCE.labFromArgb(cc);
                        labPoints[labPixelCount] = new double[]{labColor[0], labColor[1], labColor[2]};
                        labPixels[labPixelCount] = cc;
                        labPixelCount++;
                        labMap.put(cc, 1);
                    } else {
                        labMap.put(cc, existing.intValue() + 1);
                    }
                }
                int[] labWeights = new int[labPixelCount];
                for (int li = 0; li < labPixelCount; li++) {
                    Object weightObj = labMap.get(labPixels[li]);
                    labWeights[li] = ((Number) weightObj).intValue();
                }
                // Example: with 500 distinct colors and 20 palette colors, 20 centers are used. A
                // palette of size 0 leaves min(128, distinct colors).
                int centerCount = Math.min(128, labPixelCount);
                if (paletteSize != 0) {
                    centerCount = Math.min(centerCount, paletteSize);
                }

                double[][] labCenters = new double[centerCount][];
                int centerFill = 0;
                // Centers start at the Lab values of the box-average palette colors.
                for (int pi = 0; pi < paletteSize; pi++) {
                    double[] labCenterRaw = ColorUtils.INSTANCE.labFromArgb(palette[pi]);
                    labCenters[pi] = new double[]{labCenterRaw[0], labCenterRaw[1], labCenterRaw[2]};
                    centerFill++;
                }
                int remaining = centerCount - centerFill;
                if (remaining > 0) {
                    // no extra centers are added here
                    for (int fillIndex = 0; fillIndex < remaining; fillIndex++) {
                    }
                }

                // Each distinct color starts at a random center; the assignment step then
                // reassigns it.
                int[] labAssignments = new int[labPixelCount];
                for (int ii = 0; ii < labPixelCount; ii++) {
                    labAssignments[ii] = random.nextInt(centerCount);
                }

                // edgesByCenter
                int[][] edgesByCenter = new int[centerCount][];
                for (int ii = 0; ii < centerCount; ii++) edgesByCenter[ii] = new int[centerCount];

                // A table of center-to-center distances per center. Entries start with index −1
                // and distance −1 until filled.
                Neighbor[][] neighborCenter = new Neighbor[centerCount][];
                for (int ii = 0; ii < centerCount; ii++) {
                    Neighbor[] row = new Neighbor[centerCount];
                    for (int ii2 = 0; ii2 < centerCount; ii2++) {
                        Neighbor val = new Neighbor();
                        val.index = -1;
                        val.distance = -1.0;
                        row[ii2] = val;
                    }
                    neighborCenter[ii] = row;
                }

                int[] centerCounts = new int[centerCount];
                // Runs at most 10 rounds. Each round rebuilds the distance table, reassigns
                // points, then recomputes centers.
                for (int iter = 0; iter < 10; iter++) {
                    // rebuild neighbor-edge graph
                    for (int start = 0; start < centerCount; start++) {
                        for (int peer = start + 1; peer < centerCount; peer++) {
                            double[] centerCenter = labCenters[start];
                            double[] centerPeer = labCenters[peer];

                            // Both directions get the same distance, so one calculation fills the
                            // pair.
                            double dist = new PointProviderLab().distance(centerCenter, centerPeer);

                            Neighbor neighborItem = neighborCenter[peer][start];
                            neighborItem.distance = dist;
                            neighborItem.index = start;

                            Neighbor neighborItem2 = neighborCenter[start][peer];
                            neighborItem2.distance = dist;
                            neighborItem2.index = peer;
                        }

                        // Each row is sorted by Neighbor's own ordering, and the sorted indices
                        // are copied into edgesByCenter.
                        Arrays.sort(neighborCenter[start]);

                        for (int c2 = 0; c2 < centerCount; c2++) {
                            edgesByCenter[start][c2] = neighborCenter[start][c2].index;
                        }
                    }

                    // assignment step
                    int moves = 0;
                    for (int i = 0; i < labPixelCount; i++) {
                        double[] point = labPoints[i];
                        int centerId = labAssignments[i];

                        double[] centerPos = labCenters[centerId];
                        // Starts from the distance to the current center. A bestCenterId of −1
                        // means no closer center has been found yet.
                        double bestDist = new PointProviderLab().distance(point, centerPos);
                        double bestDistSq = bestDist;
                        int bestCenterId = -1;

                        for (int ci = 0; ci < centerCount; ci++) {
                            Neighbor nb = neighborCenter[centerId][ci];
                            // Skips candidates whose recorded distance is at least 4 times the
                            // current one. The square roots below treat these distances as
                            // squared, so this is a factor of 2 in plain distance.
                            if (!(nb.distance >= 4.0 * bestDist)) {
                                double[] cpos2 = labCenters[ci];
                                double dsq2 = new PointProviderLab().distance(point, cpos2);
                                if (dsq2 < bestDistSq) {
                                    bestDistSq = dsq2;
                                    bestCenterId = ci;
                                }
                            }
                        }

                        // A point moves only if its plain distance drops by more than 3. For
                        // example, squared 100 to 36 is 10 to 6, a drop of 4, so it moves.
                        if (bestCenterId != -1 && Math.abs(Math.sqrt(bestDistSq) - Math.sqrt(bestDist)) > 3.0) {
                            moves++;
                            labAssignments[i] = bestCenterId;
                        }
                    }

                    // The loop stops once no point moves, but never after the first round, so the
                    // centers are recomputed at least once.
                    if (moves == 0 && iter != 0) {
                        break;
                    }

                    double[] sumL = new double[centerCount];
                    double[] sumA = new double[centerCount];
                    double[] sumB = new double[centerCount];

                    // Counts are reset each round, so after the loop they hold the weights from
                    // the last completed update.
                    Arrays.fill(centerCounts, 0, centerCount, 0);

                    for (int i = 0; i < labPixelCount; i++) {
                        int cidx = labAssignments[i];
                        double[] pt = labPoints[i];

                        int cnt = labWeights[i];
                        centerCounts[cidx] += cnt;

                        // Each center's sum is weighted by how many pixels share that color, so
                        // frequent colors pull the center harder.
                        sumL[cidx] = pt[0] * cnt + sumL[cidx];
                        sumA[cidx] = pt[1] * cnt + sumA[cidx];
                        sumB[cidx] = pt[2] * cnt + sumB[cidx];
                    }

                    int ci2 = 0;
                    while (true) {
                        if (ci2 >= centerCount) break;

                        int cnt = centerCounts[ci2];
                        // A center with no points is moved to the origin. Its count stays 0, so
                        // the output step skips it.
                        if (cnt == 0) {
                            labCenters[ci2] = new double[]{0.0, 0.0, 0.0};
                        } else {
                            labCenters[ci2] = new double[]{sumL[ci2] / (double) cnt, sumA[ci2] / (double) cnt, sumB[ci2] / (double) cnt};
                        }
                        ci2++;
                    }
                }

                // convert the Lab centers back to colors with their pixel counts
                LinkedHashMap resultMap = new LinkedHashMap();
                // Converts each non-empty center back to ARGB. If two centers map to the same
                // ARGB, the first one's count is kept.
                for (int ci = 0; ci < centerCount; ci++) {
                    int cnt = centerCounts[ci];
                    if (cnt != 0) {
                        double[] posLab = labCenters[ci];

                        double L = posLab[0];
                        double labA = posLab[1];
                        double labB = posLab[2];

                        double[] wp = ColorUtils.INSTANCE.whitePointD65();
                        // Inverse of the CIE Lab transform: fy = (L + 16) / 116, fx = fy + a /
                        // 500, fz = fy - b / 200. Each is mapped back through labInvf and scaled
                        // by the white point to give XYZ.
                        double fy = (L + 16.0) / 116.0;
                        double x = ColorUtils.INSTANCE.labInvf(labA / 500.0 + fy);
                        double y = ColorUtils.INSTANCE.labInvf(fy);
                        double z = ColorUtils.INSTANCE.labInvf(fy - (labB / 200.0));

                        x *= wp[0];
                        y *= wp[1];
                        z *= wp[2];

                        // xyzToRgb gives linear RGB, and delinearized then produces 8-bit channel
                        // values.
                        double[][] m = CieConstants.xyzToRgb;
                        double rLinear = (m[0][0] * x) + (m[0][1] * y) + (m[0][2] * z);
                        double gLinear = (m[1][0] * x) + (m[1][1] * y) + (m[1][2] * z);
                        double bLinear = (m[2][0] * x) + (m[2][1] * y) + (m[2][2] * z);

                        int r8 = ColorUtils.INSTANCE.delinearized(rLinear);
                        int g8 = ColorUtils.INSTANCE.delinearized(gLinear);
                        int b8 = ColorUtils.INSTANCE.delinearized(bLinear);

                        int argbKey = ColorUtils.INSTANCE.argbFromRgb(r8, g8, b8);
                        if (!resultMap.containsKey(argbKey)) {
                            resultMap.put(argbKey, cnt);
                        }
                    }
                }

                // Finds the color with the largest pixel count. Only a strictly larger count
                // replaces the current best, so ties keep the earlier entry.
                Iterator it_ = ((Iterable) resultMap.entrySet()).iterator();
                Object best;
                if (!it_.hasNext()) {
                    best = null;
                } else {
                    best = it_.next();
                    if (it_.hasNext()) {
                        int bestVal = ((Number) ((Map.Entry) best).getValue()).intValue();
                        do {
                            Object candidate = it_.next();
                            int candidateVal = ((Number) ((Map.Entry) candidate).getValue()).intValue();
                            if (bestVal < candidateVal) {
                                best = candidate;
                                bestVal = candidateVal;
                            }
                        } while (it_.hasNext());
                    }
                }
                Map.Entry bestEntry = (Map.Entry) best;

                if (bestEntry != null) {
                    int dominantColor = ((Number) bestEntry.getKey()).intValue();

                    ArrayList toPComparableHueMapper = new ArrayList();
                    // Uses 360 one-degree hue bins, filled with pixel counts. The floor of the hue
                    // selects the bin.
                    int[] hueBins = new int[360];
                    for (Map.Entry entry : (Set<Map.Entry>) resultMap.entrySet()) {
                        int x = ((Number) entry.getKey()).intValue();
                        Object countObj = entry.getValue();
                        int count = ((Number) countObj).intValue();

                        HueSample sample = new HueSample(x);
                        toPComparableHueMapper.add(sample);

                        int index = (int) Math.floor(sample.hue);
                        hueBins[index] = hueBins[index] + count;
                        total += count;
                    }
                    // Each bin's share of the total is added to the 30 bins from i−14 to i+15,
                    // wrapping around. Bin 0 feeds bins 346..359 and 0..15, so the smoothed values
                    // add up to 30.
                    double[] smoothed = new double[360];
                    for (int i = 0; i < 360; i++) {
                        double base = hueBins[i] / total;

                        for (int hj = i - 14; hj < i + 16; hj++) {
                            int wrapped = ((hj % 360) + 360) % 360;
                            smoothed[wrapped] += base;
                        }
                    }
                    ArrayList scoredHues = new ArrayList();
                    int sampleCount = toPComparableHueMapper.size();
                    int sampleIndex = 0;
                    while (sampleIndex < sampleCount) {
                        HueSample sample = (HueSample) toPComparableHueMapper.get(sampleIndex);
                        // Rounding can give 360, and the modulo folds that back to bin 0.
                        int hueBinIndex = MathKt.roundToInt(sample.hue) % 360;
                        if (hueBinIndex < 0) hueBinIndex += 360;
                        double smoothedWeight = smoothed[hueBinIndex];
                        // Colors with chroma under 5 or smoothed weight of 0.01 or less are
                        // dropped.
                        if (!(sample.chroma < 5.0) && !(smoothedWeight <= 0.01)) {
                            // Chroma is scored from 48: below 48 at 0.1 per unit, otherwise at
                            // 0.3. With chroma 60 and smoothed weight 0.2: 12 × 0.3 + 20 × 0.7 =
                            // 17.6. With chroma 30 and weight 0.1: −1.8 + 7 = 5.2.
                            double excessChroma = sample.chroma - 48.0;
                            double weightedChroma = excessChroma * (sample.chroma < 48.0 ? 0.1 : 0.3);
                            double smoothedComponent = smoothedWeight * 100.0;
                            double score = weightedChroma + smoothedComponent * 0.7;
                            ScoredHue scoredHue = new ScoredHue();
                            scoredHue.hue = sample;
                            scoredHue.score = score;
                            scoredHues.add(scoredHue);
                        }
                        sampleIndex++;
                    }
                    // The scan below takes candidates in the order set by this Sorter.
                    Collections.sort(scoredHues, new Sorter((byte) 10));

                    // pick up to four hues, lowering the required hue distance until four are found
                    ArrayList selections = new ArrayList();
                    // Tries a minimum hue gap from 90 down to 15 degrees and stops at the first
                    // gap that yields four colors. If none does, the selection from the 15-degree
                    // pass remains.
                    for (int initialMinDiff = 90; 14 < initialMinDiff; initialMinDiff--) {
                        selections.clear();
                        int scoredHueCount = scoredHues.size();
                        int v48 = 0;
                        while (v48 < scoredHueCount) {
                            Object scoredHueRaw = scoredHues.get(v48);
                            v48++;
                            ScoredHue scored = (ScoredHue) scoredHueRaw;
                            HueSample hue = scored.hue;
                            int selectionCount = selections.size();
                            int v26 = 0;
                            boolean tooClose = false;
                            while (v26 < selectionCount) {
                                Object selectionRaw = selections.get(v26);
                                HueSample existing = (HueSample) selectionRaw;
                                double base180 = 180.0;
                                // Circular hue distance. Hues 350 and 10 give |340 − 180| = 160,
                                // and 180 − 160 = 20.
                                double diff180 = Math.abs(hue.hue - existing.hue) - 180.0;
                                double absDiff = Math.abs(diff180);
                                double circularDistance = base180 - absDiff;
                                if (circularDistance < initialMinDiff) {
                                    tooClose = true;
                                    break;
                                }
                                v26++;
                            }
                            if (!tooClose) {
                                selections.add(hue);
                            }
                            // No more than four colors are selected.
                            if (selections.size() >= 4) break;
                        }
                        if (selections.size() >= 4) {
                            break;
                        }
                    }

                    ArrayList result = new ArrayList();
                    // If no color passed the chroma and weight filters, the result is the dominant
                    // color alone.
                    if (selections.isEmpty()) {
                        result.add(Integer.valueOf(dominantColor));
                    }

                    int selectedCount = selections.size();
                    int si = 0;
                    while (si < selectedCount) {
                        Object hueObj = selections.get(si);
                        si++;
                        HueSample hue = (HueSample) hueObj;
                        // The color stored with each selected HueSample is returned, in selection
                        // order.
                        int argb = hue.color;
                        Integer boxedColor = Integer.valueOf(argb);
                        result.add(boxedColor);
                    }

                    return result;
                }
            }

            // Also reached when no center ended with any pixels, so there is no dominant color.
            return EmptyList.INSTANCE;
        }
        Intrinsics.throwIllegalArgument("Failed requirement.");
        return null;
    }

    /**
     * Treats the 64 bits as an unsigned value and converts it to a double. The upper 53 bits are
     * scaled by 2048 and the low 11 bits are added. 4096 gives 2 × 2048 + 0 = 4096.0, and −1 gives
     * about 1.8446744073709552E19.
     */
    public static final double toUnitDouble(long bits) {
        return (bits >>> 11) * 2048.0 + (bits & 0x7ffL);
    }
}
