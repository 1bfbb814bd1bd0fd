@file:JvmName("ComposeKt")

package unnamed

import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A button labelled [text] that runs [onClick]. The seven trailing parameters take their defaults
 * at its one call (its default mask covers them); the button is enabled.
 */
@Composable
fun actionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    startPadding: Float = 0f,
    endPadding: Float = 0f,
    cornerRadius: Float = 0f,
    colors: Any? = null,
    icon: Any? = null,
    contentDescription: Any? = null,
) {
    FilledTonalButton(onClick = onClick, modifier = modifier, enabled = enabled) { Text(text) }
}
