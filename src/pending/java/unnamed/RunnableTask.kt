package unnamed

import android.app.job.JobParameters
import android.os.Bundle
import android.util.LongSparseArray
import com.velmelia.monoicon.ModuleSettingsActivity
import com.velmelia.monoicon.hook.LauncherSafetyJob
import com.velmelia.monoicon.logging.logw
import io.github.libxposed.service.RemotePreferences

/**
 * Kind picks the action; first and second must hold the types cast in that branch, or run throws
 * ClassCastException. Any kind outside 0..4 takes the else branch.
 */
class RunnableTask(@JvmField val kind: Byte) : Runnable {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    override fun run() {
        when (kind.toInt()) {
            0 -> {
                val translator = first as TranslationHost
                val list = second as LongSparseArray<*>
                IconUtils.applyTranslationResponses(translator, list)
            }

            1 -> {
                val activity = first as ModuleSettingsActivity
                val state = second as SettingsState
                // Runs again on the activity's taskExecutor with the pair reversed: state goes in
                // first, activity in second.
                activity.taskExecutor.execute(DispatchTask2(1).also {
                    it.first = state
                    it.second = activity
                })
            }

            2 -> {
                val continuation = first as PendingContinuation
                val dispatcher = second as ResumeDispatcher
                continuation.resumeOn(dispatcher, Unit)
            }

            3 -> {
                val service = first as LauncherSafetyJob
                val params = second as JobParameters
                try {
                    val context = service.applicationContext
                    // A missing launcher_pid reads as 0, so only the single check in the else
                    // branch runs.
                    val launcherPid = params.extras.getInt("launcher_pid")
                    if (launcherPid > 0) {
                        var finished = false
                        // At most 20 tries 500 ms apart, which is about 10 seconds of polling
                        // before giving up.
                        repeat(20) {
                            if (!finished) {
                                // Done once the check passes, or unless loaded state still belongs to another process
                                val done = synchronized(LaunchSafety) {
                                    LaunchSafety.checkStartupSafety(context) ||
                                        !(LaunchSafety.stateLoaded && LaunchSafety.bootAttempts != launcherPid)
                                }
                                if (!done) {
                                    Thread.sleep(500L)
                                } else {
                                    finished = true
                                }
                            }
                        }
                        if (!finished) {
                            AppResources.onRetriesExhausted()
                        }
                    } else {
                        LaunchSafety.checkStartupSafety(context)
                    }
                    // False tells JobScheduler not to reschedule. The catch passes true, asking
                    // for a retry after a failure.
                    service.jobFinished(params, false)
                } catch (err: Exception) {
                    logw("MonoIcon.Launcher", concatTwo("Startup check failed: ", err.message))
                    service.jobFinished(params, true)
                }
            }

            4 -> {
                val editor = first as RemotePreferences.Editor
                val value = second as Bundle
                RemotePreferences.Editor.a(editor, value)
            }

            else -> {
                val cache = first as SettingsRepository
                val host = second as Dispatcher
                // Skipped once the repository is finished. The executor is set before execute so
                // the task can see its host when it runs.
                if (!cache.finished) {
                    cache.executor = host
                    host.execute(cache)
                }
            }
        }
    }
}
