/*
 * Declares one abstract draw hook taking a fraction, a time and a target.
 */
package unnamed;

public abstract class AnimatedDrawer {
    public abstract void draw(float fraction, long time, DrawTarget target);
}
