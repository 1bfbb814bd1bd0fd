package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Opens the page of a shape setting: pushes the page of the [ShapeSetting] it is handed onto
 * [backStack]. Tag 0 serves the main page, tag 1 the icon style page.
 */
class BackStackCallback(@JvmField val tag: Byte) : (ShapeSetting) -> Unit {
    @JvmField
    var backStack: SnapshotStateList<SettingsPage>? = null

    override fun invoke(setting: ShapeSetting) {
        backStack!!.add(pageOf(setting))
    }

    companion object {
        /** The page of each shape setting. */
        @JvmStatic
        fun pageOf(setting: ShapeSetting): SettingsPage = when (setting) {
            ShapeSetting.ROUNDNESS -> SettingsPage.ROUNDNESS
            ShapeSetting.SIZE -> SettingsPage.SIZE
            ShapeSetting.BORDER -> SettingsPage.BORDER
            ShapeSetting.ARTWORK_ROUNDNESS -> SettingsPage.ARTWORK_ROUNDNESS
        }
    }
}
