@file:JvmName("tg")
@file:JvmMultifileClass

package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * The page of one shape setting, opened from its entry; Back runs [onBack]. Its title names the
 * setting in the chosen language. The value (in percent, 0 to 100) is set with a slider or typed;
 * each value is stored as AppIconOverrides clamps it, and Reset stores the default. The page shows
 * the icons as they render with the stored values.
 */
@Composable
fun g(setting: ShapeSetting, onBack: () -> Unit) {
    val strings = LocalAppStrings.current
    val context = LocalContext.current
    val preferences = remember { context.getSharedPreferences("monoicon_config", Context.MODE_PRIVATE) }
    val values: List<MutableIntState> = remember {
        ShapeSetting.values().map { mutableIntStateOf(preferences.getInt(shapeKey(it), shapeDefault(it))) }
    }
    val edited = remember { mutableStateOf(false) }
    // ThemeIconExporter's editor puts a value into the state of its setting.
    val editor = remember {
        ThemeIconExporter(2).apply {
            items = setting
            infos = edited
            layoutDirection = values[0]
            sizeState = values[1]
            bounds = values[2]
            holder = values[3]
        }
    }
    val store = { value: Int ->
        val overrides = AppIconOverrides(null, values[0].intValue, values[1].intValue, values[2].intValue, values[3].intValue, null)
        val typed = when (setting) {
            ShapeSetting.ROUNDNESS -> AppIconOverrides.copy(overrides, null, value, null, null, null, null, 0x3D)
            ShapeSetting.SIZE -> AppIconOverrides.copy(overrides, null, null, value, null, null, null, 0x3B)
            ShapeSetting.BORDER -> AppIconOverrides.copy(overrides, null, null, null, value, null, null, 0x37)
            ShapeSetting.ARTWORK_ROUNDNESS -> AppIconOverrides.copy(overrides, null, null, null, null, value, null, 0x2F)
        }.clamped()
        val clamped = listOf(typed.roundnessPercent, typed.sizePercent, typed.borderPercent, typed.generatedArtworkRoundnessPercent)[setting.ordinal]!!
        editor.invoke(clamped)
        AppResources.save(shapeKey(setting), clamped)
    }
    val value = values[setting.ordinal].intValue
    val states = remember { PreviewStates() }
    scaffold(title = shapeTitle(strings, setting), onBack = onBack) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
            iconPreview(states, values.map { it.intValue })
            Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Slider(
                    value = value.toFloat(),
                    onValueChange = { store(Math.round(it)) },
                    valueRange = 0f..100f,
                    modifier = Modifier.weight(1f).testTag("shape-slider"),
                )
                val label = PercentLabel().apply { percent = value }
                rememberComposableLambda(-1149563371, true, label).invoke(null, currentComposer, 0)
            }
            Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = value.toString(),
                    onValueChange = { typed -> typed.trim().toIntOrNull()?.let(store) },
                    label = { Text(strings.percentTitle) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    modifier = Modifier.width(160.dp).testTag("shape-percent"),
                )
                TextButton(onClick = { store(shapeDefault(setting)) }) { Text(strings.resetTitle) }
            }
        }
    }
}

/** The key a shape setting's percent is stored under in "monoicon_config" (as AppIconOverrides' field, in snake case). */
fun shapeKey(setting: ShapeSetting): String = when (setting) {
    ShapeSetting.ROUNDNESS -> "roundness_percent"
    ShapeSetting.SIZE -> "size_percent"
    ShapeSetting.BORDER -> "border_percent"
    ShapeSetting.ARTWORK_ROUNDNESS -> "generated_artwork_roundness_percent"
}

/** The percent a shape setting has until it is set, and after Reset. */
fun shapeDefault(setting: ShapeSetting): Int = if (setting == ShapeSetting.BORDER) 0 else 100
