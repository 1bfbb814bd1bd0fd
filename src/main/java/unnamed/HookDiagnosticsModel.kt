package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The hook framework as the settings app sees it: its backend, and whether it hooks the system process only. */
class FrameworkInfo(@JvmField val backend: HookBackend, @JvmField val systemOnly: Boolean)

/** How the module is loaded: as a Java (libxposed) module. */
enum class HookBackend { JAVA }

/** What MonoIconShapes.collectHookDiagnostics gathers: the framework, its state and one report per hooked process. */
class DiagnosticsResult(
    @JvmField val status: FrameworkInfo,
    @JvmField val active: Boolean,
    @JvmField val granted: Boolean,
    @JvmField val reports: List<ProcessReport>,
)

/**
 * One hooked process's report as the settings app shows it (ReportSectionContent kind 2): its
 * [title], the pid that reported, whether the report answers the current request, when it was
 * reported (wall-clock ms, 0 for never), a [details] line and its hooks.
 */
class ProcessReport(
    @JvmField val title: String,
    @JvmField val pid: Int?,
    @JvmField val isCurrent: Boolean,
    @JvmField val reportedAt: Long,
    @JvmField val details: String,
    @JvmField val hooks: List<HookEntryReport>,
)

/** One hook of a process report: a snapshot's HookEntry as its row shows it, with its details as events. */
class HookEntryReport {
    @JvmField var name: String = ""
    @JvmField var target: String = ""
    @JvmField var label: String = ""
    @JvmField var status: String = ""
    @JvmField var message: String = ""
    @JvmField var observed: Boolean? = null
    @JvmField var events: ArrayList<DetailPair> = ArrayList()
}

/** One detail of a hook row, such as ("required", "true"). */
class DetailPair(@JvmField val key: String, @JvmField val value: String)

/** The module's standing with the framework, as the settings app knows it. */
object ModuleState {
    /** True while the framework's service is bound to the app. */
    @JvmStatic
    fun frameworkActive(): Boolean = AppResources.xposedService.value != null

    /**
     * True when the framework grants the module its scope. The framework binds its service only to
     * an enabled module, and the service stand-in tells no scope, so this is the bound state.
     */
    @JvmStatic
    fun scopeGranted(): Boolean = frameworkActive()
}

/** The colours of the hook rows' status labels, as packed Color values. */
class AppColors(private val neutral: Color, private val error: Color, private val success: Color) {
    fun neutral(): Long = neutral.value.toLong()
    fun error(): Long = error.value.toLong()
    fun success(): Long = success.value.toLong()
}

object AppColorsLocal {
    @JvmField
    val LOCAL = staticCompositionLocalOf { AppColors(Color(0xFF49454F), Color(0xFFB3261E), Color(0xFF386A20)) }
}

/** Sets a node's property as Compose's own node updater does: on insertion and when the value changes. */
object NodeUpdater {
    @JvmStatic
    fun <N, T> set(block: N.(T) -> Unit, composer: Composer, value: T) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }
}
