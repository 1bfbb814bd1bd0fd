package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The page frame that Java pages call as ScaffoldSupport.scaffold. */
object ScaffoldSupport {
    /**
     * A page frame: top bar, bottom bar, floating button and snackbar slots around the content,
     * which receives the inner padding. The floating toolbar slot is drawn over the content, and the
     * popup host after everything; the background defaults to the theme's surface. The floating
     * button sits at the end; the two positions are not read by this frame.
     */
    @JvmStatic
    @Composable
    fun scaffold(
        modifier: Modifier = Modifier,
        topBar: @Composable () -> Unit = {},
        bottomBar: (@Composable () -> Unit)? = null,
        floatingActionButton: (@Composable () -> Unit)? = null,
        floatingActionButtonPosition: Int = 0,
        floatingToolbar: (@Composable () -> Unit)? = null,
        floatingToolbarPosition: Int = 0,
        snackbarHost: (@Composable () -> Unit)? = null,
        popupHost: @Composable () -> Unit = {},
        containerColor: Long = MaterialTheme.colorScheme.surface.value.toLong(),
        contentWindowInsets: WindowInsets,
        content: @Composable (PaddingValues) -> Unit,
    ) {
        Box(modifier) {
            Scaffold(
                topBar = topBar,
                bottomBar = bottomBar ?: {},
                snackbarHost = snackbarHost ?: {},
                floatingActionButton = floatingActionButton ?: {},
                floatingActionButtonPosition = FabPosition.End,
                containerColor = Color(containerColor.toULong()),
                contentWindowInsets = contentWindowInsets,
            ) { padding ->
                content(padding)
                floatingToolbar?.invoke()
            }
            popupHost()
        }
    }
}
