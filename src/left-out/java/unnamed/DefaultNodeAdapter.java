/*
 * A change operation that reads one observer from its arguments and records it in the tracker as
 * both leaving and abandoning.
 */
package unnamed;

public final class DefaultNodeAdapter extends ChangeOperation {
  public static final DefaultNodeAdapter DEFAULT;
  
  public DefaultNodeAdapter(final int intCount, final int objectCount, final int groupCount) {
    super(intCount, objectCount, groupCount);
  }
  
  @Override
  public final void execute(final OperationArgs args, final NodeApplier applier, final Tree tree, final RememberTracker tracker, final Grouping grouping) {
    final TrackedObserver observer = (TrackedObserver)args.getObject(0);
    tracker.leaving.record(observer);
    tracker.abandoning.track(observer);
  }
  
  static {
    // The shared instance declares no int arguments and one object argument, which matches the
    // single getObject(0) in execute.
    DEFAULT = new DefaultNodeAdapter(0, 1, 1);
  }
}
