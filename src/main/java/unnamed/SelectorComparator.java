/*
 * Sorts hook entries by their id using Kotlin's compareValues.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Kind 8: orders hook entries by key (HookRegistry.describeStatus). */
public final class SelectorComparator implements Comparator {
    public final byte kind;

    public SelectorComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // compareValues puts a null id before any other id, and otherwise uses the ids' natural
        // order.
        return ComparisonsKt.compareValues(((HookEntry) a).id, ((HookEntry) b).id);
    }
}
