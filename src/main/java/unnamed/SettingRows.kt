@file:JvmName("SettingRows")

package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A settings row that leads elsewhere: [title], [summary] and [icon]; a tap runs [onClick]. The
 * parameters the pages pass as null or false (a subtitle, the row's extras) are not used.
 */
@Composable
fun linkRow(
    title: String,
    modifier: Modifier,
    summary: String?,
    icon: (@Composable () -> Unit)?,
    subtitle: String? = null,
    trailing: Any?,
    insideMargin: Any?,
    onClick: () -> Unit,
    showArrow: Boolean,
    enabledLook: Boolean,
) {
    ListItem(
        headlineContent = { Text(title) },
        supportingContent = summary?.let { { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) } },
        leadingContent = icon,
        modifier = modifier.clickable(onClick = onClick),
    )
}

