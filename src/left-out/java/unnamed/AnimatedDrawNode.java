/*
 * Draws its content, then paints a colour over it that comes either from an animation toward the
 * state's target or from an enabled override, and skips the paint when that colour is fully
 * transparent.
 */
package unnamed;

public final class AnimatedDrawNode extends ModifierNode implements DrawModifier {
    public ColorAnimation animatable;
    public ColorEnd colorEnd;
    public ColorStart colorStart;
    public ColorState state;

    @Override
    public final void draw(DrawScopeHolder ar) {
        // Content goes first, so the rectangle painted below lies on top of it.
        ar.drawContent();
        ColorAnimation colorAnimation = animatable;
        ColorCallback startCallback = new ColorCallback(this, (byte) 0);
        ColorState colorState = state;
        // A state without a target passes null as the animation target.
        AnimationState animated = colorAnimation.animate(startCallback, colorState.hasTarget() ? Color.of(colorState.target) : null,
                null, new ColorCallback(this, (byte) 1));
        ColorState current = state;
        long value = ((Color) animated.getValue()).value;
        ColorOverride override = current.override;
        // The override colour wins only when the state is overriding and the override's enabled
        // flag reads true; otherwise the animated colour is used.
        long value2 = current.isOverriding() && ((Boolean) override.enabled.getValue()).booleanValue()
                ? ((Color) override.color.getValue()).value : value;
        if (current.isOverriding()) {
            // While overriding, the target follows whichever colour was just chosen, even the
            // animated one when the override flag is off.
            current.target = value2;
        }
        // Alpha exactly 0 would show nothing, so no rectangle is drawn.
        if (Color.alpha(value2) == 0.0F) {
            return;
        }
        ColorValue end = colorEnd.value;
        ColorValue start = colorStart.value;
        Painter.drawRect(ar, value2, 0L, 0.0F, 0, 126);
    }
}
