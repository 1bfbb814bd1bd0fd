/*
 * Holds the per-app icon screens' texts as one fixed instance per language; the screens choose
 * ENGLISH or CHINESE and read each text by field name.
 */
package unnamed

/** The per-app icon list's and editor's texts in the chosen language. */
class OwnerState(
    @JvmField val resetLabel: String,
    @JvmField val title: String,
    @JvmField val search: String,
    @JvmField val clear: String,
    @JvmField val modified: String,
    @JvmField val style: String,
    @JvmField val defaultStyle: String,
    @JvmField val follow: String,
    @JvmField val export: String,
    @JvmField val import: String,
    @JvmField val exported: String,
    @JvmField val imported: String,
    @JvmField val failed: String,
) {
    companion object {
        /**
         * The thirteen texts are passed by position, so both instances must keep the field order;
         * exported, imported and failed end with a separator for text appended after them.
         */
        @JvmField
        val ENGLISH = OwnerState("Reset", "App icons", "Search apps", "Clear", "Modified", "Icon style", "Default",
            "Artwork follows icon roundness", "Export", "Import", "Exported apps: ", "Imported apps: ", "Failed: ")

        /**
         * Uses full-width Chinese colons where the English texts end with a colon and a space.
         */
        @JvmField
        val CHINESE = OwnerState("重置", "应用图标", "搜索应用", "清除", "已修改", "图标样式", "默认",
            "生成图案跟随图标圆角", "导出", "导入", "已导出应用：", "已导入应用：", "失败：")
    }
}
