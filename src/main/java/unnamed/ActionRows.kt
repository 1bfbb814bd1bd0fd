@file:JvmName("ActionRows")

package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

/**
 * A settings row that acts when tapped: [icon], [title] and [summary]; a tap runs [onClick]. The
 * Java callers' compiled call marks summary and onClick as defaulted, so those two take no
 * default here and always keep what is passed; the other positions (slot1, slot4 to slot6, slot8,
 * slot9) are not read.
 */
@Composable
fun actionRow(
    title: String,
    slot1: Any? = null,
    summary: String?,
    icon: ImageVector,
    slot4: Any? = null,
    slot5: Any?,
    slot6: Any? = null,
    onClick: () -> Unit,
    slot8: Boolean = false,
    slot9: Boolean,
) {
    ListItem(
        headlineContent = { Text(title) },
        modifier = Modifier.clickable(onClick = onClick),
        supportingContent = summary?.let { { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) } },
        leadingContent = { Icon(icon, contentDescription = null) },
    )
}

/** Placeholder art of the restore action: a solid disc. */
@JvmField
val restoreIcon: ImageVector = placeholderIcon("restore", "M12,4a8,8 0 1,0 0.01,0z")

/** Placeholder art of the apply action: a solid square. */
@JvmField
val applyIcon: ImageVector = placeholderIcon("apply", "M5,5h14v14h-14z")

private fun placeholderIcon(name: String, path: String): ImageVector =
    ImageVector.Builder(name = name, defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f)
        .addPath(pathData = PathParser().parsePathString(path).toNodes(), fill = SolidColor(Color.Black))
        .build()
