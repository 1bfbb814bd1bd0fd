/*
 * The host of the main page's "System theme icons" panel (ThemeIconSyncPanel): it hands the panel
 * the theme sync's status and its conflict and backup flags from SyncManager's flows, and actions
 * that ask the sync job for the original theme (restore) or for MonoIcon on the current theme
 * (apply).
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/** The panel, with [runtime] from the main page's status refresh (apply waits for its first load). */
@Composable
fun themeIconSync(runtime: ConfigurationRuntime) {
    val context = LocalContext.current.applicationContext
    val available = remember { loadStoredSyncStatus(context); DeviceCheck.hasMiuiHome(context) }
    val status by SyncManager.statusFlow.collectAsState()
    val conflict by SyncManager.conflictFlow.collectAsState()
    val recoverable by SyncManager.recoverableFlow.collectAsState()

    val panel = ThemeIconSyncPanel()
    panel.status = if (available) SyncStatusParser.parse(status as String) else null
    panel.chinese = LocalAppStrings.current === AppStrings.CHINESE
    panel.themeConfig = ThemeConfig(available)
    panel.hasBackup = recoverable as Boolean
    panel.runtime = runtime
    panel.canApply = conflict as Boolean
    // the sync job takes "recover" (the backup back, MonoIcon off) and "adopt" (accept the
    // current theme and render on it) from the app itself: the refresh receiver passes neither
    panel.onRestore = { SyncManager.INSTANCE.scheduleJob(context, "recover", null, null) }
    panel.onApply = { SyncManager.INSTANCE.scheduleJob(context, "adopt", null, null) }
    Column { panel.invoke(this, currentComposer, 0) }
}

/**
 * Loads the status that SyncManager.recordStatus stored in hyperos4-theme-sync beside its flows
 * into those flows, while this process has recorded none (the status is still "waiting").
 */
internal fun loadStoredSyncStatus(context: Context) {
    val stored = context.getSharedPreferences("hyperos4-theme-sync", Context.MODE_PRIVATE)
    synchronized(SyncManager.INSTANCE) {
        if (SyncManager.status.value == "waiting") {
            SyncManager.status.value = stored.getString("status", null) ?: return
            SyncManager.conflict.value = stored.getBoolean("conflict", false)
            SyncManager.recoverable.value = stored.getBoolean("recoverable", false)
        }
    }
}
