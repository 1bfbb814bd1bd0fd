package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** The settings app's own texts in the chosen language, handed down through [LocalAppStrings]. */
class AppStrings(
    @JvmField val exportLogs: String,
    @JvmField val logsTitle: String,
) {
    companion object {
        @JvmField
        val ENGLISH = AppStrings(exportLogs = "Save logs", logsTitle = "Logs")

        @JvmField
        val CHINESE = AppStrings(exportLogs = "保存日志", logsTitle = "日志")
    }
}

val LocalAppStrings = staticCompositionLocalOf { AppStrings.ENGLISH }
