@file:JvmName("Geometry")
@file:JvmMultifileClass

package unnamed

import android.content.Context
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
 * 0, re-rendered whenever the render settings change), the colour source, engine and colour style
 * (variant 1; the style is saved under "icon_color_style"; the source is chosen on a sheet, the
 * default variant, and handed to WallpaperColorStore), and an entry for each shape setting, which
 * [onOpen] opens. Back runs [onBack]. The two other parameters are passed as null by the host.
 */
@Composable
fun section(onBack: () -> Unit, modifier: Modifier?, onOpen: (ShapeSetting) -> Unit, header: Any?, footer: Any?) {
    val strings = LocalAppStrings.current
    val context = LocalContext.current
    val preferences = remember { context.getSharedPreferences("monoicon_config", Context.MODE_PRIVATE) }
    val style = remember { mutableStateOf(IconStyle.fromKey(preferences.getString("default_icon_source_style", null)) ?: IconStyle.MONOCHROME) }
    val follow = remember { mutableStateOf(preferences.getBoolean("generated_artwork_follow_icon_roundness", true)) }
    val states = remember { PreviewStates() }
    val preview = states.preview
    val pending = states.pending
    val colorSource = remember { mutableStateOf(WallpaperColorStore.currentRequest.source) }
    val colorEngine = remember { mutableStateOf(preferences.getString("icon_color_engine", null) ?: ColorProviderType.ANDROID_WALLPAPER.name) }
    val colorStyle = remember { mutableStateOf(EnumParsers.parseColorStyle(preferences.getString("icon_color_style", null))) }
    val sourceSheet = remember { mutableStateOf(false) }
    val styleUpdater = remember { PreferenceUpdater(1).apply { target = style; secondary = pending } }
    val followUpdater = remember { PreferenceUpdater(0).apply { target = follow; secondary = pending } }
    // The render settings as saved (read again after each choice on the page).
    val key = listOf(style.value, follow.value, colorEngine.value, colorStyle.value, colorSource.value)
    scaffold(title = strings.iconStyleTitle, onBack = onBack) { padding ->
        Column((modifier ?: Modifier).padding(padding).verticalScroll(rememberScrollState())) {
            iconPreview(states, key)
            choiceRow(
                strings.iconSourceStyleLabels, IconStyle.ENTRIES.indexOf(style.value), strings.iconSourceStyleTitle,
                Modifier.testTag("default-icon-source-style"), null, null, null, null, null, null, false, false, false,
            ) { styleUpdater.invoke(it) }
            val pickers = PreviewContentLambda(1).apply {
                refreshTraces = ColorSourceInfo(strings.colorSourceTitle, strings.colorSourceLabels)
                callback = { sourceSheet.value = true }
                palette = strings
                // The engine reads wallpaper colours taken through root, which the system-only
                // source never uses.
                dark = colorSource.value != ColorSource.SYSTEM_ONLY
                previewState = preview
                content = colorStyle.value.name
                handler = { chosen: ColorStyle ->
                    colorStyle.value = chosen
                    AppResources.save("icon_color_style", chosen.name)
                    pending.value = true
                }
                sourceState = colorSource
                styleState = colorEngine
            }
            rememberComposableLambda(-547372511, true, pickers).invoke(this, currentComposer, 0)
            // The colour source sheet (the default variant): the store loads the colours of the
            // chosen source with the current engine.
            val sheet = PreviewContentLambda(2).apply {
                sourceState = sourceSheet
                styleState = colorSource.value
                previewState = preview
                refreshTraces = strings.colorSourceTitle
                callback = { chosen: ColorSource ->
                    WallpaperColorStore.setSource(chosen, EnumParsers.parseProviderType(colorEngine.value))
                    colorSource.value = chosen
                }
                palette = strings
            }
            rememberComposableLambda(-547372512, true, sheet).invoke(this, currentComposer, 0)
            ListItem(
                headlineContent = { Text(strings.followRoundnessTitle) },
                trailingContent = { Switch(checked = follow.value, onCheckedChange = { followUpdater.invoke(it) }) },
                modifier = Modifier.clickable { followUpdater.invoke(!follow.value) },
            )
            HorizontalDivider()
            // ThemeAction's kinds 0 to 3 hand their setting to onOpen.
            for ((kind, setting) in listOf(0 to ShapeSetting.ROUNDNESS, 2 to ShapeSetting.SIZE, 3 to ShapeSetting.BORDER, 1 to ShapeSetting.ARTWORK_ROUNDNESS)) {
                val open = remember(onOpen) { ThemeAction(kind.toByte()).apply { handler = onOpen as (Any?) -> Any? } }
                ListItem(
                    headlineContent = { Text(shapeTitle(strings, setting)) },
                    modifier = Modifier.clickable { open.invoke() },
                )
            }
            HorizontalDivider()
            appOverrides()
        }
    }
}

/** The preview's states: the rendered icons, whether they load for the first time or again, and the examples. */
class PreviewStates {
    val preview = mutableStateOf<IconPreviewData?>(null)
    val loading = mutableStateOf(true)
    val pending = mutableStateOf(false)
    val items = mutableStateOf(emptyList<IconStyleExample>())
}

/**
 * The preview of up to six launcher apps' icons as MonoIcon renders them with the saved render
 * settings (PreviewContentLambda variant 0), rendered again whenever those settings change; [key]
 * names the settings the page has just changed.
 */
@Composable
fun ColumnScope.iconPreview(states: PreviewStates, key: Any?) {
    val context = LocalContext.current
    val strings = LocalAppStrings.current
    val renderer = RendererSelector.select(context)
    val settings = listOf(renderer, renderer.renderOptions, key)
    LaunchedEffect(settings) {
        val examples = suspendCoroutineUninterceptedOrReturn<Any?> {
            AppIconLoader.loadAppIcon(context, renderer.renderOptions.style, true, true, it)
        } as List<IconStyleExample>
        states.items.value = examples
        states.preview.value = if (examples.isEmpty()) null else IconPreviewData(examples, previewIcons(examples, renderer), settings)
        states.loading.value = false
        states.pending.value = false
    }
    val grid = PreviewContentLambda(0).apply {
        previewState = states.preview
        callback = settings
        dark = false
        palette = strings
        content = null
        sourceState = states.loading
        styleState = states.pending
        refreshTraces = states.items
        handler = strings
    }
    rememberComposableLambda(-547372510, true, grid).invoke(this, currentComposer, 0)
}
