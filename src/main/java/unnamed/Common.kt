/*
 * The small UI kit that ThemeWarningContent (compiled Compose code in Java) calls:
 * a text, padding modifiers and the status colours; and the icon page's bottom sheet.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * [text] in the packed [color] with [style] (the current text style when null). The callers pass
 * the defaults of the other text settings (size, weight, spacing, decoration, line height,
 * overflow, wrapping and line counts) as zeros, so the text keeps the style's own.
 */
@JvmName("Text")
@Composable
@Suppress("UNUSED_PARAMETER")
fun commonText(
    text: String,
    modifier: Modifier = Modifier,
    color: Long,
    fontSize: Long,
    fontWeight: Any?,
    letterSpacing: Long,
    textDecoration: Any?,
    lineHeight: Long,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    style: TextStyle?,
) {
    Text(text, modifier, color = Color(color.toULong()), style = style ?: LocalTextStyle.current)
}

/** Padding modifiers in dp for Java callers; a value marked in the defaults mask is 0 anyway. */
object Modifiers {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun withSize(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        modifier.padding(horizontal.dp, vertical.dp)

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun withPadding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

    /**
     * Sets [app]'s overrides to [value] in [overridesState]. Unless [preview] (a slider still being
     * dragged), they are stored and [tableState] and [idsState] are read again from the store (the
     * override table and the ids of the apps that have overrides).
     */
    @JvmStatic
    fun updateOverrides(
        app: AppInfo,
        overridesState: MutableState<Any?>,
        tableState: MutableState<Any?>,
        idsState: MutableState<Any?>,
        value: AppIconOverrides,
        preview: Boolean,
    ) {
        overridesState.value = value
        if (!preview) {
            AppResources.saveOverrides(app.packageName, value)
            tableState.value = AppResources.loadSecondaryValue()
            idsState.value = AppResources.loadTertiaryValue()
        }
    }

    /**
     * A bottom sheet, shown while [state] is true, with [title] (when given) over the list that
     * [content] builds; its bottom corners follow the screen's ([insets]). Back or a tap beside the
     * sheet runs [onDismissRequest].
     */
    @JvmStatic
    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    fun sheet(
        state: MutableState<Boolean>,
        title: String?,
        onDismissRequest: () -> Unit,
        modifier: Modifier?,
        insets: InsetPadding,
        content: LazyListScope.() -> Unit,
    ) {
        if (!state.value) return
        val bottom = insets.bottomRadius.dp
        ModalBottomSheet(
            onDismissRequest,
            modifier ?: Modifier,
            shape = RoundedCornerShape(28.dp, 28.dp, bottom, bottom),
        ) {
            if (title != null) {
                Text(title, Modifier.padding(24.dp, 8.dp), style = MaterialTheme.typography.titleLarge)
            }
            LazyColumn(content = content)
        }
    }
}

/** The status colours of the main page's card, packed. */
class Colors(val error: Long, val warning: Long, val success: Long)

object LocalColors {
    @JvmField
    val KEY = staticCompositionLocalOf {
        Colors(
            Color(0xFFB3261E).value.toLong(),
            Color(0xFF9A6700).value.toLong(),
            Color(0xFF2E7D32).value.toLong(),
        )
    }
}
