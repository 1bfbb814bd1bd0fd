/*
 * Wraps a MutableStateFlow together with a job and exposes it through the shared-flow, collector
 * and fusion interfaces. getValue and collect delegate straight to the source. create returns this
 * wrapper itself for a few capacity and overflow combinations, and wraps it in a FusedFlow for all
 * others.
 */
package unnamed;

/** A read-only view of a state flow; {@code collect} forwards to the wrapped flow. */
public final class SharedFlowCollector implements SharedFlow, FlowCollector, Fusible {
    private final Job job;
    public final MutableStateFlow source;

    public SharedFlowCollector(MutableStateFlow source, JobHandle job) {
        this.source = source;
        this.job = job;
    }

    @Override
    public final Object collect(Collector collector, Continuation continuation) {
        this.source.collect(collector, continuation);
        // The source's own return value is dropped and COROUTINE_SUSPENDED is reported for every
        // call.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    @Override
    public final Object getValue() {
        return this.source.getValue();
    }

    @Override
    public final FlowCollector create(
        CoroutineContext context,
        int capacity,
        BufferOverflow onBufferOverflow) {
        // Examples: capacity 0, 1 or -2 with DROP_OLDEST returns this; capacity 0 or -3 with
        // SUSPEND also returns this; capacity 5 with any strategy builds a FusedFlow.
        boolean shareBufferIsDefault =
            (capacity >= 0 && capacity < 2 || capacity == -2)
            && onBufferOverflow == BufferOverflow.DROP_OLDEST;
        boolean shareRendezvous =
            (capacity == 0 || capacity == -3)
            && onBufferOverflow == BufferOverflow.SUSPEND;
        return (shareBufferIsDefault || shareRendezvous)
            ? this
            : new FusedFlow(this, context, capacity, onBufferOverflow);
    }
}
