package unnamed

/**
 * The metadata file of a MonoIcon theme archive: the packages it covers and, for each icon, its
 * SHA-256 digest.
 */
class ThemeMetadata(
    @JvmField val packageNames: Set<String>,
    @JvmField val icons: Map<IconKey, String>,
)

/** What MonoIconThemeArchive.writeThemeArchive leaves to do with the merged archive. */
enum class ThemeAction {
    NONE,
    RESTORE,
    INSTALL,
}

/** Throws the archive checks' failures, as Kotlin's require and first() do. */
object Failures {
    @JvmStatic
    fun invalid(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun noElement(): Nothing = throw NoSuchElementException("Collection is empty.")
}
