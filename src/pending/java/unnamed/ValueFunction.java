package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Kind 21: turns one error message into a single line of at most 400 characters
 * (RootShellUtils.compactOutput), so that each cause takes one line of a status or of the root
 * helper's result line.
 */
public final class ValueFunction implements Function1 {
    public final byte kind;

    public ValueFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        return RootShellUtils.compactOutput((String) input);
    }
}
