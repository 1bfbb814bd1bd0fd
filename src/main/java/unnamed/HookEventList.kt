@file:JvmName("HookEventList")

package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The details under a hook row, one "key: value" line each. */
@Composable
fun show(events: List<DetailPair>, chinese: Boolean) {
    for (event in events) {
        Text(
            "${event.key}: ${event.value}",
            Modifier.padding(start = 16.dp, end = 16.dp, bottom = 4.dp),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/** A hook row's status label (StatusLabel): its text in its colour. */
@Composable
fun label(text: String, color: Long) {
    Text(text, color = Color(color.toULong()), style = MaterialTheme.typography.labelMedium)
}
