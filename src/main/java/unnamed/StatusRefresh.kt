/*
 * The parts RefreshWorker runs each round: LoadSourceTask reads the status source (the hook
 * diagnostics that the hooked processes reported through HookDiagnosticsProvider), and
 * BuildConfigurationTask builds the ConfigurationRuntime that the main page shows from it and the
 * module's configuration.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** The stored diagnostics snapshots, by process name, as HookDiagnosticsProvider keeps them. */
data class StatusSource(val snapshots: Map<String, String>)

/**
 * One hooked process as the main page lists it: [hooked] says whether every required hook point
 * of its last report in this boot is installed, null while the refresh is checking it again.
 */
data class ProcessEntry(val processName: String, val hooked: Boolean?) {
    companion object {
        @JvmStatic
        fun reset(entry: Any?): ProcessEntry = (entry as ProcessEntry).copy(hooked = null)
    }
}

class LoadSourceTask(private val context: Context) : suspend (CoroutineScope) -> StatusSource {
    override suspend fun invoke(scope: CoroutineScope): StatusSource =
        StatusSource(
            context.getSharedPreferences("monoicon_hook_diagnostics", Context.MODE_PRIVATE).all
                .mapNotNull { (name, value) -> (value as? String)?.let { name to it } }.toMap()
        )
}

/** Fails on a stored snapshot that does not parse, so the refresh publishes the error. */
class BuildConfigurationTask(private val context: Context, private val source: StatusSource) :
    suspend (CoroutineScope) -> ConfigurationRuntime {
    override suspend fun invoke(scope: CoroutineScope): ConfigurationRuntime {
        val bootId = DiagnosticsHook.readBootId()
        val processes = source.snapshots.values.map { DiagnosticsHook.parseSnapshot(it) }
            // a report from an earlier boot says nothing about the processes running now
            .filter { it.bootId == bootId }
            .map { snapshot ->
                ProcessEntry(snapshot.processName, snapshot.points.all { point ->
                    (point as HookEntry).status == HookStatus.INSTALLED || !point.required
                })
            }
            .sortedBy { it.processName }
        val config = context.getSharedPreferences("monoicon_config", Context.MODE_PRIVATE)
        return ConfigurationRuntime(
            EnvironmentInfo(AppResources.isThemeEnabled()),
            config.getBoolean("enabled", true),
            config.getBoolean("safety_blocked", false),
            processes,
            true,
            source,
        )
    }
}

/** [ConfigurationRuntime] with [processes] or [source] replaced. */
fun ConfigurationRuntime.copy(
    processes: List<*> = this.processes,
    source: StatusSource? = this.source,
): ConfigurationRuntime = ConfigurationRuntime(environment, enabled, safetyBlocked, processes, ready, source)
