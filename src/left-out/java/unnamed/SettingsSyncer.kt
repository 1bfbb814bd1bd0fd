/*
 * Wraps the run calls of the view model controller's primaryTask and secondaryTask as suspend
 * blocks.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

fun runPrimaryTask(model: SettingsViewModel): suspend CoroutineScope.() -> Unit = {
    model.controller.primaryTask.run()
}

fun runSecondaryTask(model: SettingsViewModel): suspend CoroutineScope.() -> Unit = {
    model.controller.secondaryTask.run()
}
