package unnamed

/**
 * The step of a theme sync that a status line names ("stage=<name>"). SyncManager moves the stage
 * forward before each step that can fail; the settings page shows it in this order.
 */
enum class SyncStage {
    SCHEDULE,
    DELIVER_JOB,
    CHECK_ARCHIVE,
    ADOPT_THEME,
    READ_WALLPAPER,
    PREPARE_RENDER,
    RENDER_ICONS,
    INSTALL_ICONS,
    REFRESH_ICONS,
    READ_LARGE_ICON_CATALOG,
    RENDER_LARGE_ICONS,
    INSTALL_LARGE_ICONS,
    REFRESH_LARGE_ICONS,
    RESTORE_ICONS,
    RESTORE_LARGE_ICONS,
    RECOVER_ORIGINAL,
    VERIFY_SYSTEM_THEME,
    SAVE_SYNC_STATE,
}
