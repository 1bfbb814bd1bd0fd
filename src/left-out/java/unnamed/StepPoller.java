/*
 * Pollable that keeps reporting true once finished; otherwise it advances the state, stores the
 * new clock tick, and sets finished when the offset-adjusted time has not reached the limit.
 */
package unnamed;

public final class StepPoller implements Pollable {
    public PollState state;
    public Clock clock;

    @Override public final boolean tryRefresh() {
        PollState s = this.state;
        Clock c = this.clock;
        if (s.finished) return true;
        s.advance();
        long t = Clock.tick(s.clockBase, c.last);
        c.last = t;
        long adjusted = t + c.offset;
        return s.finished = !s.reached(s.limit, adjusted);
    }
}
