/*
 * Combines p.a with the results of timeline.f.h, timeline.a and timeline.f.b through ff2.e, then
 * wraps the final value with ff2.a.
 */
package unnamed

class TimeOffsetJob(private val timeline: Timeline) : suspend (ff2) -> ff2 {
    override suspend fun invoke(p: ff2): ff2 {
        val initial = p.a
        val remaining = ff2.e(initial, timeline.f.h(initial).a)
        val left = timeline.a(remaining).a
        val consumed = timeline.f.b(ff2.e(remaining, left), left).a
        return ff2.a(ff2.e(initial, ff2.e(left, consumed)))
    }
}
