@file:JvmName("Modifiers")
@file:JvmMultifileClass

package unnamed

import androidx.compose.runtime.MutableState

/**
 * Sets [app]'s overrides to [value] in [overridesState]. Unless [preview] (a slider still being
 * dragged), they are stored and [tableState] and [idsState] are read again from the store (the
 * override table and the ids of the apps that have overrides).
 */
fun updateOverrides(
    app: AppInfo,
    overridesState: MutableState<Any?>,
    tableState: MutableState<Any?>,
    idsState: MutableState<Any?>,
    value: AppIconOverrides,
    preview: Boolean,
) {
    overridesState.value = value
    if (!preview) {
        AppResources.saveOverrides(app.packageName, value)
        tableState.value = AppResources.loadSecondaryValue()
        idsState.value = AppResources.loadTertiaryValue()
    }
}
