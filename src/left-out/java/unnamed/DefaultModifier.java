/*
 * Holds one shared value built by ComposeKt.createLocal from an AnimationList, and a helper that
 * appends a DefaultModifierNode to the end of a modifier chain.
 */
package unnamed;

import androidx.compose.ui.Modifier;

public abstract class DefaultModifier {
    public static final ComposeSpec defaultModifier;

    static {
        defaultModifier = ComposeKt.createLocal(new AnimationList((byte) 19));
    }

    public static final Modifier decorate(Modifier modifier) {
        return modifier.then(new DefaultModifierNode());
    }
}
