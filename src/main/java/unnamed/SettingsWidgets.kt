/*
 * Builds settings rows for the Java pages: a choice row that unfolds its options in place below
 * itself, a switch row, and placeholder icons for the Theme page. Both kinds of row paint their
 * background in surfaceContainerLow. The only state the choice row keeps is its open flag; the
 * chosen value and the switch's checked state both come from the caller.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Settings rows that pick one of several values. */
object Preferences {
    /**
     * A row with [title], the chosen item (or [summary]) below it and [icon] before it; a tap
     * opens the [items] under it, and choosing one hands its index to [onSelect] and closes them.
     */
    @JvmStatic
    @Composable
    fun listPreference(
        items: List<String>,
        selected: Int,
        title: String,
        summary: String? = null,
        modifier: Modifier? = null,
        dialogTitle: String? = null,
        confirmText: String? = null,
        dismissText: String? = null,
        icon: (@Composable () -> Unit)?,
        trailing: (@Composable () -> Unit)? = null,
        disabled: Boolean = false,
        dense: Boolean = false,
        hideValue: Boolean = false,
        onSelect: (Int) -> Unit,
    ) {
        // The flag is remembered per row, so the options stay open across recompositions and start
        // closed when the row first enters composition.
        var open by remember { mutableStateOf(false) }
        // A null modifier stands for none, so Java callers can pass null.
        Column(modifier ?: Modifier) {
            // The line under the title is summary if given, or else the chosen item. For items [A,
            // B] with selected 5 and no summary, getOrNull gives null and no line is drawn.
            // hideValue drops the line in every case.
            ListItem(
                headlineContent = { Text(title) },
                supportingContent = (summary ?: items.getOrNull(selected))?.takeUnless { hideValue }?.let { { Text(it) } },
                leadingContent = icon,
                trailingContent = trailing,
                colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
                modifier = Modifier.clickable(enabled = !disabled) { open = !open },
            )
            // The options appear inline under the row, after the optional dialogTitle, rather than
            // in a dialog.
            if (open) {
                dialogTitle?.let { Text(it, Modifier.padding(horizontal = 16.dp)) }
                // Each radio button has no click handler of its own, so a tap anywhere on the
                // option picks it; options are indented 8 dp when dense and 16 dp otherwise.
                items.forEachIndexed { index, item ->
                    ListItem(
                        headlineContent = { Text(item) },
                        leadingContent = { RadioButton(selected = index == selected, onClick = null) },
                        colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
                        modifier = Modifier.padding(start = if (dense) 8.dp else 16.dp).clickable {
                            // The list closes before the choice is reported, and choosing the item
                            // that is already selected still calls onSelect.
                            open = false
                            onSelect(index)
                        },
                    )
                }
            }
        }
    }
}

/** Settings rows with a switch. */
object SwitchPreferences {
    /** A row with [title], [summary] and [icon]; a tap on it or its switch hands the new value to [onChange]. */
    @JvmStatic
    @Composable
    fun switchPreference(
        checked: Boolean,
        onChange: (Boolean) -> Unit,
        title: String,
        modifier: Modifier? = null,
        summary: String?,
        icon: (@Composable () -> Unit)? = null,
        disabled: Boolean = false,
    ) {
        // The switch has no handler of its own, so a tap on the row calls onChange with the
        // opposite value. The switch only moves once the caller passes the new checked value back.
        ListItem(
            headlineContent = { Text(title) },
            supportingContent = summary?.let { { Text(it) } },
            leadingContent = icon,
            trailingContent = { Switch(checked = checked, onCheckedChange = null, enabled = !disabled) },
            colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
            modifier = (modifier ?: Modifier).clickable(enabled = !disabled) { onChange(!checked) },
        )
    }
}

/** The icons of the Theme page's rows: plain placeholders (one solid circle each). */
object SettingsSingletons {
    /**
     * These are static fields for Java callers, and all four draw the same circle.
     */
    @JvmField
    val colorIcon: @Composable () -> Unit = { PlaceholderIcon() }

    @JvmField
    val navigationBadgeIcon: @Composable () -> Unit = { PlaceholderIcon() }

    @JvmField
    val colorStyleIcon: @Composable () -> Unit = { PlaceholderIcon() }

    @JvmField
    val colorSpecIcon: @Composable () -> Unit = { PlaceholderIcon() }
}

@Composable
private fun PlaceholderIcon() {
    // Draws a 24 dp circle in the theme's primary colour.
    Box(Modifier.size(24.dp).background(MaterialTheme.colorScheme.primary, CircleShape))
}
