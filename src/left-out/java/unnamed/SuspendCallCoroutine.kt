package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs [SettingsTarget.execute] once and completes.
 */
fun suspendCall(owner: SettingsTarget): suspend CoroutineScope.() -> Unit = {
    owner.execute()
}
