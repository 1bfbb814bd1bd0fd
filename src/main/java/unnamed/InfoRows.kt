@file:JvmName("InfoRows")

package unnamed

import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A settings row that only informs: [title] with [summary] under it. The Java callers fill only
 * [modifier], [title] and [summary]; the other positions of their compiled call (slot2, slot4 to
 * slot13) always take their defaults and are not read.
 */
@Composable
fun infoRow(
    modifier: Modifier? = null,
    title: String,
    slot2: Any? = null,
    summary: String? = null,
    slot4: Any? = null,
    slot5: Any? = null,
    slot6: Any? = null,
    slot7: Any? = null,
    slot8: Any? = null,
    slot9: Any? = null,
    slot10: Any? = null,
    slot11: Boolean = false,
    slot12: Boolean = false,
    slot13: Any? = null,
) {
    ListItem(
        headlineContent = { Text(title) },
        modifier = modifier ?: Modifier,
        supportingContent = summary?.let { { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) } },
        // the page's or the card's colour shows through
        colors = ListItemDefaults.colors(containerColor = Color.Transparent),
    )
}
