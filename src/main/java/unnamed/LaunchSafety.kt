/*
 * The settings app's side of launcher startup safety. The hooked launcher keeps its startup state
 * in monoicon_safety_state.txt in its device-protected files folder, one line of the form
 * "MONOICON_SAFE <version> <armed> <boot id> <starts> <stable> <pid> <early restarts> <reset token>"
 * (the form LauncherSafetyRetryJob writes when it resets the state). The folder belongs to the
 * launcher, so the state is read through root.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import java.io.File
import java.io.IOException

object LaunchSafety {
    /** A state line was read by the last check. */
    @Volatile
    var stateLoaded = false

    /** The launcher pid that the loaded state belongs to. */
    @Volatile
    var statePid = 0

    /** The loaded state recorded an early restart, so a retry has to write a fresh state. */
    @Volatile
    var earlyRestart = false

    /** The reset token of the loaded state, kept when a retry writes a fresh state. */
    @Volatile
    var resetToken = ""

    /**
     * Reads the launcher's state. Returns true once the launcher has started safely, or once an
     * early restart was found and the module was switched off (safety_blocked); false while there
     * is no state or the launcher has not yet run long enough.
     */
    @Synchronized
    fun checkStartupSafety(context: Context): Boolean {
        val uid = getLauncherUid(context) ?: return false
        val fields = (runRootCommand(context, "cat '${safetyDir(uid)}/monoicon_safety_state.txt'")
            ?: return false).trim().split(' ')
        if (fields.size != 9 || fields[0] != "MONOICON_SAFE") return false
        stateLoaded = true
        statePid = fields[6].toIntOrNull() ?: 0
        resetToken = fields[8]
        earlyRestart = fields[7] != "0"
        // An early restart counts only while safety is armed and only within the current boot.
        if (earlyRestart && fields[2] == "1" && fields[3] == DiagnosticsHook.readBootId()) {
            AppResources.put("enabled", false)
            AppResources.put("safety_blocked", true)
            return true
        }
        return fields[5] == "1"
    }

    fun getLauncherUid(context: Context): Int? =
        try {
            context.packageManager.getPackageUid("com.miui.home", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    /** The launcher's device-protected files folder of the launcher uid's Android user. */
    fun safetyDir(uid: Int): String = "/data/user_de/${uid / 100000}/com.miui.home/files"

    /**
     * Runs the script through su, as the theme's root helper runs its shell; its output when it
     * exits with 0, otherwise null.
     */
    fun runRootCommand(context: Context, script: String): String? {
        val output = try {
            File.createTempFile("safety-result-", ".txt", context.cacheDir)
        } catch (e: IOException) {
            return null
        }
        return try {
            val (exitCode, text) = ThemeRootHelper.runShell(listOf("su", "-c", script), null, output)
            if (exitCode == 0) text else null
        } catch (e: Exception) {
            null
        } finally {
            output.delete()
        }
    }
}
