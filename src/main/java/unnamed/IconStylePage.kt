@file:JvmName("Geometry")
@file:JvmMultifileClass

package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The icon style page, shown only while the host's flag is on: the default icon source style
 * (PreferenceUpdater kind 1), whether generated artwork follows the icon roundness (kind 0), the
 * preview of up to six launcher apps' icons as MonoIcon renders them (PreviewContentLambda variant
 * 0, re-rendered whenever the render settings change), and an entry for each shape setting, which
 * [onOpen] opens. Back runs [onBack]. The two other parameters are passed as null by the host.
 */
@Composable
fun section(onBack: () -> Unit, modifier: Modifier?, onOpen: (ShapeSetting) -> Unit, header: Any?, footer: Any?) {
    val strings = LocalAppStrings.current
    val context = LocalContext.current
    val preferences = remember { context.getSharedPreferences("monoicon_config", 0) }
    val style = remember { mutableStateOf(IconStyle.fromKey(preferences.getString("default_icon_source_style", null)) ?: IconStyle.MONOCHROME) }
    val follow = remember { mutableStateOf(preferences.getBoolean("generated_artwork_follow_icon_roundness", true)) }
    val preview = remember { mutableStateOf<IconPreviewData?>(null) }
    val loading = remember { mutableStateOf(true) }
    val pending = remember { mutableStateOf(false) }
    val items = remember { mutableStateOf(emptyList<IconStyleExample>()) }
    val styleUpdater = remember { PreferenceUpdater(1).apply { target = style; secondary = pending } }
    val followUpdater = remember { PreferenceUpdater(0).apply { target = follow; secondary = pending } }
    // The render settings as saved (read again after each choice on the page); a change of any
    // of them renders the preview again.
    val renderer = RendererSelector.select(context)
    val key = listOf(renderer, renderer.renderOptions, style.value, follow.value)
    LaunchedEffect(key) {
        val examples = suspendCoroutineUninterceptedOrReturn<Any?> { AppIconLoader.loadAppIcon(context, style.value, true, true, it) }
            as List<IconStyleExample>
        items.value = examples
        preview.value = if (examples.isEmpty()) null else IconPreviewData(examples, previewIcons(examples, renderer), key)
        loading.value = false
        pending.value = false
    }
    scaffold(title = strings.iconStyleTitle, onBack = onBack) { padding ->
        Column((modifier ?: Modifier).padding(padding).verticalScroll(rememberScrollState())) {
            val grid = PreviewContentLambda(0).apply {
                previewState = preview
                callback = key
                dark = false
                palette = strings
                content = null
                sourceState = loading
                styleState = pending
                refreshTraces = items
                handler = strings
            }
            rememberComposableLambda(-547372510, true, grid).invoke(this, currentComposer, 0)
            choiceRow(
                strings.iconSourceStyleLabels, IconStyle.ENTRIES.indexOf(style.value), strings.iconSourceStyleTitle,
                Modifier.testTag("default-icon-source-style"), onSelectedIndexChange = { styleUpdater.invoke(it) },
            )
            ListItem(
                headlineContent = { Text(strings.followRoundnessTitle) },
                trailingContent = { Switch(checked = follow.value, onCheckedChange = { followUpdater.invoke(it) }) },
                modifier = Modifier.clickable { followUpdater.invoke(!follow.value) },
            )
            HorizontalDivider()
            for (setting in ShapeSetting.values()) {
                ListItem(
                    headlineContent = { Text(shapeTitle(strings, setting)) },
                    modifier = Modifier.clickable { onOpen(setting) },
                )
            }
            HorizontalDivider()
            appOverrides()
        }
    }
}
