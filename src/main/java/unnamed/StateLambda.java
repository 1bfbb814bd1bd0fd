package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

/**
 * Save functions of the app's Savers, chosen by kind; each takes the SaverScope and the value.
 * Kind 17 saves a KernelSearchStatus as the list [searchText, expanded, offsetY] that ValueMapper
 * kind 17 restores.
 */
public final class StateLambda implements Function2 {
    public final byte kind;

    public StateLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object value) {
        switch (kind) {
            case 17: {
                KernelSearchStatus status = (KernelSearchStatus) value;
                // A panel that is still opening is saved as expanded, so it comes back open.
                return CollectionsKt.listOf(new Object[]{status.searchText, Boolean.valueOf(status.isExpanded()), Float.valueOf(status.offsetY)});
            }
            default:
                throw new IllegalStateException("StateLambda kind " + kind + " is not in the build");
        }
    }
}
