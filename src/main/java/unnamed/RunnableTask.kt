package unnamed

import android.app.job.JobParameters
import com.velmelia.monoicon.hook.LauncherSafetyJob
import com.velmelia.monoicon.logging.logw

/**
 * Kind picks the action; first and second must hold the types cast in that branch, or run throws
 * ClassCastException. Kind 3 is the launcher startup safety check.
 */
class RunnableTask(@JvmField val kind: Byte) : Runnable {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    override fun run() {
        when (kind.toInt()) {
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
                                        !(LaunchSafety.stateLoaded && LaunchSafety.statePid != launcherPid)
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
                    logw("MonoIcon.Launcher", MiscUtil.concatTwo("Startup check failed: ", err.message))
                    service.jobFinished(params, true)
                }
            }
        }
    }
}
