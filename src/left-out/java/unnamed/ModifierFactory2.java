/*
 * A singleton LayoutScopeModifiers that returns the given modifier with one extra node chained
 * onto it.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import java.lang.invoke.VarHandle;

public final class ModifierFactory2 implements LayoutScopeModifiers {

    public static final ModifierFactory2 INSTANCE = new ModifierFactory2();

    @Override // unnamed.LayoutScopeModifiers
    public final Modifier modifyWithFlag(Modifier modifier, boolean z) {
        // Appends a WeightNode with weight 1.0 and the caller's flag.
        return modifier.chain(new WeightNode(1.0f, z));
    }

    @Override // unnamed.LayoutScopeModifiers
    public final Modifier modifyDefault(Modifier modifier) {
        AxisAlignment alignment = PolicyHolder.defaultAlignment;
        IdentityNode identityNode = new IdentityNode();
        identityNode.alignment = alignment;
        // The fence orders the alignment write before the node is published into the chain.
        VarHandle.storeStoreFence();
        return modifier.chain(identityNode);
    }

}
