/*
 * Builds the per-app icon override screen: a searchable list of launcher apps with export and
 * import buttons, and, once an app is tapped, an editor of that app's style and shape that
 * replaces the list. The two screens share counter, whose value keys the app list's producer, the
 * modified-package effect and TierSyncCoroutine's effect, so any change rereads all three; it is
 * also handed to UriTarget and the DispatchFunction effects. selected decides which screen
 * composes. The editor's states are keyed on the app, so opening another app starts from freshly
 * loaded values.
 */
@file:JvmName("Geometry")
@file:JvmMultifileClass

package unnamed

import android.app.Activity
import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Shows [content] while [visible], fading and expanding in and out. */
@Composable
fun animatedVisibility(visible: Boolean, content: @Composable AnimatedVisibilityScope.() -> Unit) {
    AnimatedVisibility(visible = visible, content = content)
}

/** [content] in a column. */
@Composable
fun column(content: @Composable ColumnScope.() -> Unit) {
    Column(content = content)
}

/**
 * The icon page's per-app part: the launcher apps, narrowed by the search text (cleared by
 * ReflectiveTask kind 5), each opening its
 * editor; export and import of the override table through the document picker. The list is read
 * again when a package changes or the activity resumes (DispatchFunction kind 5) and after an
 * import.
 */
@Composable
fun appOverrides() {
    val context = LocalContext.current
    // Identity check: only the AppStrings.CHINESE instance itself picks the Chinese owner strings,
    // so any other AppStrings value, whatever its text, gets ENGLISH.
    val strings = if (LocalAppStrings.current === AppStrings.CHINESE) OwnerState.CHINESE else OwnerState.ENGLISH
    // Starts at 0; a change to 1 reruns both the list producer and the ids effect below.
    val counter = remember { mutableIntStateOf(0) }
    // Typed Any? and starts true so the progress bar shows before the first list arrives.
    val loading = remember { mutableStateOf<Any?>(true) }
    // Keyed on context, so a new context disposes the old registration before kind 5 registers
    // again; the result must be a DisposableEffectResult or the cast throws.
    DisposableEffect(context) {
        DispatchFunction(5).apply {
            // Null when the context is not an Activity.
            first = context as? Activity
            second = context
            third = loading
            fourth = counter
        }.invoke(this) as DisposableEffectResult
    }
    // Empty until the first load ends; each counter change cancels a running load and starts
    // another on the IO dispatcher.
    val apps by produceState(emptyList<AppInfo>(), counter.intValue) {
        value = withContext(Dispatchers.IO) { IconRepository.launcherApps(context) }
        // Cleared only after a load has set the list.
        loading.value = false
    }
    // Read on the first composition, then again by the effect below on each counter change; the
    // list row casts it to List<*> to mark modified packages.
    val ids = remember { mutableStateOf<Any?>(AppResources.loadTertiaryValue()) }
    LaunchedEffect(counter.intValue) { ids.value = AppResources.loadTertiaryValue() }
    @Suppress("UNCHECKED_CAST")
    var search by rememberSaveable(stateSaver = KernelSearchStatus.DEFAULT_SPEC as Saver<KernelSearchStatus, Any>) {
        mutableStateOf(KernelSearchStatus("", ExpandState.COLLAPSED, 0f))
    }
    // Plain remember: the open editor is lost on activity recreation, while the search text is
    // kept.
    var selected by remember { mutableStateOf<AppInfo?>(null) }
    val message = remember { mutableStateOf<String?>(null) }
    // While true, both buttons are disabled and the export callback does nothing.
    val busy = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Rebuilt when the language changes, so its strings follow; it holds message and counter.
    val target = remember(strings) { UriTarget(strings, message, counter) }
    // uri is null when the picker is cancelled, and then nothing runs; busy is set before
    // launching, so a second result cannot start a parallel export.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/tab-separated-values")) { uri ->
        if (uri != null && !busy.value) {
            busy.value = true
            scope.launch(block = UriAction(UriHandler(context, target, uri, null, 0), context, target, busy, null, 11))
        }
    }
    // Passes the uri, null included, to kind 8 with the same target, scope and busy flag.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        DispatchFunction(8).apply {
            first = context
            second = target
            third = scope
            fourth = busy
        }.invoke(uri)
    }
    // During the exit animation selected is already null, so the let composes nothing while the
    // editor fades out.
    AnimatedVisibility(visible = selected != null) {
        // The back handler exists only while an app is selected, so back then returns to the list
        // rather than leaving the page.
        selected?.let { app ->
            BackHandler { selected = null }
            appEditor(app, strings, counter, ids, this)
        }
    }
    // The launchers above stay registered, but state remembered below, such as field, is dropped;
    // when the list returns it is rebuilt from search, so the text comes back with the cursor at
    // the start.
    if (selected != null) {
        return
    }
    Text(strings.title, Modifier.padding(16.dp, 8.dp))
    Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Suggests monoicon-overrides.tsv as the new document's name.
        OutlinedButton(onClick = { exportLauncher.launch("monoicon-overrides.tsv") }, enabled = !busy.value) { Text(strings.export) }
        OutlinedButton(onClick = { importLauncher.launch(arrayOf("text/*")) }, enabled = !busy.value) { Text(strings.import) }
    }
    message.value?.let { Text(it, Modifier.padding(16.dp, 4.dp)) }
    // loading is Any?, so only a boolean true shows the bar.
    if (loading.value == true) {
        LinearProgressIndicator(Modifier.fillMaxWidth().padding(16.dp, 4.dp))
    }
    // Holds cursor and selection beside search's plain text; each edit writes both, marks the
    // search EXPANDED and keeps its offset.
    val field = remember { mutableStateOf(TextFieldValue(search.searchText)) }
    OutlinedTextField(
        value = field.value,
        onValueChange = {
            field.value = it
            search = KernelSearchStatus(it.text, ExpandState.EXPANDED, search.offsetY)
        },
        label = { Text(strings.search) },
        trailingIcon = {
            if (search.searchText.isNotEmpty()) {
                // Shown only while the text is non-empty; kind 5 gets the setter, the current
                // status and field.
                TextButton(onClick = {
                    ReflectiveTask(5).apply {
                        arg1 = { it: KernelSearchStatus -> search = it }
                        arg2 = search
                        arg3 = field
                    }.invoke()
                }) { Text(strings.clear) }
            }
        },
        singleLine = true,
        modifier = Modifier.fillMaxWidth().padding(16.dp, 4.dp).testTag("app-search"),
    )
    // Trimmed, so "  cam " searches for "cam" and a query of only spaces shows every app.
    val query = search.searchText.trim()
    for (app in apps) {
        // Case-insensitive, on label or package: "cam" keeps a label "Camera" and a package
        // "org.sample.camera"; a package listed in ids gets " · " and the modified text after it.
        if (query.isEmpty() || app.label.contains(query, true) || app.packageName.contains(query, true)) {
            ListItem(
                leadingContent = { appIcon(context, app) },
                headlineContent = { Text(app.label) },
                supportingContent = {
                    Text(if ((ids.value as List<*>).contains(app.packageName)) "${app.packageName} · ${strings.modified}" else app.packageName)
                },
                modifier = Modifier.clickable { selected = app },
            )
        }
    }
}

/** [app]'s launcher icon (loadAppIcon), once it is drawn. */
@Composable
private fun appIcon(context: android.content.Context, app: AppInfo) {
    // Null until drawn; loadAppIcon's result is a function run with this producer scope on the IO
    // dispatcher, and a new app restarts the load.
    val icon by produceState<Bitmap?>(null, app) { value = withContext(Dispatchers.IO) { loadAppIcon(context, app)(this) } }
    icon?.let { Image(it.asImageBitmap(), null, Modifier.size(40.dp)) }
}

/**
 * The editor of one app's overrides: icon style, the four shape values (each a slider that stores
 * when released) and whether generated artwork follows the icon roundness; the reset button
 * (IconResetComposable) shows while the app has overrides. TierSyncCoroutine loads them, and again
 * after a change of the app's package or a resume (DispatchFunction kind 2) and after an import.
 */
@Composable
private fun appEditor(app: AppInfo, strings: OwnerState, counter: MutableIntState, ids: MutableState<Any?>, visibility: AnimatedVisibilityScope) {
    // mode names the slider being dragged and is null otherwise.
    val mode = remember(app) { mutableStateOf<Any?>(null) }
    // Read at once on first composition, so the editor has values before the effect below runs.
    val overrides = remember(app) { mutableStateOf<Any?>(AppResources.loadOverrides(app.packageName)) }
    val base = remember(app) { mutableStateOf<Any?>(AppResources.loadPrimaryValue(null)) }
    val table = remember(app) { mutableStateOf<Any?>(AppResources.loadSecondaryValue()) }
    val style = remember(app) { mutableStateOf<Any?>(null) }
    // Keyed on app and counter, so a counter change restarts TierSyncCoroutine with the same
    // states.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(app, counter.intValue, block = TierSyncCoroutine(app, app.packageName, mode as MutableState<*>,
        overrides, base, table, ids, style, counter, null) as suspend CoroutineScope.() -> Unit)
    val context = LocalContext.current
    // Keyed on app only; the context captured when this app's editor first composed stays in use.
    DisposableEffect(app) {
        DispatchFunction(2).apply {
            first = context as? Activity
            second = context
            third = counter
            fourth = app
        }.invoke(this) as DisposableEffectResult
    }
    // overrides must hold an AppIconOverrides and base a ShapeInfo, or these casts throw.
    val current = overrides.value as AppIconOverrides
    val shape = current.resolve(base.value as ShapeInfo)
    Column {
        Text(app.label, Modifier.padding(16.dp, 8.dp))
        Text(strings.style, Modifier.padding(horizontal = 16.dp))
        Row(Modifier.padding(horizontal = 16.dp).horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // In each copy call the trailing mask has one clear bit, at the position of the value
            // passed, and set bits mark positions left at their defaults: 62 is binary 111110
            // (first position, the style), 61 the second, 59 the third, 55 the fourth, 47 the
            // fifth.
            FilterChip(selected = current.style == null, onClick = {
                Modifiers.updateOverrides(app, overrides, table, ids, AppIconOverrides.copy(current, null, null, null, null, null, null, 62), false)
            }, label = { Text(strings.defaultStyle) })
            for (iconStyle in IconStyle.values()) {
                FilterChip(selected = current.style == iconStyle, onClick = {
                    Modifiers.updateOverrides(app, overrides, table, ids, AppIconOverrides.copy(current, iconStyle, null, null, null, null, null, 62), false)
                }, label = { Text(iconStyle.key) })
            }
        }
        val strings0 = LocalAppStrings.current
        // Indexed by ordinal below, so this order must follow ShapeSetting's declaration order.
        val values = listOf(shape.roundness, shape.size, shape.border, shape.generatedRoundness)
        for (setting in ShapeSetting.values()) {
            val value = values[setting.ordinal]
            // A value of 40 shows the setting's title followed by ": 40%".
            Text("${shapeTitle(strings0, setting)}: $value%", Modifier.padding(16.dp, 4.dp))
            // Drag updates pass true and name the setting in mode; on release the latest
            // overrides.value is sent again with false and mode returns to null.
            Slider(
                value = value.toFloat(),
                onValueChange = {
                    mode.value = setting
                    val percent = Math.round(it)
                    Modifiers.updateOverrides(app, overrides, table, ids, when (setting) {
                        // percent is the slider value rounded, so 37.6 gives 38, and the 0 to 100
                        // range keeps it in 0..100.
                        ShapeSetting.ROUNDNESS -> AppIconOverrides.copy(current, null, percent, null, null, null, null, 61)
                        ShapeSetting.SIZE -> AppIconOverrides.copy(current, null, null, percent, null, null, null, 59)
                        ShapeSetting.BORDER -> AppIconOverrides.copy(current, null, null, null, percent, null, null, 55)
                        ShapeSetting.ARTWORK_ROUNDNESS -> AppIconOverrides.copy(current, null, null, null, null, percent, null, 47)
                    }, true)
                },
                onValueChangeFinished = {
                    Modifiers.updateOverrides(app, overrides, table, ids, overrides.value as AppIconOverrides, false)
                    mode.value = null
                },
                valueRange = 0f..100f,
                modifier = Modifier.padding(horizontal = 16.dp).testTag("app-icon-${setting.name.lowercase()}-${app.packageName}"),
            )
        }
        Row(Modifier.fillMaxWidth().padding(16.dp, 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(strings.follow, Modifier.weight(1f))
            // The same kind 1 instance, holding these states, serves as the switch's (Boolean) ->
            // Unit handler until the app changes.
            val follow = remember(app) {
                DispatchFunction(1).apply {
                    first = overrides
                    second = app
                    third = table
                    fourth = ids
                }
            }
            @Suppress("UNCHECKED_CAST")
            Switch(checked = shape.followIconRoundness, onCheckedChange = follow as (Boolean) -> Unit)
        }
        // Holds the same states the editor writes, so the reset lambda sees each change.
        val reset = remember(app) {
            IconResetComposable(0).apply {
                ownerState = strings
                this.visibility = overrides
                tint = table
                iconState = app
                labelState = ids
                titleState = style
            }
        }
        // Wraps reset as a tracked composable lambda and runs it in the editor's
        // AnimatedVisibilityScope with changed flags 0.
        rememberComposableLambda(1327019325, true, reset).invoke(visibility, currentComposer, 0)
    }
}
