package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** The settings app's own texts in the chosen language, handed down through [LocalAppStrings]. */
class AppStrings(
    @JvmField val exportLogs: String,
    @JvmField val logsTitle: String,
    @JvmField val back: String,
    @JvmField val sectionTitle: String,
    @JvmField val aboutTitle: String,
    @JvmField val themeTitle: String,
    @JvmField val iconStyleTitle: String,
    @JvmField val iconStyleUnavailable: String,
    @JvmField val roundnessTitle: String,
    @JvmField val sizeTitle: String,
    @JvmField val borderTitle: String,
    @JvmField val artworkRoundnessTitle: String,
    @JvmField val installedAppsTitle: String,
    @JvmField val installedAppsSummary: String,
    @JvmField val languageTitle: String,
    @JvmField val languageSystem: String,
    @JvmField val languageChinese: String,
    @JvmField val languageEnglish: String,
) {
    companion object {
        /** A text that the LocalizedStrings tables already hold, so each language has it once. */
        private fun text(table: Map<*, *>, key: String): String = table[key] as String

        @JvmField
        val ENGLISH = AppStrings(
            exportLogs = text(LocalizedStrings.englishStrings, "save_log"),
            logsTitle = "Logs",
            back = "Back",
            sectionTitle = "Icon shape",
            aboutTitle = text(LocalizedStrings.englishStrings, "about"),
            themeTitle = text(LocalizedStrings.englishStrings, "settings_theme"),
            iconStyleTitle = "Icon style",
            iconStyleUnavailable = "Needs access to the list of installed apps",
            roundnessTitle = "Roundness",
            sizeTitle = "Size",
            borderTitle = "Border",
            artworkRoundnessTitle = "Artwork roundness",
            installedAppsTitle = "Allow reading installed apps",
            installedAppsSummary = "MonoIcon needs the list of installed apps to theme their icons.",
            languageTitle = "Language",
            languageSystem = "Follow system",
            languageChinese = "简体中文",
            languageEnglish = "English",
        )

        @JvmField
        val CHINESE = AppStrings(
            exportLogs = text(LocalizedStrings.chineseStrings, "save_log"),
            logsTitle = "日志",
            back = "返回",
            sectionTitle = "图标形状",
            aboutTitle = text(LocalizedStrings.chineseStrings, "about"),
            themeTitle = text(LocalizedStrings.chineseStrings, "settings_theme"),
            iconStyleTitle = "图标样式",
            iconStyleUnavailable = "需要读取应用列表的权限",
            roundnessTitle = "圆角",
            sizeTitle = "大小",
            borderTitle = "边框",
            artworkRoundnessTitle = "生成图案圆角",
            installedAppsTitle = "允许读取应用列表",
            installedAppsSummary = "MonoIcon 需要已安装应用的列表来为其图标换上主题。",
            languageTitle = "语言",
            languageSystem = "跟随系统",
            languageChinese = "简体中文",
            languageEnglish = "English",
        )
    }
}

val LocalAppStrings = staticCompositionLocalOf { AppStrings.ENGLISH }
