// Branches of the mixed class RunnableTask (src/main/java/unnamed/RunnableTask.kt), moved here
// unchanged. Kind 0 (Compose UI's view-translation responses), kind 1 (ComponentActivity's task
// executor hand-off), kind 2 (a coroutine continuation resumed on its dispatcher), kind 4 (the
// libxposed service's RemotePreferences editor) and the else branch (a serial executor's queue)
// are renamed copies of library internals that the real libraries run themselves; nothing in the
// first commit constructs RunnableTask with those kinds. Kind 3, the launcher startup safety
// check, is in the build. Only the lines around the moved parts are repeated.
package unnamed

import android.os.Bundle
import android.util.LongSparseArray
import com.velmelia.monoicon.ModuleSettingsActivity
import io.github.libxposed.service.RemotePreferences

class RunnableTask(@JvmField val kind: Byte) : Runnable {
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
