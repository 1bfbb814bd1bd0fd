package unnamed;

import com.velmelia.monoicon.theme.archive.RootThemeArchive;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;

/**
 * A two-argument function reference bound to its receiver; kind picks the target. Kinds 4 and 5
 * are RootThemeArchive::preserveAttributes (source, target), handed to the large-icon backup store
 * and to ThemeInstallManager.
 */
public final class BinaryFunctionReference extends FunctionReference implements Function2 {
    public final byte kind;

    public BinaryFunctionReference(int arity, Object receiver, Class owner, String name, String signature,
            int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object first, Object second) {
        switch (kind) {
            default:
                // Kinds 4 and 5.
                ((RootThemeArchive) this.receiver).preserveAttributes((File) first, (File) second);
                return Unit.INSTANCE;
        }
    }
}
