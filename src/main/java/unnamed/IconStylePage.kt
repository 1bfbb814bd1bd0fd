@file:JvmName("Geometry")
@file:JvmMultifileClass

package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The icon style page, shown only while the host's flag is on. [onOpen] opens the page of a shape
 * setting (the entries that ThemeAction hands a setting to); Back runs [onBack]. The three other
 * parameters are passed as null by the host.
 */
@Composable
fun section(onBack: () -> Unit, modifier: Modifier?, onOpen: (ShapeSetting) -> Unit, header: Any?, footer: Any?) {
    scaffold(title = LocalAppStrings.current.iconStyleTitle, onBack = onBack) { padding ->
        Column((modifier ?: Modifier).padding(padding)) { appOverrides() }
    }
}
