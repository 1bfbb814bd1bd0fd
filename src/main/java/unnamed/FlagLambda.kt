package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * The main page's entry of the optional page: pushes [SettingsPage.GEOMETRY] onto [backStack]
 * while [flag] (the host's enabled) is on, and does nothing otherwise.
 */
class FlagLambda(@JvmField val tag: Byte) : () -> Unit {
    @JvmField
    var flag: Boolean = false

    @JvmField
    var backStack: SnapshotStateList<SettingsPage>? = null

    override fun invoke() {
        if (flag) {
            backStack!!.add(SettingsPage.GEOMETRY)
        }
    }
}
