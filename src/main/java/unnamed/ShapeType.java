package unnamed;

/**
 * The outline a shaped icon is clipped to when no corner spec says otherwise: a circle, or a
 * squircle (a rounded square). MonoIconShapes.shapePath has a path only for CIRCLE.
 */
public enum ShapeType {
    CIRCLE,
    SQUIRCLE
}
