/*
 * Lets Java code call Compose members that take dp or colours, and builds the Theme page's preview
 * and behaviour card. Dp sizes arrive as plain Float values and colours as packed Long values,
 * which each helper turns back into Dp or Color before calling Compose. UiParts.segmentedSelector
 * hands its arguments to segmentedRow, and every text label goes through the private text helper,
 * so these calls work only while composing.
 */
@file:JvmName("ThemePageSupport")

package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

// Java callers of Compose members that take dp or colour values (which Java cannot call by name),
// and the Theme page's parts that its compiled code calls without holding them.

fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
    modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

/**
 * Horizontal padding goes on both start and end, and vertical padding on both top and bottom.
 */
fun paddingAxes(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
    modifier.padding(horizontal.dp, vertical.dp)

fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

fun rounded(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)

fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

/** [color] (packed) with its alpha set to [alpha]. */
fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

/**
 * The Long holds the same bits as Color.value, so Color(color.toULong()) gives back the colour
 * that PreviewColors or withAlpha packed.
 */
fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
    modifier.border(BorderStroke(width.dp, Color(color.toULong())), shape)

/** Sets [value] on the node through [block] when it is new, as Compose's node updater does. */
fun set(block: Function2<*, *, Unit>, composer: Composer, value: Any?) {
    // While inserting (the first composition) the block always runs; after that it runs only when
    // value is not equal to the remembered one.
    if (composer.inserting || composer.rememberedValue() != value) {
        // The new value is remembered before the node is updated, so the next call compares
        // against it.
        composer.updateRememberedValue(value)
        @Suppress("UNCHECKED_CAST")
        composer.apply(value, block as Any?.(Any?) -> Unit)
    }
}

/** The colours of the current scheme, packed, for the Theme page's preview. */
class PreviewColors(private val scheme: ColorScheme) {
    /**
     * Each colour's ULong value is reinterpreted as a Long with the same bits, so the packing
     * loses nothing.
     */
    fun surface(): Long = scheme.surface.value.toLong()
    fun onSurface(): Long = scheme.onSurface.value.toLong()
    fun surfaceVariant(): Long = scheme.surfaceVariant.value.toLong()
    fun primaryContainer(): Long = scheme.primaryContainer.value.toLong()
    fun primary(): Long = scheme.primary.value.toLong()
    fun primaryTint(): Long = scheme.primary.value.toLong()
    fun secondaryTint(): Long = scheme.secondary.value.toLong()
    fun outline(): Long = scheme.outline.value.toLong()
}

@Composable
fun segmentedRow(labels: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    // itemShape(index, labels.size) rounds only the outer ends of the first and last buttons, so
    // the buttons join into one strip.
    SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
        labels.forEachIndexed { index, label ->
            SegmentedButton(
                selected = index == selected,
                onClick = { onSelect(index) },
                shape = SegmentedButtonDefaults.itemShape(index, labels.size),
            ) { Text(label) }
        }
    }
}

/** The preview's screen: a title line and two cards in the scheme's tints, clear of a side rail on large screens. */
@Composable
fun previewScreen(largeScreen: Boolean, primaryTint: Long, contentColor: Long, secondaryTint: Long) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The title bar is 40 dp wide on large screens and 50 dp otherwise.
        Box(Modifier.width(if (largeScreen) 40.dp else 50.dp).height(8.dp).background(Color(contentColor.toULong()), RoundedCornerShape(2.dp)))
        // The tint cards are drawn at 0.3 alpha so that the tint reads as a wash over the surface.
        Box(Modifier.fillMaxWidth().height(36.dp).background(Color(primaryTint.toULong()).copy(alpha = 0.3f), RoundedCornerShape(6.dp)))
        Box(Modifier.fillMaxWidth().height(24.dp).background(Color(secondaryTint.toULong()).copy(alpha = 0.3f), RoundedCornerShape(6.dp)))
    }
}

/**
 * The Theme page's third card: predictive back and swipe-to-dismiss switches, the pager gesture
 * list and the page scale, which [dialog] opens with a slider and a field for a percentage.
 */
@Composable
fun behaviourCard(state: ThemeSettingsData, actions: ThemeActions, dialog: MutableState<Boolean>) {
    SwitchPreferences.switchPreference(
        state.predictiveBack, actions::setPredictiveBack, text("settings_enable_predictive_back"),
        summary = text("settings_enable_predictive_back_summary"),
    )
    SwitchPreferences.switchPreference(
        state.swipeToDismiss, actions::setSwipeToDismiss, text("settings_enable_swipe_dismiss"),
        summary = text("settings_enable_swipe_dismiss_summary"),
    )
    // The labels are in the order of pagerGesture values 0 to 2, the range that ThemeSettingsStore
    // clamps to.
    Preferences.listPreference(
        listOf(text("settings_pager_gesture_native"), text("settings_pager_gesture_cross_axis"), text("settings_pager_gesture_ios_like")),
        state.pagerGesture, text("settings_pager_gesture_mode"), icon = null, onSelect = actions::setPagerGesture,
    )
    // The value is shown as a rounded percentage: 0.95 times 100 gives 94.99999, which rounds to
    // 95%. A tap toggles the dialog open or shut.
    ListItem(
        headlineContent = { Text(text("settings_page_scale")) },
        supportingContent = { Text(text("settings_page_scale_summary")) },
        trailingContent = { Text("${(state.pageScale * 100).roundToInt()}%") },
        modifier = Modifier.clickable { dialog.value = !dialog.value },
    )
    if (dialog.value) {
        // These states live only while the dialog is in composition, so each time it opens, the
        // slider starts again at the stored scale and the field starts empty.
        val slider = remember { mutableFloatStateOf(state.pageScale) }
        val typed = remember { mutableStateOf("") }
        Column(Modifier.padding(horizontal = 16.dp)) {
            // The slider's range of 0.8 to 1.1 is the same range that ThemeSettingsStore uses to
            // clamp page_scale.
            Slider(slider.floatValue, { slider.floatValue = it }, valueRange = 0.8f..1.1f)
            OutlinedTextField(typed.value, { typed.value = it }, Modifier.fillMaxWidth().testTag("page-scale-input"), singleLine = true)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Cancel only closes the dialog and sets nothing.
                TextButton({ dialog.value = false }) { Text(text("cancel")) }
                TextButton({
                    // The typed percentage (clamped to 80-110) wins over the slider; then the field closes.
                    val confirm = LargeIconTask(0.toByte())
                    // The confirm task is given the typed text, a way to read the slider, the
                    // setter for the page scale and the action that closes the dialog.
                    confirm.callback = typed
                    confirm.outputFile = { slider.floatValue }
                    confirm.context = { scale: Float -> actions.setPageScale(scale) }
                    confirm.entries = { dialog.value = false }
                    confirm.invoke()
                }) { Text(text("ok")) }
            }
        }
    }
}

/**
 * The string is looked up through the current composer, so text can be called only while
 * composing.
 */
@Composable
private fun text(key: String): String = LocalizedStrings.getLocalizedString(key, androidx.compose.runtime.currentComposer)
