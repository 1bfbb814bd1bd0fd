package unnamed;

/**
 * The RGB axis along which ImageUtils.extractPalette splits a color cube.
 */
public enum ColorAxis {
    RED,
    GREEN,
    BLUE
}
