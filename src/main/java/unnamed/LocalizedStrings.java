/*
 * Keeps two in-memory string tables, Chinese and English, and resolves a key against the table
 * chosen by the language read from the composition. Both tables are built once in the static
 * initializer and are only read afterwards. getLocalizedString must run inside composition because
 * it reads a composition local through the Composer it is given. A key missing from the chosen
 * table comes back unchanged, so a non-null key always yields a non-null string.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class LocalizedStrings {
    /**
     * Chinese texts under the same keys as englishStrings. This table is chosen only when the
     * consumed language equals AppStrings.CHINESE.
     */
    public static final Map chineseStrings;
    /**
     * English texts. This table also serves every other language value, including null, because
     * Intrinsics.areEqual(null, CHINESE) is false.
     */
    public static final Map englishStrings;

    static {
        // MapsKt.mapOf builds a read-only map from the pairs, and if a key appeared twice the
        // later pair would win. There is no fallback from one table to the other: a key added here
        // but not to englishStrings shows up as the raw key for non-Chinese users.
        chineseStrings = MapsKt.mapOf(new Pair[]{
                new Pair("about", "关于"),
                new Pair("app_name", "MonoIcon"),
                new Pair("cancel", "取消"),
                new Pair("color_amber", "琥珀"),
                new Pair("color_blue", "蓝色"),
                new Pair("color_blue_grey", "灰蓝"),
                new Pair("color_brown", "棕色"),
                new Pair("color_cyan", "青色"),
                new Pair("color_deep_purple", "深紫"),
                new Pair("color_green", "绿色"),
                new Pair("color_indigo", "靛青"),
                new Pair("color_orange", "橙色"),
                new Pair("color_pink", "粉色"),
                new Pair("color_purple", "紫色"),
                new Pair("color_red", "红色"),
                new Pair("color_sakura", "樱花"),
                new Pair("color_teal", "青绿"),
                new Pair("color_yellow", "黄色"),
                new Pair("log_saved", "日志已保存"),
                new Pair("ok", "确定"),
                new Pair("save_log", "保存日志"),
                new Pair("send_log", "发送日志"),
                new Pair("settings_check_update", "检查更新"),
                new Pair("settings_check_update_summary", "在应用启动后自动检查是否有最新版"),
                new Pair("settings_color_spec", "色彩标准"),
                new Pair("settings_color_style", "色彩风格"),
                new Pair("settings_enable_blur", "模糊"),
                new Pair("settings_enable_blur_summary", "启用顶栏和底栏的模糊效果"),
                new Pair("settings_enable_glass", "液态玻璃"),
                new Pair("settings_enable_glass_summary", "启用悬浮底栏的液态玻璃效果"),
                new Pair("settings_enable_predictive_back", "预测性返回手势"),
                new Pair("settings_enable_predictive_back_summary", "启用对预测性返回手势的支持"),
                new Pair("settings_enable_swipe_dismiss", "横移返回手势"),
                new Pair("settings_enable_swipe_dismiss_summary", "从屏幕边缘横移返回上一页"),
                new Pair("settings_floating_bottom_bar", "悬浮底栏"),
                new Pair("settings_floating_bottom_bar_summary", "使用 Apple 风格的悬浮底栏"),
                new Pair("settings_hide_launcher_icon", "隐藏桌面图标"),
                new Pair("settings_hide_launcher_icon_error", "无法更改桌面图标的显示状态"),
                new Pair("settings_hide_launcher_icon_summary", "隐藏后，可在 LSPosed 的模块列表中重新打开 MonoIcon。"),
                new Pair("settings_key_color", "强调色"),
                new Pair("settings_key_color_default", "默认"),
                new Pair("settings_module_description_max_lines", "模块描述最大行数"),
                new Pair("settings_module_description_max_lines_summary", "超过此行数的模块介绍将自动折叠，点击卡片可展开全文"),
                new Pair("settings_monet", "启用 Monet 颜色"),
                new Pair("settings_navigation_badge", "导航栏角标"),
                new Pair("settings_navigation_badge_summary", "在主页标签显示可用的应用更新"),
                new Pair("settings_page_scale", "界面缩放"),
                new Pair("settings_page_scale_summary", "调整全局显示比例"),
                new Pair("settings_pager_gesture_cross_axis", "跨轴拦截"),
                new Pair("settings_pager_gesture_ios_like", "iOS 风格"),
                new Pair("settings_pager_gesture_mode", "页面切换手势"),
                new Pair("settings_pager_gesture_native", "默认"),
                new Pair("settings_theme", "主题设置"),
                new Pair("settings_theme_mode_dark", "深色"),
                new Pair("settings_theme_mode_light", "浅色"),
                new Pair("settings_theme_mode_system", "跟随系统"),
                new Pair("settings_theme_summary", "自定义更多主题选项"),
                new Pair("unit_lines", "行")
        });

        // Keep these keys in step with chineseStrings. A key missing here shows its own name to
        // every non-Chinese user; for example, without "ok" the button would read ok instead of
        // OK.
        englishStrings = MapsKt.mapOf(new Pair[]{
                new Pair("about", "About"),
                new Pair("app_name", "MonoIcon"),
                new Pair("cancel", "Cancel"),
                new Pair("color_amber", "Amber"),
                new Pair("color_blue", "Blue"),
                new Pair("color_blue_grey", "Blue Grey"),
                new Pair("color_brown", "Brown"),
                new Pair("color_cyan", "Cyan"),
                new Pair("color_deep_purple", "Deep Purple"),
                new Pair("color_green", "Green"),
                new Pair("color_indigo", "Indigo"),
                new Pair("color_orange", "Orange"),
                new Pair("color_pink", "Pink"),
                new Pair("color_purple", "Purple"),
                new Pair("color_red", "Red"),
                new Pair("color_sakura", "Sakura"),
                new Pair("color_teal", "Teal"),
                new Pair("color_yellow", "Yellow"),
                new Pair("log_saved", "Logs saved"),
                new Pair("ok", "OK"),
                new Pair("save_log", "Save logs"),
                new Pair("send_log", "Send logs"),
                new Pair("settings_check_update", "Check for updates"),
                new Pair("settings_check_update_summary", "Automatically check for updates when opening the app."),
                new Pair("settings_color_spec", "Color Spec"),
                new Pair("settings_color_style", "Color Style"),
                new Pair("settings_enable_blur", "Blur"),
                new Pair("settings_enable_blur_summary", "Enable blur effect for top and bottom bars."),
                new Pair("settings_enable_glass", "Liquid glass"),
                new Pair("settings_enable_glass_summary", "Enable liquid glass effect for floating bottom bar."),
                new Pair("settings_enable_predictive_back", "Predictive back gesture"),
                new Pair("settings_enable_predictive_back_summary", "Enable predictive back gesture support."),
                new Pair("settings_enable_swipe_dismiss", "Swipe back gesture"),
                new Pair("settings_enable_swipe_dismiss_summary", "Swipe from the edge to return to the previous page."),
                new Pair("settings_floating_bottom_bar", "Floating bottom bar"),
                new Pair("settings_floating_bottom_bar_summary", "Use Apple style floating bottom bar."),
                new Pair("settings_hide_launcher_icon", "Hide launcher icon"),
                new Pair("settings_hide_launcher_icon_error", "Could not change launcher icon visibility"),
                new Pair("settings_hide_launcher_icon_summary", "Open MonoIcon from the LSPosed module list after hiding its icon."),
                new Pair("settings_key_color", "Key color"),
                new Pair("settings_key_color_default", "Default"),
                new Pair("settings_module_description_max_lines", "Module description max lines"),
                new Pair("settings_module_description_max_lines_summary", "Descriptions exceeding this line count will be folded automatically."),
                new Pair("settings_monet", "Enable Monet"),
                new Pair("settings_navigation_badge", "Navigation badge"),
                new Pair("settings_navigation_badge_summary", "Show available app updates on the home tab"),
                new Pair("settings_page_scale", "Page Scale"),
                new Pair("settings_page_scale_summary", "Adjust the global display scale."),
                new Pair("settings_pager_gesture_cross_axis", "Cross-axis"),
                new Pair("settings_pager_gesture_ios_like", "iOS-like"),
                new Pair("settings_pager_gesture_mode", "Pager gesture mode"),
                new Pair("settings_pager_gesture_native", "Default"),
                new Pair("settings_theme", "Theme"),
                new Pair("settings_theme_mode_dark", "Dark"),
                new Pair("settings_theme_mode_light", "Light"),
                new Pair("settings_theme_mode_system", "Follow system"),
                new Pair("settings_theme_summary", "Choose the app theme mode."),
                new Pair("unit_lines", "Lines")
        });
    }

    /**
     * Looks up str in the table for the current language. With English active, "settings_theme"
     * gives "Theme", and with Chinese active it gives the Chinese entry. An unlisted key such as
     * "foo" gives "foo" in either language.
     */
    public static final String getLocalizedString(String str, Composer composer) {
        // Reading the composition local through consume ties the caller to it, so the text is
        // recomposed when the provided language changes.
        Object consumed = composer.consume(AppStringsKt.getLocalAppStrings());
        // Compared only by equality with the consumed value, so any other AppStrings constant
        // falls through to English.
        AppStrings language = AppStrings.CHINESE;
        // Equality alone picks the table. Only the Chinese texts (AppStrings.CHINESE)
        // selects chineseStrings, and every other value selects englishStrings.
        String str2 = (String) ((Intrinsics.areEqual(consumed, language) ? chineseStrings : englishStrings).get(str));
        // Map.get returns null for a missing key, and the key itself is returned in its place. A
        // null str also comes back as null, since neither table has a null key.
        return str2 == null ? str : str2;
    }
}
