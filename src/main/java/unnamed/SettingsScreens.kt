@file:JvmName("SettingsScreens")

package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp

/**
 * The scaffold of a settings page: a top bar with [title] and a Back button that runs [onBack],
 * optional [actions] at the end of the top bar and a [bottomBar], and the page's [content], which
 * gets the padding that keeps it clear of the bars, widened by [horizontalPadding] dp on both
 * sides.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun scaffold(
    title: String,
    modifier: Modifier = Modifier,
    horizontalPadding: Float = 0f,
    onBack: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    val strings = LocalAppStrings.current
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(backArrow, contentDescription = strings.back)
                    }
                },
                actions = actions,
            )
        },
        bottomBar = bottomBar,
    ) { padding ->
        val direction = LocalLayoutDirection.current
        content(
            PaddingValues(
                start = padding.calculateStartPadding(direction) + horizontalPadding.dp,
                top = padding.calculateTopPadding(),
                end = padding.calculateEndPadding(direction) + horizontalPadding.dp,
                bottom = padding.calculateBottomPadding(),
            )
        )
    }
}

/**
 * The main page under [title]. Its entries open the pages: [openSection] the icon-shape section,
 * [openShape] the page of one shape setting, [openIconStyle] the icon style page (only while
 * [enabled]; otherwise [onEvent] shows why it stays shut), [openTheme], [openAbout] and
 * [openLogs]. While the list of installed apps may not be read ([enabled] off), the first entry
 * asks for it through [onAction]. The language entry hands the changed [settings] to
 * [onSettingsChange]. Entries react only while the page is on top ([onMain]).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun main(
    title: String,
    onEvent: (String) -> Unit,
    settings: SettingsState,
    onSettingsChange: (SettingsState) -> Unit,
    onMain: Boolean,
    openSection: () -> Unit,
    openAbout: () -> Unit,
    openTheme: () -> Unit,
    enabled: Boolean,
    onAction: () -> Unit,
    openIconStyle: () -> Unit,
    openShape: (ShapeSetting) -> Unit,
    openLogs: () -> Unit,
) {
    val strings = LocalAppStrings.current
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { TopAppBar(title = { Text(title) }) },
    ) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
            val runtime = mainStatus()
            if (!enabled) {
                entry(strings.installedAppsTitle, strings.installedAppsSummary, onMain, onAction)
                HorizontalDivider()
            }
            entry(strings.sectionTitle, null, onMain, openSection)
            for (setting in ShapeSetting.values()) {
                entry(shapeTitle(strings, setting), null, onMain) { openShape(setting) }
            }
            HorizontalDivider()
            entry(strings.iconStyleTitle, if (enabled) null else strings.iconStyleUnavailable, onMain) {
                openIconStyle()
                if (!enabled) {
                    onEvent(strings.iconStyleUnavailable)
                }
            }
            entry(strings.themeTitle, null, onMain, openTheme)
            entry(strings.aboutTitle, null, onMain, openAbout)
            entry(strings.logsTitle, null, onMain, openLogs)
            hookDiagnostics(onMain)
            HorizontalDivider()
            themeIconSync(runtime)
            HorizontalDivider()
            ListItem(
                headlineContent = { Text(strings.languageTitle) },
                supportingContent = {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        for (language in UiLanguage.values()) {
                            FilterChip(
                                selected = settings.uiLanguage == language,
                                onClick = { onSettingsChange(settings.copy(uiLanguage = language)) },
                                label = { Text(languageName(strings, language)) },
                                enabled = onMain,
                            )
                        }
                    }
                },
            )
        }
    }
}

/**
 * The body of the icon-shape section page: an entry for each shape setting, which pushes that
 * setting's page onto [backStack]. Entries react only while the section is on top.
 */
@Composable
fun sectionContent(padding: PaddingValues, backStack: SnapshotStateList<SettingsPage>) {
    val strings = LocalAppStrings.current
    val onTop = backStack.lastOrNull() == SettingsPage.SECTION
    Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
        for (setting in ShapeSetting.values()) {
            entry(shapeTitle(strings, setting), null, onTop) {
                backStack.add(BackStackCallback.pageOf(setting))
            }
        }
    }
}

/** One entry of a page list: [title], an optional [summary], and [onClick] while [clickable]. */
@Composable
private fun entry(title: String, summary: String?, clickable: Boolean, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text(title) },
        supportingContent = summary?.let { { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) } },
        modifier = Modifier.clickable(enabled = clickable, onClick = onClick),
    )
}

internal fun shapeTitle(strings: AppStrings, setting: ShapeSetting): String = when (setting) {
    ShapeSetting.ROUNDNESS -> strings.roundnessTitle
    ShapeSetting.SIZE -> strings.sizeTitle
    ShapeSetting.BORDER -> strings.borderTitle
    ShapeSetting.ARTWORK_ROUNDNESS -> strings.artworkRoundnessTitle
}

private fun languageName(strings: AppStrings, language: UiLanguage): String = when (language) {
    UiLanguage.SYSTEM -> strings.languageSystem
    UiLanguage.SIMPLIFIED_CHINESE -> strings.languageChinese
    UiLanguage.ENGLISH -> strings.languageEnglish
}

/** The Back arrow of the page scaffold (the Material "arrow back" path), mirrored right to left. */
private val backArrow: ImageVector by lazy {
    ImageVector.Builder(
        name = "Back",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = true,
    ).addPath(
        pathData = PathParser().parsePathString("M20,11H7.83l5.59,-5.59L12,4l-8,8 8,8 1.41,-1.41L7.83,13H20v-2z").toNodes(),
        fill = SolidColor(Color.Black),
    ).build()
}
