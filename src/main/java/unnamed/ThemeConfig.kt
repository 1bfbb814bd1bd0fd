package unnamed

/**
 * What the system theme icons panel knows of the theme archive: [available] when this app runs
 * in Android user 0 on HyperOS with its launcher (DeviceCheck.hasMiuiHome), where the root helper
 * can install the archive.
 */
class ThemeConfig(@JvmField val available: Boolean)
