package unnamed;

/**
 * One other cluster center and its squared Lab distance, in ImageUtils.extractPalette's k-means
 * step. Sorting a row orders the centers from nearest to farthest.
 */
public final class Neighbor implements Comparable<Neighbor> {
    public int index;
    public double distance;

    @Override
    public int compareTo(Neighbor other) {
        return Double.compare(this.distance, other.distance);
    }
}
