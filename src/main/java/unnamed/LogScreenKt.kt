/*
 * Shows recent log lines in a card, coloured by level, and offers a button that exports the logs
 * to a document the user creates. showLogPanel seeds its list from snapshotLogLines once,
 * refreshes it only while the panel is expanded and the screen is resumed, and hands the lines to
 * showLogList for drawing. Export goes through the system create-document picker, and the returned
 * document is passed to exportLogs.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.velmelia.monoicon.logging.LogExport
import com.velmelia.monoicon.logging.LogStore

@Composable
fun showLogList(lines: List<String>, title: String) {
    ElevatedCard(Modifier.padding(horizontal = 12.dp)) {
        val c = MaterialTheme.colorScheme
        Text(title, fontSize = 14.sp, color = c.primary, fontWeight = FontWeight.Bold)
        lines.forEach { l ->
            val color = when {
                // The first matching level marker wins, so a line holding both " E/" and " W/" is
                // drawn in the error colour. A line with no marker falls through to primary at 30%
                // alpha.
                l.contains(" E/") -> c.error; l.contains(" W/") -> c.tertiary
                l.contains(" I/") -> c.primary.copy(alpha = .7f)
                l.contains(" D/") -> c.primary.copy(alpha = .5f); else -> c.primary.copy(alpha = .3f)
            }
            Text(l, color = color, fontSize = 9.sp, lineHeight = 12.sp)
        }
    }
}

@Composable
fun showLogPanel(modifier: Modifier, expanded: Boolean) {
    val strings = LocalAppStrings.current
    val ctx = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // remember keeps one state holder across recompositions, so the snapshot is taken only on
    // first composition. After collapsing, the list keeps whatever it last held.
    val logLines = remember { mutableStateOf(snapshotLogLines()) }
    // Keyed on expanded, so collapsing cancels the refresh loop. While expanded and RESUMED, the
    // list follows the log store (watchLogStore).
    LaunchedEffect(lifecycleOwner, expanded) {
        if (expanded) {
            // repeatOnLifecycle starts the block when RESUMED is reached, cancels it when the
            // lifecycle drops below, and starts it again on return.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                watchLogStore(logLines)(this)
            }
        }
    }
    // The picker yields a null uri when the user cancels, and in that case nothing is written.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/plain")) { uri ->
        if (uri != null) exportLogs(ctx, strings, uri)
    }
    Column(modifier.padding(top = 12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        ElevatedCard(Modifier.padding(horizontal = 12.dp)) {
            // Suggested file name shown in the picker; the user may change it.
            TextButton(onClick = { exportLauncher.launch("monoicon-logs.txt") }) {
                Text(strings.exportLogs)
            }
        }
        showLogList(logLines.value, strings.logsTitle)
    }
}

/** Formats the newest 400 entries of the log store, oldest first. */
fun snapshotLogLines(): ArrayList<String> {
    val allEntries = LogStore.snapshot()
    // With 1000 entries the sublist covers indices 600 until 1000, the last 400. With 250 entries
    // maxOf clamps the start to 0, so all are kept.
    val logEntries = allEntries.subList(maxOf(0, allEntries.size - 400), allEntries.size)
    return ArrayList(logEntries.map { LogStore.format(it) })
}

/** Writes the logs to the document the user created; a failure is logged by [LogExport]. */
fun exportLogs(ctx: Context, strings: AppStrings, uri: Uri): Boolean = LogExport.INSTANCE.writeTo(ctx, uri)
