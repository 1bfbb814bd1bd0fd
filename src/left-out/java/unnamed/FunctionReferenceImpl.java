/*
 * Holds a reference to a function by name, signature, owner class, bound receiver and arity, and
 * gives it value semantics. Two such references are equal when name, signature, receiver and owner
 * match. Comparison with another ReflectedFunction and toString both go through the reflected
 * field, which is set to this object after computeReflected runs, so the text falls back to a
 * fixed description built from the name.
 */
package unnamed;

class FunctionRef extends CallableRef implements ArityFunction, ReflectedFunction, FunctionMarker {

    /**
     * Stored as a byte, so an arity outside -128..127 wraps when it is narrowed in the
     * constructor.
     */
    public final byte arity;

    public FunctionRef(int arity, Class owner, String name, String signature, int flags) {
        this(arity, ReceiverMarker.NONE, owner, name, signature, flags);
    }

    public FunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        // Only bit 0 of flags is passed on, as a boolean; for example flags 3 gives true and flags
        // 2 gives false.
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.arity = (byte) arity;
    }

    @Override
    public final int arity() {
        return this.arity;
    }

    @Override
    public final boolean equals(Object obj) {
        ReflectedFunction target = this;
        if (obj != this) {
            if (obj instanceof FunctionRef) {
                CallableRef other = (FunctionRef) obj;
                // Arity is not compared, so references that differ only in arity are equal.
                if (name.equals(other.name) && signature.equals(other.signature)
                        && ObjectUtils.equal(receiver, other.receiver) && owner().equals(other.owner())) {
                    return true;
                }
            } else if (obj instanceof ReflectedFunction) {
                ReflectedFunction cached = this.reflected;
                if (cached == null) {
                    computeReflected();
                    this.reflected = this;
                } else {
                    target = cached;
                }
                return obj.equals(target);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        owner();
        // Combines owner, name and signature but not receiver, so it stays consistent with equals:
        // equal references always share these three values.
        int hash = CommonOps.hashString(owner().hashCode() * 31, 31, name);
        return signature.hashCode() + hash;
    }

    @Override
    public final String toString() {
        ReflectedFunction target = this.reflected;
        if (target == null) {
            computeReflected();
            this.reflected = this;
            target = this;
        }
        if (target != this) {
            return target.toString();
        }
        String name = this.name;
        if ("<init>".equals(name)) {
            return "constructor (Kotlin reflection is not available)";
        }
        return CommonOps.concat("function ", name, " (Kotlin reflection is not available)");
    }
}
