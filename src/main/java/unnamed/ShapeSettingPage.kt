@file:JvmName("tg")
@file:JvmMultifileClass

package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The page of one shape setting, opened from its entry; Back runs [onBack]. Its title names the
 * setting in the chosen language.
 */
@Composable
fun g(setting: ShapeSetting, onBack: () -> Unit) {
    scaffold(title = shapeTitle(LocalAppStrings.current, setting), onBack = onBack) { padding ->
        Column(Modifier.padding(padding)) {}
    }
}
