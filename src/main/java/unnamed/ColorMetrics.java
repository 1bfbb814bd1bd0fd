package unnamed;

/**
 * Distances between colors.
 */
public final class ColorMetrics {
    private ColorMetrics() {
    }

    /** The squared Euclidean distance between two L*a*b* points. */
    public static double distance(double[] a, double[] b) {
        double dl = a[0] - b[0];
        double da = a[1] - b[1];
        double db = a[2] - b[2];
        return dl * dl + da * da + db * db;
    }
}
