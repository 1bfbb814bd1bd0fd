/*
 * Builds a flow that reads block through a tracker, emits that value, then re-reads after each
 * signal on a channel and emits only changed values. A handle links the read and apply observers,
 * and the apply observer is added to the registry's list. When the flow ends, the handle is
 * released, disposed and cleared.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits the value of [block] once, then again each time a change is signalled
 * and the re-read value differs from the last emitted one.
 */
internal fun trackedFlow(block: () -> Any?): Flow<Any?> = flow {
    val tracker = ReadTracker()
    val handle = TrackerHandle()
    val readObserver = ReadObserver()
    readObserver.handle = handle
    handle.readObserver = readObserver
    val applyObserver = ApplyObserver()
    applyObserver.handle = handle
    SnapshotRegistry.advance(SnapshotRegistry.current)
    synchronized(SnapshotRegistry.lock) {
        // Updated under the registry lock so concurrent registrations are not lost.
        SnapshotRegistry.applyObservers = SnapshotRegistry.applyObservers + applyObserver
    }
    val registration = ObserverRegistration()
    registration.observer = applyObserver
    handle.registration = registration
    tracker.handle = handle
    // Capacity 1 lets one change signal wait while a read or emit runs.
    val changes = Channel<Any>(1)
    try {
        var lastValue = tracker.read(changes, block)
        emit(lastValue)
        while (true) {
            changes.receive()
            val newValue = tracker.read(changes, block)
            // Uses equals, so an equal new instance is not emitted.
            if (newValue != lastValue) {
                emit(newValue)
                lastValue = newValue
            }
        }
    } finally {
        (tracker.handle as ObserverHandle?)?.release(changes)
        val current = tracker.handle as ObserverHandle?
        if (current == null) {
            // Throws IllegalStateException if the handle was already cleared.
            error("Called dispose on a manager that has been disposed of")
        }
        current.dispose()
        tracker.handle = null
    }
}
