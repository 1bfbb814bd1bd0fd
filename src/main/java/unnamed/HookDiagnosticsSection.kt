package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

/**
 * The hook diagnostics on the main page. Tapping the entry (while [clickable]) asks the hooked
 * launcher and SystemUI for their hook status (MonoIconShapes.collectHookDiagnostics) and shows
 * each process's report below it (ReportSectionContent kind 2); tapping again hides them.
 */
@Composable
fun hookDiagnostics(clickable: Boolean) {
    val context = LocalContext.current
    val chinese = LocalAppStrings.current === AppStrings.CHINESE
    var expanded by remember { mutableStateOf(false) }
    var result by remember { mutableStateOf<DiagnosticsResult?>(null) }
    LaunchedEffect(expanded) {
        if (expanded) {
            // The module is a Java (libxposed) module scoped to the launcher and SystemUI
            // (META-INF/xposed/scope.list).
            result = MonoIconShapes.variant0.collectHookDiagnostics(context, FrameworkInfo(HookBackend.JAVA, false))
        }
    }
    ListItem(
        headlineContent = { Text(if (chinese) "Hook 诊断" else "Hook diagnostics") },
        modifier = Modifier.clickable(enabled = clickable) { expanded = !expanded },
    )
    val reports = result?.reports.orEmpty()
    AnimatedVisibility(expanded && reports.isNotEmpty()) {
        Column {
            for (report in reports) {
                val body = remember(report, chinese) {
                    ReportSectionContent(2).also {
                        it.data = report
                        it.flag = chinese
                    }
                }
                body.invoke(this@AnimatedVisibility, currentComposer, 0)
            }
        }
    }
}
