package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * An entry of the main page: pushes its page onto [backStack]. The tag picks the page, in the
 * order of the main page's entries: 0 the icon-shape section, 1 About, 2 Theme, 3 the logs.
 */
class BackStackLambda(@JvmField val tag: Byte) : () -> Unit {
    @JvmField
    var backStack: SnapshotStateList<SettingsPage>? = null

    override fun invoke() {
        val page = when (tag.toInt()) {
            0 -> SettingsPage.SECTION
            1 -> SettingsPage.ABOUT
            2 -> SettingsPage.THEME
            else -> SettingsPage.LOGS
        }
        backStack!!.add(page)
    }
}
