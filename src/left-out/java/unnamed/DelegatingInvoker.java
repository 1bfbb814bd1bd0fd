/*
 * g passes the stored fields and the Composer given as p0 to i01.e, with flags | 1 sent through
 * iz0.M. It ignores p1 and returns xd2.a.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.List;

public final class DelegatingInvoker implements xa0 {
    public boolean enabled, selected, focused;
    public ia0 leadingContent;
    public ia0 trailingContent;
    public g20 shape;
    public List items;
    public int flags;

    public DelegatingInvoker() {
    }

    @Override
    public final Object g(Object p0, Object p1) {
        i01.e(items, enabled, leadingContent, trailingContent, shape,
                selected, focused, (Composer) p0, iz0.M(flags | 1));
        return xd2.a;
    }

}
