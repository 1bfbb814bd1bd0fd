// Library branches of the mixed class ThemeRootHelper (src/main/java/unnamed/ThemeRootHelper.kt),
// moved here unchanged: renamed copies of material colour utilities (DynamicScheme palettes,
// TemperatureCache, contrast curves) and Compose layout/runtime parts that the real libraries supply,
// plus drawThemeIcon and modeForKey, which nothing calls and whose types are missing.

package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composer
import com.velmelia.monoicon.logging.logw
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max

/**
 * Implements many small interfaces in one class; kind selects behaviour only in placeInOrderFixed,
 * placeInOrder, getDefaultSpacing and toString. The colour-point methods map a role ordinal and an
 * HCT colour to a ColorPoint the same way for every kind, and they do not read flag or
 * colorContext.
 */
class ThemeRootHelper(@JvmField val kind: Byte) : Layout, SpacingSpec,
    Placement, ArrangementSpec, AlignmentSpec, Kind, Sizing, Policy, Fraction, Navigable {
    /**
     * Returns the shared DurationDefaults value whatever the kind.
     */
    override fun getDefaultDuration(): Long = DurationDefaults.defaultValue

    /**
     * Each role ordinal picks a hue and a chroma: most ordinals use a fixed chroma, 3 and 4 rotate
     * the hue through HueMath.rotatedHue with a breakpoint table running from 0 to 360, and 5 and
     * 6 derive a colour by temperature; an ordinal above 8 throws.
     */
    override fun getAccentPoint(role: ColorRole, color: HctColor, flag: Boolean, colorContext: ColorContext): ColorPoint {
        return when (role.ordinal) {
            0 -> ColorPoints.of(color.hue, 0.0)
            1 -> ColorPoints.of(color.hue, 16.0)
            2, 7 -> {
                // Rotates the hue by 60 and wraps it: hue 330 gives 390 % 360 = 30. The negative
                // branch matters only for a negative input hue, because Kotlin's % keeps the sign
                // of the dividend.
                val rotated = (color.hue + 60.0) % 360.0
                ColorPoints.of(if (rotated < 0.0) rotated + 360.0 else rotated, 24.0)
            }
            3 -> ColorPoints.of(
                HueMath.rotatedHue(color, doubleArrayOf(
                    0.0,  41.0, 61.0, 101.0, 131.0, 181.0, 251.0, 301.0, 360.0),
                    doubleArrayOf(35.0, 30.0, 20.0, 25.0, 30.0,  35.0,  30.0,  25.0,  25.0)
                ),
                32.0
            )
            4 -> ColorPoints.of(
                HueMath.rotatedHue(color, doubleArrayOf(
                     0.0,  21.0,  51.0, 121.0, 151.0,  191.0,  271.0,  321.0, 360.0),
                     doubleArrayOf(120.0, 120.0, 20.0,  45.0,  20.0,  15.0,  20.0, 120.0, 120.0)
                ),
                32.0
            )
            // Looks for the colour whose relative temperature is opposite the input's, searching
            // only the hue arc on the far side from the input.
            5 -> {
                val cache = HueTemperatures(0)
                cache.input = color
                var complement = cache.cachedComplement
                if (complement == null) {
                    val coldestHue = cache.sortedByTemperature()[0].hue
                    val coldestTemp = cache.temperatures()[cache.sortedByTemperature()[0]]!!
                    val warmestHue = cache.warmest().hue
                    val range = cache.temperatures()[cache.warmest()]!! - coldestTemp
                    val inputHue = color.hue
                    // Whether the input hue lies on the arc running from the coldest to the warmest hue
                    val onColdToWarmArc =
                        if (coldestHue < warmestHue) coldestHue <= inputHue && inputHue <= warmestHue
                        else coldestHue <= inputHue || inputHue <= warmestHue
                    // Picks the search direction so the search covers the arc that does not
                    // contain the input. With coldest hue 250 and warmest hue 50 (a wrapping arc),
                    // input 300 lies on the arc, so the search runs from 50 up to 250.
                    val startHue = if (onColdToWarmArc) warmestHue else coldestHue
                    val endHue = if (onColdToWarmArc) coldestHue else warmestHue
                    // The starting answer is the colour at the input's own whole-degree hue; it is
                    // kept only if no hue on the arc scores an error below 1000.
                    complement = cache.byHue()[AngleMath.wholeDegrees(color.hue)]
                    val complementRelativeTemp = 1.0 - cache.relativeTemperature(color)
                    var smallestError = 1000.0
                    var hueAddend = 0.0
                    // Tries 361 one-degree steps from startHue and skips hues outside the arc. It
                    // keeps the colour whose temperature, normalised by the coldest-to-warmest
                    // range, is nearest to 1 minus the input's relative temperature, and on a tie
                    // it keeps the earlier hue.
                    while (hueAddend <= 360.0) {
                        var hue = (1.0 * hueAddend + startHue) % 360.0
                        if (hue < 0.0) {
                            hue += 360.0
                        }
                        val inRange =
                            if (startHue < endHue) startHue <= hue && hue <= endHue
                            else startHue <= hue || hue <= endHue
                        if (!inRange) {
                            hueAddend += 1.0
                            continue
                        }
                        val possibleAnswer = cache.byHue()[AngleMath.wholeDegrees(hue)]
                        val possibleTemp = cache.temperatures()[possibleAnswer]!!
                        val error = abs(complementRelativeTemp - (possibleTemp - coldestTemp) / range)
                        if (error < smallestError) {
                            complement = possibleAnswer
                            smallestError = error
                        }
                        hueAddend += 1.0
                    }
                    // Stored on the cache, so a later read of cachedComplement on the same object
                    // skips the search.
                    cache.cachedComplement = complement
                }
                val adjusted = ColorMath.adjusted(complement!!)
                ColorPoint(adjusted.hue, adjusted.chroma, adjusted)
            }

            // Builds six colours spaced by equal amounts of temperature change around the wheel
            // and returns the one just clockwise of the input.
            6 -> {
                val cache = HueTemperatures(0)
                cache.input = color
                val startHue = AngleMath.wholeDegrees(color.hue)
                val startColor = cache.byHue()[startHue]
                var lastTemp = cache.relativeTemperature(startColor)
                val allColors = ArrayList<HctColor>()
                allColors.add(startColor)
                var absoluteTotalTempDelta = 0.0f
                var step = 0
                // Runs steps 0 to 359: step 0 compares the start colour with itself, and the
                // change from the last hue back to the start is not added.
                while (step < 360) {
                    var hue = (startHue + step) % 360
                    if (hue < 0) {
                        hue += 360
                    }
                    val temp = cache.relativeTemperature(cache.byHue()[hue])
                    absoluteTotalTempDelta += abs(temp - lastTemp).toFloat()
                    step++
                    lastTemp = temp
                }
                // Temperature distance between neighbouring colors, split into six divisions
                val tempStep = absoluteTotalTempDelta / 6.0
                var totalTempDelta = 0.0
                var previousTemp = cache.relativeTemperature(startColor)
                var hueAddend = 1
                // Walks one degree at a time and adds the current colour whenever the accumulated
                // change reaches size * tempStep; one large jump can add the same colour several
                // times through the inner loop.
                while (allColors.size < 6) {
                    var hue = (startHue + hueAddend) % 360
                    if (hue < 0) {
                        hue += 360
                    }
                    val hct = cache.byHue()[hue]
                    val temp = cache.relativeTemperature(hct)
                    totalTempDelta += abs(temp - previousTemp)
                    var indexSatisfied = totalTempDelta >= allColors.size * tempStep
                    var indexAddend = 1
                    while (indexSatisfied && allColors.size < 6) {
                        allColors.add(hct)
                        indexSatisfied = totalTempDelta >= (allColors.size + indexAddend) * tempStep
                        indexAddend++
                    }
                    // If 360 hues pass without collecting six colours, the last colour fills the
                    // remaining places.
                    if (++hueAddend <= 360) {
                        previousTemp = temp
                        continue
                    }
                    while (allColors.size < 6) {
                        allColors.add(hct)
                    }
                    break
                }
                val answers = ArrayList<HctColor>()
                answers.add(color)
                // Colors taken counter-clockwise of the input, then clockwise up to three in total
                val ccwCount = floor(1.0).toInt()
                // ccwCount is 1, so index -1 wraps to 5 and answers becomes [allColors[5], color].
                // cwCount is 2, so the second loop runs once with i = 1 and appends allColors[1].
                // That makes answers[2] equal to allColors[1], the first colour one temperature
                // step past the start.
                for (i in 1 until ccwCount + 1) {
                    var index = 0 - i
                    while (index < 0) {
                        index += allColors.size
                    }
                    if (index >= allColors.size) {
                        index %= allColors.size
                    }
                    answers.add(0, allColors[index])
                }
                val cwCount = 3 - ccwCount
                for (i in 1 until cwCount) {
                    var index = i
                    while (index < 0) {
                        index += allColors.size
                    }
                    if (index >= allColors.size) {
                        index %= allColors.size
                    }
                    answers.add(allColors[index])
                }
                val adjusted = ColorMath.adjusted(answers[2])
                ColorPoint(adjusted.hue, adjusted.chroma, adjusted)
            }
            8 -> ColorPoints.of(color.hue, 36.0)
            else -> throw NoWhenBranchMatchedException()
        }
    }
    /**
     * Delegates to the span's layout, passing boundaryIndex unchanged.
     */
    override fun getSpanOffset(span: TextSpan, boundaryIndex: Int): Long {
        return span.layout.rangeAt(boundaryIndex)
    }
    /**
     * Has the same shape as getAccentPoint with lower fixed chromas; ordinals 3 and 4 use the same
     * hue breakpoints with their own rotation tables, and an ordinal above 8 throws.
     */
    override fun getVariantPoint(role: ColorRole, color: HctColor, flag: Boolean, colorContext: ColorContext): ColorPoint {
        return when (role.ordinal) {
            0 -> ColorPoints.of(color.hue, 0.0)
            1 -> ColorPoints.of(color.hue, 8.0)
            2 -> ColorPoints.of(color.hue, 16.0)
            3 -> ColorPoints.of(
                HueMath.rotatedHue(color, doubleArrayOf(
                    0.0,  41.0, 61.0, 101.0, 131.0, 181.0, 251.0, 301.0, 360.0),
                    doubleArrayOf(18.0, 15.0, 10.0, 12.0, 15.0, 18.0, 15.0, 12.0, 12.0)
                ),
                24.0
            )
            4 -> ColorPoints.of(
                HueMath.rotatedHue(color, doubleArrayOf(
                    0.0,  21.0,  51.0, 121.0, 151.0,  191.0,  271.0,  321.0, 360.0),
                    doubleArrayOf(45.0,  95.0,  45.0,  20.0,  45.0,  90.0,  45.0,  45.0,  45.0)
                ),
                24.0
            )
            5, 6 -> {
                val hue = color.hue
                val chroma = color.chroma
                // Subtracts 32 from the chroma or halves it, whichever leaves more: chroma 80
                // gives max(48, 40) = 48 and chroma 40 gives max(8, 20) = 20; the two rules give
                // the same result at 64.
                ColorPoints.of(hue, max(chroma - 32.0, chroma * 0.5))
            }
            7 -> ColorPoints.of(color.hue, 16.0)
            8 -> {
                // Rotates the hue back by 50: hue 20 gives -30 % 360 = -30, which the negative
                // branch turns into 330.
                val rotated = (color.hue - 50.0) % 360.0
                ColorPoints.of(if (rotated < 0.0) rotated + 360.0 else rotated, 36.0)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
    /**
     * Ordinal 4 rotates the hue by 240 (hue 200 gives 80), and ordinals 5 and 6 keep the input's
     * chroma unchanged.
     */
    override fun getNeutralPoint2(role: ColorRole, color: HctColor, flag: Boolean, colorContext: ColorContext): ColorPoint {
        return when (role.ordinal) {
            0 -> ColorPoints.of(color.hue, 0.0)
            1 -> ColorPoints.of(color.hue, 12.0)
            2 -> ColorPoints.of(color.hue, 36.0)
            3 -> ColorPoints.of(color.hue, 200.0)
            4 -> {
                val rotated = (color.hue + 240.0) % 360.0
                ColorPoints.of(if (rotated < 0.0) rotated + 360.0 else rotated, 40.0)
            }
            5, 6 -> ColorPoints.of(color.hue, color.chroma)
            7 -> ColorPoints.of(color.hue, 48.0)
            8 -> {
                val rotated = (color.hue - 50.0) % 360.0
                ColorPoints.of(if (rotated < 0.0) rotated + 360.0 else rotated, 48.0)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
    /**
     * Compares with ==, so two nulls match and otherwise equals decides.
     */
    override fun matches(a: Any?, b: Any?): Boolean = a == b
    override fun getTonePoint(role: ColorRole, color: HctColor, flag: Boolean, colorContext: ColorContext): ColorPoint {
        return when (role.ordinal) {
            0 -> ColorPoints.of(color.hue, 0.0)
            1 -> ColorPoints.of(color.hue, 2.0)
            2 -> ColorPoints.of(color.hue, 8.0)
            3 -> ColorPoints.of(color.hue, 12.0)
            4 -> {
                val rotated = (color.hue + 15.0) % 360.0
                ColorPoints.of(if (rotated < 0.0) rotated + 360.0 else rotated, 12.0)
            }
            // Scales the chroma to one eighth plus 4: chroma 48 gives 10 and chroma 0 gives 4.
            5, 6 -> ColorPoints.of(color.hue, color.chroma / 8.0 + 4.0)
            7 -> ColorPoints.of(color.hue, 0.0)
            8 -> ColorPoints.of(color.hue, 16.0)
            else -> throw NoWhenBranchMatchedException()
        }
    }
    /**
     * Ignores every argument and returns the same fixed point.
     */
    override fun getPalettePoint(role: ColorRole, color: HctColor, flag: Boolean, colorContext: ColorContext): ColorPoint {
        return ColorPoints.of(25.0, 84.0)
    }
    /**
     * Composes the icon. Changes to drawable are folded into dirty, and the listener is remembered
     * across recompositions and rebuilt only when drawable changes. The update scope then gets a
     * Redraw, so the group can run again on its own.
     */
    fun drawThemeIcon(drawable: Drawable, composer: Composer, changed: Int) {
        composer.startGroup(257732500)
        // The value 4 marks drawable as changed and 2 as unchanged: changed = 0 with the same
        // drawable gives dirty = 2, so the second argument to shouldExecute is false.
        val dirty = changed or if (composer.changed(drawable)) 4 else 2
        if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            val modifier = SizeModifiers.applySize(ModifierRoot.empty, SizeSpecs.standard)
            val invalid = composer.changed(drawable)
            var rememberedValue = composer.rememberedValue()

            // A new DrawableListener is made when drawable changed or the slot still holds
            // ComposerSlots.empty; otherwise the stored listener is reused.
            if (invalid || rememberedValue === ComposerSlots.empty) {
                val listener = DrawableListener(1)
                rememberedValue = listener
                listener.drawable = drawable
                composer.updateRememberedValue(rememberedValue)
            }
            PaletteKt.show(ColorListenerHelper.attach(modifier, rememberedValue as (Any?) -> Any?), composer, 0)
        } else {
            // When the body is not executed, the group's earlier content is kept.
            composer.skipToGroupEnd()
        }
        val updateScope = composer.endGroup()
        if (updateScope != null) {
            // Lets the group be redrawn later with the same drawable
            val redraw = Redraw(3)
            redraw.owner = this
            redraw.drawable = drawable
            updateScope.updater = redraw
        }
    }

    /**
     * Gives the lowest chromas of the role mappings: ordinals 5 and 6 take one eighth of the input
     * chroma, and ordinal 4 rotates the hue by 15.
     */
    override fun getNeutralPoint(role: ColorRole, color: HctColor, flag: Boolean, colorContext: ColorContext): ColorPoint {
        return when (role.ordinal) {
            0 -> ColorPoints.of(color.hue, 0.0)
            1 -> ColorPoints.of(color.hue, 2.0)
            2 -> ColorPoints.of(color.hue, 6.0)
            3 -> ColorPoints.of(color.hue, 10.0)
            4 -> {
                val rotated = (color.hue + 15.0) % 360.0
                ColorPoints.of(if (rotated < 0.0) rotated + 360.0 else rotated, 8.0)
            }
            5, 6 -> ColorPoints.of(color.hue, color.chroma / 8.0)
            7 -> ColorPoints.of(color.hue, 0.0)
            8 -> ColorPoints.of(color.hue, 10.0)
            else -> throw NoWhenBranchMatchedException()
        }
    }
    /**
     * Kind 19 centres, kind 20 spaces between, and every other kind spaces evenly; false keeps the
     * children in their given order.
     */
    override fun placeInOrderFixed(density: DensityScope, totalSize: Int, sizes: IntArray, outPositions: IntArray) {
        when (kind.toInt()) {
            19 -> ObjectUtils.arrangeCenter(totalSize, sizes, outPositions, false)
            20 -> ObjectUtils.arrangeSpaceBetween(totalSize, sizes, outPositions, false)
            else -> ObjectUtils.arrangeSpaceEvenly(totalSize, sizes, outPositions, false)
        }
    }
    /**
     * Returns 0 for every kind.
     */
    override fun getDefaultSpacing(): Float {
        return when (kind.toInt()) {
            19 -> 0.0f
            20 -> 0.0f
            else -> 0.0f
        }
    }
    /**
     * Returns NaN, which compares unequal to every float including itself, so callers must test it
     * with isNaN.
     */
    override fun getUnspecifiedWeight() = Float.NaN
    /**
     * Any direction other than Ltr passes true, which reverses the order for the same three
     * arrangements.
     */
    override fun placeInOrder(density: DensityScope, totalSize: Int, sizes: IntArray, layoutDirection: Direction, outPositions: IntArray) {
        when (kind.toInt()) {
            19 -> if (layoutDirection == Direction.Ltr) {
                ObjectUtils.arrangeCenter(totalSize, sizes, outPositions, false)
            } else ObjectUtils.arrangeCenter(totalSize, sizes, outPositions, true)
            20 -> if (layoutDirection == Direction.Ltr) {
                ObjectUtils.arrangeSpaceBetween(totalSize, sizes, outPositions, false)
            } else ObjectUtils.arrangeSpaceBetween(
                totalSize,
                sizes,
                outPositions,
                true
            )
            else -> if (layoutDirection == Direction.Ltr) {
                ObjectUtils.arrangeSpaceEvenly(totalSize, sizes, outPositions, false)
            } else ObjectUtils.arrangeSpaceEvenly(
                totalSize,
                sizes,
                outPositions,
                true
            )
        }
    }

    override fun getEmptyMeasure(): AnimatedDrawer? = null

    /**
     * Kinds with no name here fall back to the default toString.
     */
    override fun toString(): String =
        when (kind.toInt()) {
            2 -> "Start"
            3 -> "StructuralEqualityPolicy"
            19 -> "Arrangement#Center"
            20 -> "Arrangement#SpaceBetween"
            21 -> "Arrangement#SpaceEvenly"
            28 -> "Empty"
            29 -> "CompositionErrorContext"
            else -> super.toString()
        }

    // Keeps the horizontal half of the available value and zeroes the vertical half.
    override fun packFloatBits(consumed: Long, available: Long, source: Int): Long {
        // Float.fromBits followed by toRawBits keeps the high word's bits and shifts them back to
        // the top, while the low word comes from 0.0f, whose raw bits are 0. An available value
        // whose high word is 0x3F800000 gives 0x3F80000000000000 whatever its low word; consumed
        // and source are not read.
        return (Float.fromBits((available shr 32).toInt()).toRawBits().toLong() shl 32) or
                (0.0f.toRawBits().toLong() and 0xffffffffL)
    }

    /**
     * Splits available the same way as packFloatBits, keeping its x and setting y to 0, then boxes
     * the packed value.
     */
    override suspend fun toTimeOffset(consumed: Long, available: Long): Any {
        return TimeValue.box(ComposeKt.pack(TimeValue.xOf(available), 0.0f))
    }

    // --- members of the companion object (the app part keeps the companion and its root-helper members) ---
        @JvmField val StartAlign = AlignmentOption(0)
        @JvmField val CenterAlign = AlignmentOption(1)
        @JvmField val EndAlign = AlignmentOption(2)
        @JvmField val TopAlign = AlignmentOption(3)

        /**
         * Kinds 2 and 3 print as Start and StructuralEqualityPolicy, while kinds 4, 5, 6, 8 and 9
         * have no name in toString.
         */
        @JvmField val SpacingKind = ThemeRootHelper(2)
        @JvmField val ArrangementKind = ThemeRootHelper(3)

        @JvmField val LayoutKind = ThemeRootHelper(4)
        @JvmField val MeasureKind = ThemeRootHelper(5)
        @JvmField val ModifierKind = ThemeRootHelper(6)

        @JvmField val ZeroHolder = Disposer(0)
        @JvmField val OneHolder = Disposer(1)

        @JvmField val CustomKind = ThemeRootHelper(8)
        @JvmField val FixedKind = ThemeRootHelper(9)


        @JvmField val Disposable = Disposer(3)
        @JvmField val Placeholder = Marker()



        /**
         * Equivalent to mapPercentRange over the full 0 to 100 range.
         */
        @JvmStatic
        fun toPercentRange(range: HueRange): Double = mapPercentRange(range, 0.0, 100.0)
        /**
         * Searches downward from tone 100 for the tone with the highest chroma and clamps it into
         * targetMin..targetMax; multiplying by 1.0 leaves the chroma unchanged.
         */
        @JvmStatic
        fun mapPercentRange(range: HueRange, targetMin: Double, targetMax: Double): Double =
            MathUtils.clamp(findToneForChroma(range.hue, range.chroma * 1.0, 100.0, true), targetMin, targetMax)

        /**
         * Runs the same search upward from tone 0 and clamps the result the same way.
         */
        @JvmStatic
        fun mapRangeInverse(range: HueRange, targetMin: Double, targetMax: Double): Double =
            MathUtils.clamp(findToneForChroma(range.hue, range.chroma, 0.0, false), targetMin, targetMax)

        /**
         * Steps one tone at a time in the chosen direction, remembering the tone with the highest
         * chroma seen so far. It stops when that chroma reaches the requested chroma or the tone
         * leaves 0..100. For a requested chroma of 48 searched down from tone 100: if tone 99
         * solves to more chroma than tone 100, the answer becomes 99 and the search goes on. The
         * result can be one step outside the range, which the two callers above clamp.
         */
        @JvmStatic
        fun findToneForChroma(hue: Double, chroma: Double, tone: Double, decreaseTone: Boolean): Double {
            var closest = HueMath.solveHct(hue, chroma, tone)
            var answer = tone
            var currentTone = tone
            while (true) {
                val currentChroma = closest.chroma
                // A requested chroma of NaN fails the comparison, so the starting tone is returned
                // at once.
                if (!(currentChroma < chroma) || !(0.0 <= currentTone) || !(currentTone <= 100.0)) {
                    return answer
                }
                currentTone += if (decreaseTone) -1.0 else 1.0
                val candidate = HueMath.solveHct(hue, chroma, currentTone)
                if (currentChroma < candidate.chroma) {
                    answer = currentTone
                    closest = candidate
                }
            }
        }

        /**
         * Returns the first entry whose key equals key exactly; an unknown or empty key gives
         * SYSTEM.
         */
        @JvmStatic
        fun modeForKey(key: String): AppearanceMode =
            AppearanceMode.entries.firstOrNull { it.key == key } ?: AppearanceMode.SYSTEM

        /**
         * Matches only exact double values. Any other level gets a fixed upper pair, for example
         * 5.0 gives ContrastLevels(5.0, 5.0, 7.0, 21.0), and 4.4999 does not count as 4.5.
         */
        @JvmStatic
        fun contrastLevelsFor(level: Double): ContrastLevels =
            when {
                level == 1.5 -> ContrastLevels(1.5, 1.5, 3.0, 5.5)
                level == 3.0 -> ContrastLevels(3.0, 3.0, 4.5, 7.0)
                level == 4.5 -> ContrastLevels(4.5, 4.5, 7.0, 11.0)
                level == 6.0 -> ContrastLevels(6.0, 6.0, 7.0, 11.0)
                level == 7.0 -> ContrastLevels(7.0, 7.0, 11.0, 21.0)
                level == 9.0 -> ContrastLevels(9.0, 9.0, 11.0, 21.0)
                level == 11.0 -> ContrastLevels(11.0, 11.0, 21.0, 21.0)
                level == 21.0 -> ContrastLevels(21.0, 21.0, 21.0, 21.0)
                else -> ContrastLevels(level, level, 7.0, 21.0)
            }

        /**
         * Non-wide always gives 18; wide gives 6 only when the secondary rotation lies in [105,
         * 125), and 14 otherwise.
         */
        @JvmStatic
        fun rotationSpread(sample: HctSample, wide: Boolean): Double {
            val rotation = secondaryRotation(sample)
            return if (wide) (if (rotation >= 105.0 && rotation < 125.0) 6.0 else 14.0) else 18.0
        }

        /**
         * Passes seven boundaries and six values, one fewer, to ColorMath.piecewiseValue together
         * with the sample.
         */
        @JvmStatic
        fun secondaryRotation(sample: HctSample): Double =
            ColorMath.piecewiseValue(
                sample,
                doubleArrayOf(0.0, 71.0, 124.0, 253.0, 278.0, 300.0, 360.0),
                doubleArrayOf(10.0, 0.0, 10.0, 0.0, 10.0, 0.0)
            )

        /**
         * Has the same shape as secondaryRotation with six boundaries and five values that
         * alternate between -14 and 10.
         */
        @JvmStatic
        fun tertiaryRotation(sample: HctSample): Double =
            ColorMath.piecewiseValue(
                sample,
                doubleArrayOf(0.0, 38.0, 105.0, 140.0, 333.0, 360.0),
                doubleArrayOf(-14.0, 10.0, -14.0, 10.0, -14.0)
            )

}
