package unnamed;

/**
 * The best place to split a ColorCube along one axis: index is the last cell of the lower half
 * (-1 when no split leaves both halves non-empty), score the summed squared means of the halves.
 */
public final class CutResult {
    public final int index;
    public final double score;

    public CutResult(int index, double score) {
        this.index = index;
        this.score = score;
    }
}
