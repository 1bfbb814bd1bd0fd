package unnamed;

import android.content.pm.ActivityInfo;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orders a package's launcher activities so that the one its launch intent names comes first.
 * The others keep their order (the sort that uses it is stable). A null activityName matches
 * nothing, so the order stays as it is.
 */
public final class LaunchActivityFirst implements Comparator {
    public String activityName;

    @Override
    public int compare(Object a, Object b) {
        boolean first = Intrinsics.areEqual(((ActivityInfo) a).name, activityName);
        boolean second = Intrinsics.areEqual(((ActivityInfo) b).name, activityName);
        // Descending by "is the launch activity": true sorts before false.
        return Boolean.compare(second, first);
    }
}
