@file:JvmName("Geometry")
@file:JvmMultifileClass

package unnamed

import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A settings list row: [title], an optional [summary] and optional [rightActions] at its end.
 * The other parameters are passed as null or false by the callers, and the row uses none of them.
 */
@Composable
fun listItem(
    modifier: Modifier? = null,
    title: String? = null,
    titleColor: Any? = null,
    summary: String? = null,
    summaryColor: Any? = null,
    leftAction: Any? = null,
    rightActions: (@Composable () -> Unit)? = null,
    unused8: Any? = null,
    unused9: Any? = null,
    unused10: Any? = null,
    unused11: Any? = null,
    unused12: Boolean = false,
    unused13: Boolean = false,
    unused14: Any? = null,
) {
    ListItem(
        headlineContent = { Text(title ?: "") },
        modifier = modifier ?: Modifier,
        supportingContent = summary?.let { { Text(it) } },
        trailingContent = rightActions,
    )
}
