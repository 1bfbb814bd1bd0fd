/*
 * Groups four AtomicLong counters for a call count and timings in public mutable fields, and
 * defines equals, hashCode and toString over them.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class MethodStats {
    public AtomicLong count;
    public AtomicLong totalTimeNanos;
    public AtomicLong maxTimeNanos;
    public AtomicLong minTimeNanos;

    public MethodStats() {
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof MethodStats)) {
                return false;
            }

            MethodStats other = (MethodStats) o;
            // AtomicLong does not override equals, so two MethodStats are equal only when they
            // share the same four counter objects, not when their values match.
            return this.count.equals(other.count) &&
                    this.totalTimeNanos.equals(other.totalTimeNanos) &&
                    this.maxTimeNanos.equals(other.maxTimeNanos) &&
                    this.minTimeNanos.equals(other.minTimeNanos);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // AtomicLong also keeps Object's hashCode, so the hash follows counter identity and does
        // not change as counts grow. Every field must be set first.
        int result = this.count.hashCode();
        result = 31 * result + this.totalTimeNanos.hashCode();
        result = 31 * result + this.maxTimeNanos.hashCode();
        result = 31 * result + this.minTimeNanos.hashCode();

        return result;
    }

    @Override
    public final String toString() {
        // Prints each counter's current value at the time of the call.
        return "MethodStats(count=" + this.count + ", totalTimeNanos=" + this.totalTimeNanos +
                ", maxTimeNanos=" + this.maxTimeNanos + ", minTimeNanos=" + this.minTimeNanos + ")";
    }
}
