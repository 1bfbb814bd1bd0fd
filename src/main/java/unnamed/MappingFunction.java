package unnamed;

import kotlin.jvm.functions.Function1;

/** Kind 27: a parameter type's name in a hook identifier, e.g. "android.graphics.Bitmap". */
public final class MappingFunction implements Function1 {
    public final byte kind;

    public MappingFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object input) {
        return ((Class) input).getName();
    }
}
