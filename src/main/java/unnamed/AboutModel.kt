package unnamed

/** One link on the About page: its label and the address it opens. */
class LinkItem {
    @JvmField var label: String? = null
    @JvmField var url: String? = null
}

/** What the About page shows: its title and its links, in order. */
class AboutInfo {
    @JvmField var title: String? = null
    @JvmField var links: List<LinkItem>? = null
}

/** The About page's actions: leaving the page and opening an address. */
class AboutActions {
    @JvmField var onBack: (() -> Unit)? = null
    @JvmField var openUri: ((String) -> Unit)? = null
}

/**
 * The backdrop state of a page whose bars blur what lies under them: the graphics layer that the
 * page's content is recorded into (see [rememberLayerBackdrop] and [LocalHandlerState]).
 */
class HandlerState {
    @JvmField var layer: androidx.compose.ui.graphics.layer.GraphicsLayer? = null
}
