package unnamed;

import android.content.pm.ActivityInfo;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * A comparator for the app's sorts; kind picks the order. Kind 1 puts the launcher activity named
 * activityName first and keeps the others in order (the sort that uses it is stable; a null name
 * matches nothing). Kind 9 orders large-icon assets by their path; kind 10 orders ScoredHue
 * entries from the highest score to the lowest.
 */
public final class Sorter implements Comparator {
    public final byte kind;
    /** Kind 1: the launch intent's activity. */
    public String activityName;

    public Sorter(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 1:
                // Descending by "is the launch activity": true sorts before false.
                return Boolean.compare(Intrinsics.areEqual(((ActivityInfo) b).name, activityName),
                        Intrinsics.areEqual(((ActivityInfo) a).name, activityName));
            case 9:
                return ((LargeIconAsset) a).path.compareTo(((LargeIconAsset) b).path);
            default:
                // Kind 10: descending score.
                return Double.compare(((ScoredHue) b).score, ((ScoredHue) a).score);
        }
    }
}
