/*
 * Forwards a one-argument call to its bound RootThemeArchive receiver, picking the method by kind,
 * and returns Unit on every path so Kotlin callers see an ordinary Function1.
 */
package unnamed;

import com.velmelia.monoicon.theme.archive.RootThemeArchive;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

/**
 * A one-argument function reference bound to its receiver; kind picks the target. Kinds 18 and 19
 * are RootThemeArchive::syncDirectory, kind 20 is RootThemeArchive::writeDefaultIcon.
 */
public final class UnaryFunctionReference extends FunctionReference implements Function1 {
    /**
     * Any value other than 20 takes the syncDirectory branch, so an unexpected kind casts its
     * argument to File.
     */
    public final byte kind;

    public UnaryFunctionReference(int arity, Object receiver, Class owner, String name, String signature,
            int flags, byte kind) {
        // The superclass keeps receiver, which invoke casts to RootThemeArchive on each call.
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        switch (kind) {
            case 20:
                ((RootThemeArchive) this.receiver).writeDefaultIcon((String) argument);
                return Unit.INSTANCE;
            default:
                // Kinds 18 and 19.
                ((RootThemeArchive) this.receiver).syncDirectory((File) argument);
                return Unit.INSTANCE;
        }
    }
}
