/*
 * A RenderEffectBuilder subclass. Its spec constructor ignores the spec and passes kind 0.
 */
package unnamed;

public final class DefaultSpecFunction extends RenderEffectBuilder {
    public DefaultSpecFunction(RenderEffectSpec spec) {
        super((byte) 0);
    }

    public DefaultSpecFunction(byte b) {
        super(b);
    }
}
