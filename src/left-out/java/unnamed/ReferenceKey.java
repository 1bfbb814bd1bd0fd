/*
 * Key compared by the identity of key: f builds a new r52 holding key, and g writes key into an
 * existing r52.
 */
package unnamed;

final class ReferenceKey extends r21 {
    public xa0 key;

    @Override
    public final boolean equals(final Object b) {
        if (this == b) return true;
        if (!(b instanceof ReferenceKey)) return false;
        ReferenceKey other = (ReferenceKey) b;
        // Uses reference comparison, not equals(), so two distinct xa0 objects that are equal by
        // value count as different keys.
        return this.key == other.key;
    }

    @Override
    public final l21 f() {
        xa0 key = this.key;
        r52 casted = new r52();
        casted.t = key;
        casted.u = new mg1(null, MonoIconShapes.Z);
        j1 objectLambda = new j1((byte) 14);
        objectLambda.b = casted;
        casted.l1(a32.a(objectLambda));
        return casted;
    }

    @Override
    public final void g(final l21 node) {
        ((r52) node).t = this.key;
    }

    @Override
    public final int hashCode() {
        xa0 suspendFunction = this.key;
        // A null key hashes to 0 and equals any other ReferenceKey whose key is null.
        return suspendFunction != null ? suspendFunction.hashCode() : 0;
    }

    public ReferenceKey() {}
}
