/*
 * Runs one of two jobs chosen by a kind byte that the constructors fix. Kind 0 only passes the
 * context to AppResources.init. Kind 1 either turns the "enabled" flag off, or, when retry is set, re-enables
 * it while holding the LaunchSafety lock. On a blocked device it clears "safety_blocked" directly.
 * Otherwise it runs the startup check and, if safety is on, rewrites the launcher's safety files
 * through a root script before clearing the block.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

class LauncherSafetyRetryJob private constructor(
    private val kind: Byte,
    private val retry: Boolean,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 1: the retry flag decides in apply whether the feature is re-enabled or switched off.
     */
    constructor(retry: Boolean, context: Context) : this(1, retry, context)

    /**
     * Kind 0: retry is fixed to false and never read, because invoke sends kind 0 to initialize.
     */
    constructor(context: Context) : this(0, false, context)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> initialize()
            else -> apply()
        }
    }

    private suspend fun initialize() {
        AppResources.init(context)
    }

    private fun apply() {
        if (retry) {
            // Locking on the LaunchSafety object serializes this check-then-write sequence with
            // any other code that locks on the same object.
            synchronized(LaunchSafety) {
                if (DeviceCheck.isLauncherSafetyDisabled()) {
                    if (AppResources.isSafetyBlocked()) {
                        AppResources.put("safety_blocked", false)
                    }
                    AppResources.put("enabled", true)
                } else {
                LaunchSafety.checkStartupSafety(context)
                if (AppResources.isSafetyBlocked()) {
                    // A missing launcher uid throws before any root command runs, so neither flag
                    // changes.
                    val uid = (LaunchSafety.getLauncherUid(context)
                        ?: throw IllegalStateException("Launcher is unavailable")).toInt()
                    // The script opens with set -e and test -d, so a missing directory stops it
                    // before anything is written.
                    val dir = LaunchSafety.safetyDir(uid)
                    // A random UUID with its dashes stripped is a 32-character hex token, so every
                    // retry writes a new value into the reset file.
                    val reset =
                        UUID.randomUUID().toString().replace("-", "")
                    // Rewrites the launcher's safety files as root, optionally resetting the safety state first
                    if (
                            LaunchSafety.runRootCommand(
                                context,
                                """
                set -e
                test -d '${dir}'
                ${if (LaunchSafety.earlyRestart) """
                boot=${'$'}(cat /proc/sys/kernel/random/boot_id)
                test ! -L '${dir}/monoicon_safety_state.retry'
                printf 'MONOICON_SAFE 1 1 %s 1 1 0 0 %s\n' "${'$'}boot" '${LaunchSafety.resetToken}' > '${dir}/monoicon_safety_state.retry'
                chown ${uid}:${uid} '${dir}/monoicon_safety_state.retry'
                chmod 600 '${dir}/monoicon_safety_state.retry'
                restorecon '${dir}/monoicon_safety_state.retry'
                mv -f '${dir}/monoicon_safety_state.retry' '${dir}/monoicon_safety_state.txt'
            """.trimIndent() else ""}
                test ! -L '${dir}/monoicon_safety_reset.txt.new'
                printf '%s' '${reset}' > '${dir}/monoicon_safety_reset.txt.new'
                chown ${uid}:${uid} '${dir}/monoicon_safety_reset.txt.new'
                chmod 600 '${dir}/monoicon_safety_reset.txt.new'
                restorecon '${dir}/monoicon_safety_reset.txt.new'
                sync
                mv -f '${dir}/monoicon_safety_reset.txt.new' '${dir}/monoicon_safety_reset.txt'
                sync
            """.trimIndent(),
                            ) == null
                    ) throw IllegalStateException("Root access is required to retry safely")
                    // This is reached only when runRootCommand returns non-null; a null result
                    // throws above, and then "enabled" is not set either.
                    AppResources.put("safety_blocked", false)
                }
                // "enabled" becomes true after the startup check whether or not safety is enabled.
                AppResources.put("enabled", true)
                }
            }
        } else {
            // Without retry, this kind only switches the feature off.
            AppResources.put("enabled", false)
        }
    }
}
