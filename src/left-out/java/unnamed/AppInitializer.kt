/*
 * Loads the SDK configuration once and publishes loading, result and error through a read-only
 * state flow. `initialize` prepares theme defaults, then checks `sdkReady` inside the mutex so
 * concurrent callers cannot load twice. On success it sets the flag and replaces the whole state
 * with the loaded config. On failure it clears loading and stores the message, leaving the flag
 * false so a later call retries; on cancellation it clears loading and rethrows. The version
 * helpers compare a version string numerically against 2.6.0.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal object AppInitializer {
    var sdkReady: Boolean = false

    private val _state = MutableStateFlow(SdkState())
    val state = _state.asStateFlow()

    private val mutex = Mutex()

    /**
     * Compares part by part, padding the shorter list with zeros, and the first differing part
     * decides: "2.10" parses to [2,10] and wins at index 1. An equal version or a string with no
     * digits returns false.
     */
    fun isVersionAtLeast(version: String): Boolean {
        val current = parseVersion(version)
        val target = parseVersion("2.6.0")

        if (current.isEmpty()) {
            return false
        }

        val length = maxOf(current.size, target.size)
        for (i in 0 until length) {
            val cmp = compareValues(current.getOrElse(i) { 0 }, target.getOrElse(i) { 0 })
            if (cmp != 0) return cmp > 0
        }

        return false
    }

    /**
     * Cuts at the first hyphen, then keeps each digit run as an int, so "3.1.4-beta2" gives
     * [3,1,4]; runs too large for Int are dropped.
     */
    fun parseVersion(version: String): List<Int> {
        val numberRegex = "\\d+".toRegex()

        return version
            .substringBefore('-')
            .let { numberRegex.findAll(it).mapNotNull { m -> m.value.toIntOrNull() }.toList() }
    }

    suspend fun initialize(context: Context) {
        ThemeDefaults.prepare(context)
        mutex.withLock {
            if (!sdkReady) {
                _state.value = _state.value.copy(isLoading = true, error = null)
                try {
                    val config = withContext(Dispatchers.IO) { SdkConfig.load() }
                    sdkReady = true
                    _state.value = SdkState(config = config)
                } catch (e: CancellationException) {
                    _state.value = _state.value.copy(isLoading = false)
                    throw e
                } catch (e: Exception) {
                    _state.value = _state.value.copy(isLoading = false, error = e.message)
                }
            }
        }
    }
}
