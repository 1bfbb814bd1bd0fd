/*
 * Effectable shared via INSTANCE whose apply passes a new ProxyElement of the given Density and
 * false to modifier.c, returning that result.
 */
package unnamed;

import androidx.compose.ui.Modifier;

/**
 * Default {@link Effectable} implementation.
 */
public final class DefaultEffect implements Effectable {
    public static final DefaultEffect INSTANCE = new DefaultEffect();

    @Override
    public final Modifier apply(Modifier modifier, Density density) {
        return modifier.c(new ProxyElement(density, false));
    }
}
