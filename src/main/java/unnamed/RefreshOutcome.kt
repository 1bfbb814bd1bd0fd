package unnamed

/**
 * Result of a root helper install or restore: whether an icon refresh was pending, whether
 * HyperOS confirmed the refresh, and the failure text when it did not. The root helper prints it
 * as "<pending> <confirmed>[ <message>]" (RootShellUtils.formatState) and the app reads it back
 * (RootShellUtils.parseResult).
 */
class RefreshOutcome @JvmOverloads constructor(
    @JvmField val pending: Boolean,
    @JvmField val confirmed: Boolean = true,
    @JvmField val message: String? = null,
)
