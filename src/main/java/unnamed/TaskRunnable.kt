/*
 * Runs one of three jobs on target, chosen by kind. Kind 9 builds a diagnostics snapshot of the
 * current process and sends it to a content provider. Kind 10 attaches diagnostics to the running
 * application when its package matches. Any other kind drains wallpaper colour reload requests
 * held in WallpaperColorStore, reading and writing its shared fields only under stateLock.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import com.velmelia.monoicon.logging.logw
import java.util.concurrent.atomic.AtomicBoolean

/** Runs one of several posted tasks on [target]; [kind] selects which. */
class TaskRunnable(@JvmField val kind: Byte) : Runnable {

    /**
     * Must hold a DiagnosticsHook for kind 9, a package name String for kind 10, and a
     * WallpaperColorStore otherwise; a mismatched type throws ClassCastException in run.
     */
    @JvmField
    var target: Any? = null

    override fun run() {
        when (kind.toInt()) {
            9 -> (target as DiagnosticsHook).let { diagnostics ->
                DiagnosticsHook.scheduled.set(false)
                val context = DiagnosticsHook.appContext
                if (context != null) {
                    // Every throwable from building, serializing or the provider call is caught
                    // here; only its class name is logged, so run does not throw for kind 9.
                    val failure = runCatching {
                        val snapshot = ProcessSnapshot(
                            DiagnosticsHook.targetPackage,
                            DiagnosticsHook.targetProcess,
                            Process.myPid(),
                            DiagnosticsHook.startedElapsedMs,
                            SystemClock.elapsedRealtime(),
                            System.currentTimeMillis(),
                            "2.6.0",
                            DiagnosticsHook.bootId,
                            DiagnosticsHook.processStartTicks,
                            DiagnosticsHook.requestNonce,
                            HookRegistry.hooks.values.map { it as HookEntry }.sortedBy { it.id },
                        )
                        // Reports longer than 131072 characters are dropped silently, with no log
                        // line.
                        val encoded = DiagnosticsHook.serializeSnapshot(snapshot)
                        // Oversized snapshots are not sent to the provider.
                        if (encoded.length <= 131072) {
                            val contentResolver = context.contentResolver
                            val uri = Uri.parse("content://com.example.monoicon.hook.diagnostics")
                            val bundle = Bundle()
                            bundle.putString("snapshot", encoded)
                            // The snapshot travels as the "snapshot" extra of a "report" call. If
                            // the provider cannot be reached, the exception ends up in the
                            // runCatching above.
                            contentResolver.call(uri, "report", null, bundle)
                        }
                    }.exceptionOrNull()
                    if (failure != null) {
                        Log.w("MonoIcon.HookDiagnostics", "report unavailable: " + failure.javaClass.simpleName)
                    }
                }
            }
            10 -> (target as String).let { packageName ->
                val diagnostics = DiagnosticsHook.INSTANCE
                runCatching {
                    // Reflection fetches the current Application without a passed-in context. Any
                    // reflection failure is swallowed without logging, leaving diagnostics
                    // unattached.
                    val app = Class.forName("android.app.ActivityThread")
                        .getDeclaredMethod("currentApplication").invoke(null)
                    val appContext = app as? Context
                    if (appContext != null) {
                        // Diagnostics attach only when the running app's package equals the
                        // requested one; other processes are ignored.
                        val context = if (appContext.packageName == packageName) appContext else null
                        if (context != null) {
                            diagnostics.attach(context)
                        }
                    }
                }
            }
            else -> (target as WallpaperColorStore).let {
                // Each pass clears reloadRequested under the lock and then loads for the request
                // current at that moment. If the flag is set again meanwhile, another pass runs;
                // the loop ends only when it finds the flag false.
                while (true) {
                    val (ctx, request) = synchronized(WallpaperColorStore.stateLock) {
                        if (!WallpaperColorStore.reloadRequested) {
                            WallpaperColorStore.pendingLoad?.complete(WallpaperColorStore.state.value)
                            WallpaperColorStore.pendingLoad = null
                            // Before leaving run, any waiter on pendingLoad receives the latest
                            // state, and the slot is cleared. The lock is released on return.
                            return
                        }
                        WallpaperColorStore.reloadRequested = false
                        // Precondition: appContext must be set whenever a reload is requested,
                        // otherwise this throws NullPointerException.
                        WallpaperColorStore.appContext!! to WallpaperColorStore.currentRequest
                    }
                    try {
                        WallpaperColorStore.requestColors(ctx, request)
                    } catch (e: Exception) {
                        logw("MonoIcon.Wallpaper",
                            "Wallpaper colors unavailable: ${e.javaClass.simpleName}")
                        val updated = synchronized(WallpaperColorStore.stateLock) {
                            // A failure is published only if its request is still current, so a
                            // stale request cannot overwrite the state of a newer one.
                            if (request !== WallpaperColorStore.currentRequest) {
                                null
                            } else {
                                val flow = WallpaperColorStore.mutableState
                                var next: WallpaperSnapshot
                                // compareAndSet retries when another writer changed the state
                                // between the read and the write, so that update is not lost.
                                do {
                                    val current = flow.value as WallpaperSnapshot
                                    next = WallpaperSnapshot.copy(current, null, null, null, null, false, null, null, false, false, 495)
                                } while (!flow.compareAndSet(current, next))
                                next
                            }
                        }
                        if (updated != null) {
                            WallpaperColorStore.publishSnapshot(ctx, updated, request)
                        }
                    }
                    // Recorded after every pass, whether the load succeeded or failed.
                    synchronized(WallpaperColorStore.stateLock) {
                        WallpaperColorStore.lastLoadTime = SystemClock.elapsedRealtime()
                    }
                }
            }
        }
    }
}
