/*
 * Offers one composable that puts settings rows on a Material 3 card, for callers that pass the
 * shape and colours as nullable values.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/** Grouping of settings rows. */
object Lists {
    /** A card that holds [content] in a column. */
    @JvmStatic
    @Composable
    fun card(modifier: Modifier, shape: Shape? = null, colors: CardColors? = null, content: @Composable ColumnScope.() -> Unit) {
        // A null shape or colour set falls back to the card defaults, so a caller passing null
        // gets a plain card.
        Card(modifier, shape ?: CardDefaults.shape, colors ?: CardDefaults.cardColors(), content = content)
    }
}
