/*
 * Keeps three composable lambdas as static fields so the icon page can hand them to its rows as
 * leading icons; all three draw the same disc.
 */
@file:JvmName("ObjectUtils")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The leading icons of the icon page's colour rows: plain placeholders, one solid disc each. */
@JvmField val wallpaperSourceContent: @Composable () -> Unit = { placeholderIcon() }
@JvmField val colorEngineContent: @Composable () -> Unit = { placeholderIcon() }
@JvmField val colorStyleContent: @Composable () -> Unit = { placeholderIcon() }

@Composable
private fun placeholderIcon() {
    // A 24 dp disc in the theme's primary colour, so the placeholder follows the current colour
    // scheme.
    Box(Modifier.size(24.dp).background(MaterialTheme.colorScheme.primary, CircleShape))
}
