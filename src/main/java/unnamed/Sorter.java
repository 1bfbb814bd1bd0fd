package unnamed;

import java.util.Comparator;

/**
 * A comparator for the app's sorts; kind picks the order. Kind 9 orders large-icon assets by their
 * path; kind 10 orders ScoredHue entries from the highest score to the lowest.
 */
public final class Sorter implements Comparator {
    public final byte kind;

    public Sorter(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 9:
                return ((LargeIconAsset) a).path.compareTo(((LargeIconAsset) b).path);
            default:
                // Kind 10: descending score.
                return Double.compare(((ScoredHue) b).score, ((ScoredHue) a).score);
        }
    }
}
