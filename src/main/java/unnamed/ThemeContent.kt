package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Page bodies that the page host hands to its scaffold. */
object SpringSpecs {
    /**
     * Body of the Theme page, which the page host puts in its scaffold under the Theme title; it
     * gets the scaffold's inner padding. What the page holds (ThemeSettings.ThemeSettingsPage)
     * comes with the Theme page's own issue.
     */
    @JvmField
    val themeContent: @Composable (PaddingValues) -> Unit = { padding ->
        Column(Modifier.padding(padding)) {}
    }
}
