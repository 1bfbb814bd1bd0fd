package unnamed

/** The root shell or the root theme helper refused or failed; the message says which. */
class RootException(message: String, cause: Throwable?) : Exception(message, cause)
