package unnamed

import java.io.IOException

/** The root helper could not be run: wrong Android user, su missing, or a timeout. */
class ThemeException(message: String, cause: Throwable?) : IOException(message, cause)
