/*
 * Feeds pointer events into a velocity tracker and finds the nearest view carrying a saved-state
 * owner tag. updateState takes the tracker from holder.state and adds the event's historical
 * positions and its current position to the tracker's x and y estimators. It clears both
 * estimators on a down event, or on a move that comes more than 40 ms after the previous event.
 * findSavedStateRegistryOwner walks up from a view through its View parents. The two methods share
 * no state.
 */
package unnamed;

// Library parts of ImageUtils (src/main/java/unnamed/ImageUtils.java), moved here unchanged:
// updateState is a renamed copy of Compose UI's velocity tracking (VelocityTracker's
// addPointerInputChange), and findSavedStateRegistryOwner of androidx.savedstate's
// ViewTreeSavedStateRegistryOwner.get; the real libraries supply both. Only the lines around the
// moved parts are repeated.
public abstract class ImageUtils {
    public static final void updateState(TrackerHolder holder, MotionSnapshot event) {
        PointerVelocityTracker tracker = (PointerVelocityTracker) holder.state;

        Estimator yEstimator = tracker.yEstimator;
        Estimator xEstimator = tracker.xEstimator;

        boolean isDown = PointerEvents.isDownEvent(event);
        long timestamp = event.uptimeMillis;

        // A down event starts a new gesture, so both estimators and lastTime are cleared to keep
        // samples from the previous gesture out of the result.
        if (isDown) {
            ArrayOps.fill(xEstimator.points, null);
            xEstimator.count = 0;
            ArrayOps.fill(yEstimator.points, null);
            yEstimator.count = 0;
            tracker.lastTime = 0L;
        }

        // For example, with lastTime 1000, a move at 1041 drops the old samples, while a move at
        // 1040 keeps them.
        if (PointerEvents.isMoveEvent(event) && timestamp - tracker.lastTime > 40L) {
            ArrayOps.fill(xEstimator.points, null);
            xEstimator.count = 0;
            ArrayOps.fill(yEstimator.points, null);
            yEstimator.count = 0;
            tracker.lastTime = 0L;
        }

        if (isDown || PointerEvents.isMoveEvent(event)) {
            List<HistoricalChange> historical = (List<HistoricalChange>) event.historicalChanges();
            // Historical positions are added before the event's own position.
            for (int i = 0, size = historical.size(); i < size; i++) {
                HistoricalChange pos = (HistoricalChange) historical.get(i);
                tracker.addSample(
                        pos.uptimeMillis,
                        Offsets.minus(pos.eventTime, 0L)
                );
            }
            tracker.addSample(timestamp, Offsets.minus(event.eventTime, 0L));
        }

        // lastTime is updated for every event, including events that add no sample, so the 40 ms
        // gap is measured from the last event of any kind.
        tracker.lastTime = timestamp;
    }

    public static final RegistryOwner findSavedStateRegistryOwner(View view) {
        View current = view;
        // Returns the first RegistryOwner tag found from the view upward, or null after passing
        // the root.
        while (true) {
            RegistryOwner from = null;
            if (current == null) {
                return null;
            }

            Object tagValue = current.getTag(R.id.view_tree_saved_state_registry_owner);
            if (tagValue instanceof RegistryOwner) {
                from = (RegistryOwner) tagValue;
            } else {
                from = null;
            }

            if (from != null) {
                return from;
            }

            ViewParent viewParent = SizeCalculator.parentOf(current);
            View nextView = null;
            // A parent that is not a View sets current to null, which ends the search on the next
            // pass.
            if (viewParent instanceof View) {
                nextView = (View) viewParent;
            }
            current = nextView;
        }
    }
}
