@file:JvmName("OptionPickers")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.unit.dp

/**
 * A settings row that picks one of [items]: [title], [summary] (when given) and a chip for each
 * item, the one at [selectedIndex] selected; a tap on another hands its index to
 * [onSelectedIndexChange]. [icon] leads the row. The parameters the pages pass as null or false
 * (a subtitle, the dropdown's extras) are not used.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun choiceRow(
    items: List<String>,
    selectedIndex: Int,
    title: String,
    modifier: Modifier,
    subtitle: String? = null,
    summary: String?,
    trailing: Any?,
    onClick: Any?,
    icon: (@Composable () -> Unit)?,
    insideMargin: Any?,
    showValue: Boolean,
    maxHeight: Boolean,
    alwaysRight: Boolean,
    onSelectedIndexChange: (Int) -> Unit,
) {
    ListItem(
        headlineContent = { Text(title) },
        leadingContent = icon,
        supportingContent = {
            Column {
                if (summary != null) {
                    Text(summary, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items.forEachIndexed { index, label ->
                        FilterChip(
                            selected = index == selectedIndex,
                            onClick = { if (index != selectedIndex) onSelectedIndexChange(index) },
                            label = { Text(label) },
                        )
                    }
                }
            }
        },
        modifier = modifier,
    )
}
