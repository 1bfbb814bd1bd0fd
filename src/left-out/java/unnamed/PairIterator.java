/*
 * Each call to next reads two adjacent slots of d starting at f, advances f by 2, and wraps the
 * two values in an n41 with g = source and h = the second value. For example, f = 4 reads d[4] and
 * d[5].
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class PairIterator extends ad2 {
    public sl source;

    public PairIterator() {
    }

    @Override
    public final Object next() {
        int index = this.f;
        this.f = index + 2;
        sl src = this.source;
        Object[] elements = this.d;

        Object first = elements[index];
        Object second = elements[index + 1];

        n41 pair = new n41(first, second);
        pair.g = src;
        pair.h = second;
        VarHandle.storeStoreFence();
        return pair;
    }
}
