package unnamed

/**
 * State of the system theme archive as the root helper reports it ("status"): no MonoIcon archive
 * installed, MonoIcon's archive installed, or an archive that MonoIcon did not write.
 * ThemeInstallManager.applyByState switches on this declaration order.
 */
enum class ThemeState {
    INACTIVE,
    ACTIVE,
    CONFLICT,
}
