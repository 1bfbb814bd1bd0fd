/*
 * A modifier element that describes a clickable surface by six values and builds or refreshes a
 * ClickableSurfaceNode from them. create makes a StateCallback that holds the updater and the
 * enabled flag, then the node, then a RequestSupplier that points back at the node. update copies
 * the same values into an existing node and hands back its existing request supplier. equals and
 * hashCode cover the six values.
 */
package unnamed;

import java.lang.invoke.VarHandle;

final class SurfaceElement extends ModifierNodeElement {
    public boolean enabled;
    
    public InteractionTracker shape;
    
    public boolean clip;
    
    public boolean focusable;
    
    public SemanticRole layout;
    
    public PreferenceUpdater scope;

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        final Class<?> class1 = o.getClass();
        
        if (SurfaceElement.class != class1) {
            return false;
        }
        final SurfaceElement other = (SurfaceElement)o;
        // The exact class is required, so a subclass is never equal; scope is compared by
        // reference, while shape and layout use areEqual.
        if (this.enabled != other.enabled || !CommonUtils.areEqual(this.shape, other.shape) || this.clip != other.clip || this.focusable != other.focusable || !CommonUtils.areEqual(this.layout, other.layout) || this.scope != other.scope) {
            return false;
        }
        return true;
    }

    @Override
    public final ModifierNode create() {
        final boolean enabled = this.enabled;
        final InteractionTracker shape = this.shape;
        final boolean clip = this.clip;
        final boolean focusable = this.focusable;
        final SemanticRole layout = this.layout;
        final PreferenceUpdater scope = this.scope;
        final StateCallback callback = new StateCallback((byte)4);
        callback.updater = scope;
        callback.enabled = enabled;
        // The fence keeps the callback's field writes from being reordered after the later stores
        // that hand the callback to the node.
        VarHandle.storeStoreFence();

        final ClickableSurfaceNode node = new ClickableSurfaceNode(
            shape,
            null,
            clip,
            focusable,
            null,
            layout, callback);
        node.enabled = enabled;
        node.updater = scope;
        final RequestSupplier supplier = new RequestSupplier((byte) 25);
        supplier.node = node;
        VarHandle.storeStoreFence();
        // The supplier needs the node and the node needs the supplier, so the node is built first
        // and this assignment closes the cycle.
        node.requestSupplier = supplier;
        VarHandle.storeStoreFence();
        return node;
    }

    @Override
    public final void update(final ModifierNode modifierNode) {
        final ClickableSurfaceNode node = (ClickableSurfaceNode)modifierNode;
        final boolean enabled = this.enabled;
        final InteractionTracker shape = this.shape;
        final boolean clip = this.clip;
        final boolean focusable = this.focusable;
        final SemanticRole layout = this.layout;
        final PreferenceUpdater scope = this.scope;
        // Only a change in enabled calls Bits.invalidate; the other values are passed to
        // node.update on every call.
        if (node.enabled != enabled) {
            node.enabled = enabled;
            Bits.invalidate(node);
        }
        node.updater = scope;
        // The existing requestSupplier is passed back, so update never replaces the supplier that
        // create bound to this node.
        node.update(shape, null, clip, focusable, null, layout, node.requestSupplier);
    }

    @Override
    public final int hashCode() {
        var x = Boolean.hashCode(this.enabled);
        x *= 31;
        var y = this.shape != null ? this.shape.hashCode() : 0;
        x += y;
        x *= 31;
        x *= 31;
        y = MiscUtil.hashCombineBoolean(this.clip, x, 31);
        x = MiscUtil.hashCombineBoolean(this.focusable, y, 31);
        // layout adds the hash of its int value, or 0 when it is null; scope is hashed directly,
        // so it must not be null.
        var z = this.layout != null ? Integer.hashCode(this.layout.value) : 0;
        x += z;
        x *= 31;
        x += this.scope.hashCode();
        return x;
    }

    public SurfaceElement() {
    }
}
