package unnamed;

/**
 * The CIE conversion table that ImageUtils.extractPalette reads; the conversions themselves are
 * the material colour utilities' (com.materialkolor ColorUtils).
 */
public final class CieConstants {
    /** XYZ to linear sRGB (0 to 100). */
    public static final double[][] xyzToRgb = {
            {3.2413774792388685, -1.5376652402851851, -0.49885366846268053},
            {-0.9691452513005321, 1.8758853451067872, 0.04156585616912061},
            {0.05562093689691305, -0.20395524564742123, 1.0571799111220335}};

    private CieConstants() {
    }
}
