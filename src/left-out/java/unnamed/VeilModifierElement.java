/*
 * An r21 that carries a transition and four animation inputs. f builds a new AnimatedDrawNode from
 * veilAnimation, enter, exit and mutableTransformState, and g writes the same four into an
 * existing node. transition takes part only in equals, hashCode and toString.
 */
package unnamed;

final class VeilModifierElement extends r21 {
    public oc2 transition;
    public kc2 veilAnimation;
    public j50 enter;
    public w50 exit;
    public lx1 mutableTransformState;

    public VeilModifierElement() {
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof VeilModifierElement)) {
                return false;
            }

            VeilModifierElement other = (VeilModifierElement) o;
            // All five fields must match under cm0.e, and evaluation stops at the first mismatch.
            return cm0.e(this.transition, other.transition) &&
                    cm0.e(this.veilAnimation, other.veilAnimation) &&
                    cm0.e(this.enter, other.enter) &&
                    cm0.e(this.exit, other.exit) &&
                    cm0.e(this.mutableTransformState, other.mutableTransformState);
        }
        return true;
    }

    @Override
    public final l21 f() {
        kc2 veilAnimation = this.veilAnimation;
        j50 enter = this.enter;
        w50 exit = this.exit;
        lx1 state = this.mutableTransformState;

        AnimatedDrawNode node = new AnimatedDrawNode();
        node.animatable = veilAnimation;
        node.colorStart = enter;
        node.colorEnd = exit;
        node.state = state;
        return node;
    }

    /**
     * Must copy the same fields that f sets, or an updated node keeps stale values. A node of
     * another type fails the cast with ClassCastException.
     */
    @Override
    public final void g(l21 node) {
        AnimatedDrawNode animatedNode = (AnimatedDrawNode) node;
        // Throws NullPointerException on a null node before any field is written.
        animatedNode.getClass();
        animatedNode.animatable = this.veilAnimation;
        animatedNode.colorStart = this.enter;
        animatedNode.colorEnd = this.exit;
        animatedNode.state = this.mutableTransformState;
    }

    @Override
    public final int hashCode() {
        // Every field must be non-null here. The hash takes enter.a and exit.a rather than enter
        // and exit themselves.
        int result = this.transition.hashCode();
        result = 31 * result + this.veilAnimation.hashCode();
        result = 31 * result + this.enter.a.hashCode();
        result = 31 * result + this.exit.a.hashCode();
        result = 31 * result + this.mutableTransformState.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "VeilModifierElement(transition=" + this.transition +
                ", veilAnimation=" + this.veilAnimation +
                ", enter=" + this.enter +
                ", exit=" + this.exit +
                ", mutableTransformState=" + this.mutableTransformState + ")";
    }
}
