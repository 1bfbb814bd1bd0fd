package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * A page's Back action: pops the page on top of [backStack]. The main page at the bottom stays, so
 * a second tap that arrives before the page has left never empties the stack. [tag] only tells the
 * pages' instances apart.
 */
class NavigateLambda(
    private val backStack: SnapshotStateList<SettingsPage>,
    @JvmField val tag: Byte,
) : () -> Unit {
    override fun invoke() {
        if (backStack.size > 1) {
            backStack.removeAt(backStack.lastIndex)
        }
    }
}
