package unnamed

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Kind 1: the colour source sheet's content (PreviewContentLambda's default variant): [label] over
 * the sources, named by [strings], with [mode] (the current source) marked. A choice hides the sheet
 * ([state]); another source than [mode] goes to [onResult], and the preview in [previewState] is
 * dropped, so that it is drawn again. [activity], [enabled] and [onDismiss] are the host's, which
 * the content does not read.
 */
class PanelCallback(@JvmField val kind: Byte) : (LazyListScope) -> Unit {
    @JvmField var mode: ColorSource? = null
    @JvmField var state: MutableState<Boolean>? = null
    @JvmField var label: String? = null
    @JvmField var onResult: ((Any?) -> Any?)? = null
    @JvmField var previewState: MutableState<Any?>? = null
    @JvmField var activity: Activity? = null
    @JvmField var enabled: Boolean = false
    @JvmField var onDismiss: (() -> Any?)? = null
    @JvmField var strings: AppStrings? = null

    override fun invoke(scope: LazyListScope) {
        val labels = ColorSourceInfo(label!!, strings!!.colorSourceLabels)
        scope.item { Text(labels.title, Modifier.padding(24.dp, 8.dp), style = MaterialTheme.typography.titleLarge) }
        scope.items(ColorSource.values().toList()) { source ->
            ListItem(
                headlineContent = { Text(labels.describe(source)) },
                leadingContent = { RadioButton(selected = source == mode, onClick = null) },
                colors = ListItemDefaults.colors(containerColor = Color.Transparent),
                modifier = Modifier.clickable {
                    state!!.value = false
                    if (source != mode) {
                        onResult!!.invoke(source)
                        previewState!!.value = null
                    }
                },
            )
        }
    }
}
