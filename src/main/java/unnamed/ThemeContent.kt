package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/** Page bodies that the page host hands to its scaffold. */
object SpringSpecs {
    /**
     * Body of the Theme page, which the page host puts in its scaffold under the Theme title; it
     * gets the scaffold's inner padding and holds ThemeSettings.ThemeSettingsPage.
     */
    @JvmField
    val themeContent: @Composable (PaddingValues) -> Unit = { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
            ThemeSettings.ThemeSettingsPage(Modifier, currentComposer, 0)
        }
    }
}
