package unnamed

/**
 * The theme archive was changed by someone other than MonoIcon while a root operation ran. The
 * root helper reports it as EXTERNAL and the app records a conflict.
 */
class SyncAbortException : RuntimeException()
