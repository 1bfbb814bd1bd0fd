/*
 * A single Function1 whose mode picks its behaviour: mode 0 builds a child snapshot of a parent
 * under a fresh id, and any other mode forwards a nanosecond time to next in milliseconds.
 */
package unnamed;

import java.lang.invoke.VarHandle;

import kotlin.jvm.functions.Function1;

public final class FrameTimeMapper implements Function1 {
    public Function1 next;
    public final byte mode;

    public FrameTimeMapper(byte mode) {
        this.mode = mode;
    }

    // Mode 0 creates a child snapshot; any other mode converts nanoseconds to milliseconds for the next listener
    @Override
    public final Object invoke(Object value) {
        switch (mode) {
            case 0:
                {
                    SnapshotParent parent = (SnapshotParent) value;
                    long id;
                    // The shared id counter is read and bumped under the lock, so two callers here
                    // can't receive the same id.
                    synchronized (SnapshotKt.lock) {
                        id = SnapshotKt.nextId++;
                    }
                    Function1 observer = this.next;
                    ChildSnapshot snapshot = new ChildSnapshot(id, parent);
                    snapshot.observer = observer;
                    snapshot.status = 1;
                    // The fence publishes the observer and status writes before the snapshot
                    // escapes.
                    VarHandle.storeStoreFence();
                    return snapshot;
                }
            default:
                {
                    long nanos = ((Number) value).longValue();
                    // Integer division truncates, so 16,666,666 ns gives 16 ms.
                    return this.next.invoke(nanos / 1000000L);
                }
        }
    }
}
