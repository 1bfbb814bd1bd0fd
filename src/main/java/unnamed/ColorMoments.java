package unnamed;

/**
 * The cumulative color histogram of ImageUtils.extractPalette's cube-splitting step: for each
 * cell of the 33 x 33 x 33 grid, the pixel count (weights), the channel sums (momentsR/G/B) and
 * the sum of squared channel values (momentSums), summed over every cell at or below it on all
 * three axes; and the cubes being split. A cube's total of any of these is then read from its
 * eight corners.
 */
public final class ColorMoments {
    public long[] weights;
    public long[] momentsR;
    public long[] momentsG;
    public long[] momentsB;
    public double[] momentSums;
    public ColorCube[] cubes;

    /** The array index of cell (r, g, b), each from 0 to 32. */
    public static int getIndex(int r, int g, int b) {
        return r * 33 * 33 + g * 33 + b;
    }

    /** The total of moment over the cube, by inclusion and exclusion of its corners. */
    public static long getVolume(ColorCube cube, long[] moment) {
        return moment[getIndex(cube.rMax, cube.gMax, cube.bMax)]
                - moment[getIndex(cube.rMax, cube.gMax, cube.bMin)]
                - moment[getIndex(cube.rMax, cube.gMin, cube.bMax)]
                + moment[getIndex(cube.rMax, cube.gMin, cube.bMin)]
                - moment[getIndex(cube.rMin, cube.gMax, cube.bMax)]
                + moment[getIndex(cube.rMin, cube.gMax, cube.bMin)]
                + moment[getIndex(cube.rMin, cube.gMin, cube.bMax)]
                - moment[getIndex(cube.rMin, cube.gMin, cube.bMin)];
    }

    /** The part of getVolume that does not depend on the position of a cut along axis. */
    private static long bottom(ColorCube cube, ColorAxis axis, long[] moment) {
        switch (axis) {
            case RED:
                return -moment[getIndex(cube.rMin, cube.gMax, cube.bMax)]
                        + moment[getIndex(cube.rMin, cube.gMax, cube.bMin)]
                        + moment[getIndex(cube.rMin, cube.gMin, cube.bMax)]
                        - moment[getIndex(cube.rMin, cube.gMin, cube.bMin)];
            case GREEN:
                return -moment[getIndex(cube.rMax, cube.gMin, cube.bMax)]
                        + moment[getIndex(cube.rMax, cube.gMin, cube.bMin)]
                        + moment[getIndex(cube.rMin, cube.gMin, cube.bMax)]
                        - moment[getIndex(cube.rMin, cube.gMin, cube.bMin)];
            default:
                return -moment[getIndex(cube.rMax, cube.gMax, cube.bMin)]
                        + moment[getIndex(cube.rMax, cube.gMin, cube.bMin)]
                        + moment[getIndex(cube.rMin, cube.gMax, cube.bMin)]
                        - moment[getIndex(cube.rMin, cube.gMin, cube.bMin)];
        }
    }

    /** The part of getVolume that depends on a cut at position along axis. */
    private static long top(ColorCube cube, ColorAxis axis, int position, long[] moment) {
        switch (axis) {
            case RED:
                return moment[getIndex(position, cube.gMax, cube.bMax)]
                        - moment[getIndex(position, cube.gMax, cube.bMin)]
                        - moment[getIndex(position, cube.gMin, cube.bMax)]
                        + moment[getIndex(position, cube.gMin, cube.bMin)];
            case GREEN:
                return moment[getIndex(cube.rMax, position, cube.bMax)]
                        - moment[getIndex(cube.rMax, position, cube.bMin)]
                        - moment[getIndex(cube.rMin, position, cube.bMax)]
                        + moment[getIndex(cube.rMin, position, cube.bMin)];
            default:
                return moment[getIndex(cube.rMax, cube.gMax, position)]
                        - moment[getIndex(cube.rMax, cube.gMin, position)]
                        - moment[getIndex(cube.rMin, cube.gMax, position)]
                        + moment[getIndex(cube.rMin, cube.gMin, position)];
        }
    }

    /**
     * The cube's weighted color variance: the sum of squared values minus the squared sum over
     * the count.
     */
    public double variance(ColorCube cube) {
        double dr = getVolume(cube, this.momentsR);
        double dg = getVolume(cube, this.momentsG);
        double db = getVolume(cube, this.momentsB);
        double[] m = this.momentSums;
        double xx = m[getIndex(cube.rMax, cube.gMax, cube.bMax)]
                - m[getIndex(cube.rMax, cube.gMax, cube.bMin)]
                - m[getIndex(cube.rMax, cube.gMin, cube.bMax)]
                + m[getIndex(cube.rMax, cube.gMin, cube.bMin)]
                - m[getIndex(cube.rMin, cube.gMax, cube.bMax)]
                + m[getIndex(cube.rMin, cube.gMax, cube.bMin)]
                + m[getIndex(cube.rMin, cube.gMin, cube.bMax)]
                - m[getIndex(cube.rMin, cube.gMin, cube.bMin)];
        double hypotenuse = dr * dr + dg * dg + db * db;
        double volume = getVolume(cube, this.weights);
        return xx - hypotenuse / volume;
    }

    /**
     * Tries every cut of cube along axis at positions first to last - 1 and returns the one that
     * maximises the summed squared means of the two halves (wholeR/G/B/W are the cube's totals).
     * Cuts that leave a half empty are skipped; with none left the index is -1.
     */
    public CutResult bestCut(ColorCube cube, ColorAxis axis, int first, int last, long wholeR, long wholeG,
            long wholeB, long wholeW) {
        long bottomR = bottom(cube, axis, this.momentsR);
        long bottomG = bottom(cube, axis, this.momentsG);
        long bottomB = bottom(cube, axis, this.momentsB);
        long bottomW = bottom(cube, axis, this.weights);
        double max = 0.0;
        int cut = -1;
        for (int i = first; i < last; i++) {
            long halfR = bottomR + top(cube, axis, i, this.momentsR);
            long halfG = bottomG + top(cube, axis, i, this.momentsG);
            long halfB = bottomB + top(cube, axis, i, this.momentsB);
            long halfW = bottomW + top(cube, axis, i, this.weights);
            if (halfW == 0) {
                continue;
            }
            double score = ((double) halfR * halfR + (double) halfG * halfG + (double) halfB * halfB) / halfW;
            halfR = wholeR - halfR;
            halfG = wholeG - halfG;
            halfB = wholeB - halfB;
            halfW = wholeW - halfW;
            if (halfW == 0) {
                continue;
            }
            score += ((double) halfR * halfR + (double) halfG * halfG + (double) halfB * halfB) / halfW;
            if (score > max) {
                max = score;
                cut = i;
            }
        }
        return new CutResult(cut, max);
    }
}
