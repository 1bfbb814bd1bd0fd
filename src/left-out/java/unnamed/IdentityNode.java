/*
 * Modifier element carrying one Key: create builds a NodeImpl holding identity, update copies
 * identity onto an existing NodeImpl, and equals and hashCode use identity alone.
 */
package unnamed;

public final class IdentityNode extends ModifierNodeElement {
    public Key identity;

    @Override
    public final ModifierNode create() {
        Key key = this.identity;
        NodeImpl nodeImpl = new NodeImpl();
        ((NodeImpl) nodeImpl).key = key;
        return nodeImpl;
    }

    @Override
    public final void update(ModifierNode nodeImpl) {
        ((NodeImpl) nodeImpl).key = this.identity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        IdentityNode identityNode = obj instanceof IdentityNode ? (IdentityNode) obj : null;
        // Null or any non-IdentityNode gives false; identities are compared with ObjectUtils.e.
        return identityNode != null && ObjectUtils.e(this.identity, identityNode.identity);
    }

    @Override
    public final int hashCode() {
        return this.identity.hashCode();
    }
}
