/*
 * Base for nodes a JobCore keeps in its state, either as the only node or inside a linked list.
 * completeNode takes this node out. If the job's state is this node, a compare-and-swap sets the
 * state to EMPTY_ACTIVE and retries while the state keeps changing. If the state is an incomplete
 * state with a parent list, the node is unlinked by marking its next pointer. In any other case
 * nothing happens. job must be assigned before getJob, toString or completeNode is used, and
 * subclasses supply onCancel.
 */
package unnamed;

import java.lang.invoke.VarHandle;

import sun.misc.Unsafe;

public abstract class JobNodeBase extends LinkedNode implements Releasable, IncompleteState {
    public JobCore job;

    @Override
    public final boolean isRetained() {
        return true;
    }

    @Override
    public final void completeNode() {
        Object obj;
        EmptyState emptyState;
        JobCore job = getJob();
        do {
            obj = job.getState();
            if (!(obj instanceof JobNodeBase)) {
                // States that are neither this node nor a listed incomplete state need no removal.
                if (!(obj instanceof IncompleteState) || ((IncompleteState) obj).getParent() == null) {
                    return;
                }
                // Unlink this node from its list by swapping its next pointer for a removal marker
                Object next;
                LinkedNode nextNode;
                Unsafe unsafe;
                RemovedMarker removed;
                do {
                    next = getNext();
                    // A next pointer that is already a marker means the node is already removed; a
                    // node whose next is itself also stops here without unlinking.
                    if (next instanceof RemovedMarker) {
                        return;
                    }
                    if (next == this) {
                        return;
                    }
                    next.getClass();
                    nextNode = (LinkedNode) next;
                    unsafe = UnsafeAccess.UNSAFE;
                    long offset = LinkedNode.REMOVED_REF_OFFSET;
                    // Reuse the next node's cached marker, or create one; the store-store fence
                    // makes ref visible before the marker is published.
                    removed = (RemovedMarker) unsafe.getObjectVolatile(nextNode, offset);
                    if (removed == null) {
                        removed = new RemovedMarker();
                        removed.ref = nextNode;
                        VarHandle.storeStoreFence();
                        unsafe.putObjectVolatile(nextNode, offset, removed);
                    }
                } while (!unsafe.compareAndSwapObject(this, LinkedNode.NEXT_OFFSET, next, removed));
                // The marked next node's helpRemove carries on the unlinking.
                nextNode.helpRemove();
                return;
            }
            // The state holds some other node, so it is left alone.
            if (obj != this) {
                return;
            }
            emptyState = ObjectUtils.EMPTY_ACTIVE;
        } while (!UnsafeAccess.UNSAFE.compareAndSwapObject(job, JobCore.STATE_OFFSET, obj, emptyState));
    }

    @Override
    public final HandlerList getParent() {
        return null;
    }

    public final JobCore getJob() {
        JobCore job = this.job;
        if (job != null) {
            return job;
        }
        // throwUninitialized throws, so the null throw after it is never reached.
        ObjectUtils.throwUninitialized("job");
        throw null;
    }

    public boolean isInvokable() {
        return true;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '@' + CurveTable.hexAddress(this) + "[job@" + CurveTable.hexAddress(getJob()) + ']';
    }

    public abstract void onCancel(Throwable cause);
}
