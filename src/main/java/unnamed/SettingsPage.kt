package unnamed

/**
 * The pages of the settings app, in the order the page host ([ThemePreviewLambda]) switches on
 * them. The back stack starts with [MAIN]; every other page is pushed by an entry and popped by
 * Back.
 */
enum class SettingsPage {
    /** The main page with the entries. */
    MAIN,

    /** The icon-shape section: one entry for each shape setting's page. */
    SECTION,

    ABOUT,

    /** The app's own appearance. */
    THEME,

    /** The icon style page, shown only while the host's flag is on. */
    GEOMETRY,

    ROUNDNESS,
    SIZE,
    BORDER,
    ARTWORK_ROUNDNESS,

    /** The logs page. */
    LOGS,
}
