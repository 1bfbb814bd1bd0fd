package unnamed

/**
 * The environment part of a [ConfigurationRuntime]. [integrityCheck] says whether an integrity
 * check is due: while it is set, each run of ReflectiveTask mode 2 schedules the theme sync's
 * "integrity" job.
 */
data class EnvironmentInfo(@JvmField val integrityCheck: Boolean)
