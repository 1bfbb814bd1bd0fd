package unnamed

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.res.stringResource
import com.materialkolor.PaletteStyle
import com.materialkolor.dynamicColorScheme
import com.velmelia.monoicon.R
import java.util.Locale

/**
 * The settings app's root: the app's theme (mode, key colour, style, spec and page scale as the
 * Theme page stored them in ThemeSettingsStore), the texts of the activity's language in
 * [LocalAppStrings], and the page host, which shows the page on top of
 * the back stack. The stack starts with the main page; the system Back pops it while it holds
 * more than the main page, and leaves the last Back to the activity. [installedApps] is the
 * activity's grant of MIUI's GET_INSTALLED_APPS permission, which [installedAppsRequest] asks for.
 */
@Composable
fun SettingsRoot(
    activity: ComponentActivity,
    installedApps: State<Boolean>,
    installedAppsRequest: ActivityResultLauncher<String>,
) {
    remember { ThemeSettingsStore.INSTANCE.load(activity) }
    val theme = ThemeStates.current(currentComposer)
    val dark = ThemeStates.isDark(currentComposer)
    val colors = if (theme.keyColor == 0) {
        if (dark) darkColorScheme() else lightColorScheme()
    } else {
        dynamicColorScheme(
            Color(theme.keyColor), dark, false,
            style = PaletteStyle.entries.firstOrNull { it.name == theme.colorStyle } ?: PaletteStyle.TonalSpot,
            specVersion = (SpecVersion.entries.firstOrNull { it.name == theme.specName } ?: SpecVersion.Spec2025).version,
        )
    }
    val density = LocalDensity.current
    MaterialTheme(colorScheme = colors) {
      CompositionLocalProvider(LocalDensity provides Density(density.density * theme.pageScale, density.fontScale)) {
        // The activity has already applied the stored language to its configuration.
        val locale = LocalConfiguration.current.locales[0]
        val strings = if (locale.language == Locale.CHINESE.language) AppStrings.CHINESE else AppStrings.ENGLISH
        val backStack = remember { mutableStateListOf(SettingsPage.MAIN) }
        val settings = remember { mutableStateOf(SettingsState.read(activity)) }
        val title = stringResource(R.string.app_name)
        CompositionLocalProvider(LocalAppStrings provides strings) {
            BackHandler(enabled = backStack.size > 1) {
                backStack.removeAt(backStack.lastIndex)
            }
            val enabled = installedApps.value
            val host = remember(title, strings, enabled) {
                ThemePreviewLambda(1).also {
                    it.bitmap = title
                    it.selectedState = backStack
                    it.indicatorSuccessColor = { message: String ->
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    }
                    it.expandedState = settings
                    it.actionVisible = activity
                    it.labels = enabled
                    it.callback = { installedAppsRequest.launch("com.android.permission.GET_INSTALLED_APPS") }
                    it.resources = strings
                }
            }
            Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                val pages = rememberComposableLambda(-1_405_216_021, true, host)
                pages.invoke(backStack.last(), currentComposer, 0)
            }
        }
      }
    }
}
