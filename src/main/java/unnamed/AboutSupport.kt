@file:JvmName("AboutSupport")

package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/**
 * The backdrop that the bars blur, when the page host provides one; null (the default) means the
 * top bar paints its own surface colour once the header has scrolled away.
 */
val LocalHandlerState = staticCompositionLocalOf<HandlerState?> { null }

/** Packed value of [Color.Transparent], for Java callers that hold colours as longs. */
@JvmField
val TRANSPARENT: Long = Color.Transparent.value.toLong()

/** Packed value of the scheme's surface colour. */
fun surfaceColor(colors: ColorScheme): Long = colors.surface.value.toLong()

/** A slot that draws nothing. */
@JvmField
val EMPTY_CONTENT: @Composable () -> Unit = {}

/** Keeps only the start and end sides of [insets]. */
fun onlyHorizontal(insets: WindowInsets): WindowInsets = insets.only(WindowInsetsSides.Horizontal)

/** The About page's top bar: its title, a back action and the given background. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun aboutTopBar(title: String, background: Long, scrollBehavior: TopAppBarScrollBehavior, onBack: () -> Unit) {
    val color = Color(background.toULong())
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            val back = LocalAppStrings.current.back
            IconButton(onClick = onBack, modifier = Modifier.semantics { contentDescription = back }) {
                Text("‹", style = MaterialTheme.typography.titleLarge)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = color, scrolledContainerColor = color),
        scrollBehavior = scrollBehavior,
    )
}
