/*
 * The main page's status parts, above its entries: the module's state in LSPosed and its service
 * (ServiceStateLoader), the hooked processes, any refresh error and a bar while a refresh runs
 * (RefreshWorker, every 10 s),
 * and the warning card with the master switch (ThemeWarningContent).
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import io.github.libxposed.service.XposedService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The texts of the main page's status parts in one language. */
class StatusStrings(
    @JvmField val moduleActive: String,
    @JvmField val moduleInactive: String,
    @JvmField val serviceConnected: String,
    @JvmField val serviceMissing: String,
    @JvmField val hooked: String,
    @JvmField val hookFailed: String,
    @JvmField val checking: String,
    @JvmField val warningTitle: String,
    @JvmField val defaultWarning: String,
    @JvmField val syncHintFallback: String,
) {
    /**
     * Each language is one fixed instance, and mainStatus picks between them once per composition.
     */
    companion object {
        @JvmField
        val ENGLISH = StatusStrings(
            moduleActive = "Module active in LSPosed",
            moduleInactive = "Module not active: enable MonoIcon in LSPosed",
            serviceConnected = "LSPosed service connected",
            serviceMissing = "LSPosed service not connected",
            hooked = "hooks installed",
            hookFailed = "hooks failed",
            checking = "checking…",
            warningTitle = "Enable MonoIcon",
            defaultWarning = "Themes the icons of the launcher and System UI. Restart them after a change.",
            syncHintFallback = "Restart the launcher and System UI to apply the icons.",
        )

        /**
         * Must give every field in the same meaning as ENGLISH, since the status parts read the
         * fields by name with no fallback.
         */
        @JvmField
        val CHINESE = StatusStrings(
            moduleActive = "模块已在 LSPosed 中激活",
            moduleInactive = "模块未激活：请在 LSPosed 中启用 MonoIcon",
            serviceConnected = "LSPosed 服务已连接",
            serviceMissing = "LSPosed 服务未连接",
            hooked = "钩子已安装",
            hookFailed = "钩子安装失败",
            checking = "检查中…",
            warningTitle = "启用 MonoIcon",
            defaultWarning = "为桌面和系统界面的图标换上主题。更改后请重启它们。",
            syncHintFallback = "重启桌面和系统界面以应用图标。",
        )
    }
}

/**
 * Returns the runtime state as last refreshed, so the caller can lay out the page's entries from
 * the same snapshot that these status lines show.
 */
@Composable
fun mainStatus(): ConfigurationRuntime {
    // The refresh worker and the warning card get the application context rather than the
    // activity's.
    val context = LocalContext.current.applicationContext
    // Chinese is chosen only when the current strings are that exact instance; any other language
    // gets the English texts.
    val chinese = LocalAppStrings.current === AppStrings.CHINESE
    val strings = if (chinese) StatusStrings.CHINESE else StatusStrings.ENGLISH

    val service = remember { mutableStateOf<XposedService?>(null) }
    val available = remember { mutableStateOf(false) }
    val bound by AppResources.xposedService.collectAsState()
    // Keyed on the bound service flow, so each time the binding changes the loader fills service
    // and available again.
    LaunchedEffect(bound) { ServiceStateLoader(service, available, null, 1).invoke(this, null) }

    val runtime = remember {
        // Starts out not ready and with no processes, so no process lines show until the first
        // refresh replaces this value.
        mutableStateOf(ConfigurationRuntime(EnvironmentInfo(false), AppResources.isServiceRequired(), AppResources.isSafetyBlocked(), emptyList<ProcessEntry>()))
    }
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf("") }
    // on the main dispatcher, whose delay runs on the main looper's clock
    LaunchedEffect(Unit) { withContext(Dispatchers.Main) { RefreshWorker(runtime, loading, error, context).doRefresh() } }

    // The switch and safety flags are seeded from the initial runtime and are then only synced by
    // the effect below.
    val master = remember { mutableStateOf(runtime.value.enabled) }
    val safety = remember { mutableStateOf(runtime.value.safetyBlocked) }
    val busy = remember { mutableStateOf(false) }
    val rootRetry = remember { mutableStateOf(false) }
    val syncHint = remember { mutableStateOf(false) }
    val current = runtime.value
    // Keyed on the runtime value, so each refresh reruns it; it copies only a ready state while no
    // switch change is busy, so a refresh that lands during a change cannot flip the switch back.
    LaunchedEffect(current) {
        if (current.ready && !busy.value) {
            master.value = current.enabled
            safety.value = current.safetyBlocked
        }
    }

    line(if (service.value != null) strings.moduleActive else strings.moduleInactive)
    line(if (available.value) strings.serviceConnected else strings.serviceMissing)
    // One line per hooked process; a null hooked value means its check has not finished and shows
    // the checking text.
    for (process in current.processes) {
        val entry = process as ProcessEntry
        line("${entry.processName}: " + when (entry.hooked) {
            true -> strings.hooked
            false -> strings.hookFailed
            null -> strings.checking
        })
    }
    // An empty error means the last refresh succeeded, so no line is drawn.
    if (error.value.isNotEmpty()) {
        line(error.value)
    }
    // The bar and the spacer share one modifier, so the row keeps its 4 dp height and the card
    // below does not jump when loading toggles.
    val bar = Modifier.fillMaxWidth().padding(horizontal = 16.dp).height(4.dp)
    if (loading.value) LinearProgressIndicator(bar) else Spacer(bar)

    // The warning card reads its inputs from these fields, so all of them are set before it is
    // invoked inside the card.
    val warning = ThemeWarningContent()
    warning.context = context
    warning.settings = strings
    // The scope is tied to this composition, so the card's work launched through it is cancelled
    // when the status parts leave the screen.
    warning.themeSource = rememberCoroutineScope()
    warning.showSyncHint = syncHint
    warning.safetyModeActive = safety
    warning.masterSwitchOn = master
    // Startup protection is shown as on unless launcher safety has been turned off on this device.
    warning.startupProtected = !DeviceCheck.isLauncherSafetyDisabled()
    warning.useChinese = chinese
    warning.moduleDisabled = busy
    warning.rootRetryNeeded = rootRetry
    Card(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        // Invoked directly with the current composer and no changed flags, so it recomposes along
        // with this function.
        warning.invoke(this, currentComposer, 0)
    }
    return current
}

/**
 * Every status text uses the same medium body style, so the lines read as one block.
 */
@Composable
private fun line(text: String) {
    ListItem(headlineContent = { Text(text, style = MaterialTheme.typography.bodyMedium) })
}
