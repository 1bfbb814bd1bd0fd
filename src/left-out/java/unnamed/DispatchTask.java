/*
 * Delayed task: the delay goes to the r50 constructor, run hands the stored request and xd2.a to
 * listener.E, and toString appends the listener to the base class's text.
 */
package unnamed;

public final class DispatchTask extends r50 {
    public final t50 request;
    public final jj listener;

    public DispatchTask(t50 request, long delayMillis, jj listener) {
        super(delayMillis);
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void run() {
        t50 request = this.request;
        xd2 unit = xd2.a;
        listener.E(request, unit);
    }

    @Override
    public final String toString() {
        return new StringBuilder(super.toString()).append(listener).toString();
    }
}
