package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The extra page that the page host opens last. */
object ExtraPage {
    /** The logs page: the log panel, always expanded, under the logs title; Back runs [onBack]. */
    @JvmStatic
    @Composable
    fun content(onBack: () -> Unit) {
        val strings = LocalAppStrings.current
        scaffold(title = strings.logsTitle, onBack = onBack) { padding ->
            showLogPanel(Modifier.padding(padding), true)
        }
    }
}
