package unnamed;

/**
 * What MonoIconThemeArchive.writeThemeArchive leaves to do with the merged archive: nothing (the
 * icons are unchanged), publish it, or restore the original theme (no icons are left).
 * ThemeInstallManager.applyTheme switches on this declaration order.
 */
public enum ThemeArchiveAction {
    NONE,
    INSTALL,
    RESTORE,
}
