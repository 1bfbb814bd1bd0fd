@file:JvmName("Measurable")

package unnamed

import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role

/**
 * The switch row of the main page's warning card (ThemeWarningContent): [title], the warning
 * [summary] and a switch showing [checked]; tapping the row hands the new value to
 * [onCheckedChange] while [enabled].
 */
@Composable
fun showWarning(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    title: String,
    modifier: Modifier?,
    summary: String?,
    colors: SwitchColors? = null,
    enabled: Boolean,
) {
    ListItem(
        headlineContent = { Text(title) },
        supportingContent = summary?.let { { Text(it) } },
        trailingContent = {
            Switch(checked, null, enabled = enabled, colors = colors ?: SwitchDefaults.colors())
        },
        modifier = (modifier ?: Modifier).toggleable(checked, enabled = enabled, role = Role.Switch, onValueChange = onCheckedChange),
        colors = ListItemDefaults.colors(containerColor = Color.Transparent),
    )
}
