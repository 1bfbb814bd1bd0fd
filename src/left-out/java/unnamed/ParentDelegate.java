/*
 * A snapshot that passes level, disposal, duration, flush and dispatch to its parent, or to the
 * global snapshot when there is no parent, while keeping its own merged observer. The constructor
 * merges the given observer with the parent's observer, or with the global one, and withContext
 * merges further observers on top. Cancelling marks this snapshot and, when cancelsParent is set,
 * cancels the parent too. Reset and commit are not supported here and end in a throw.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ParentDelegate extends Snapshot {
   public final Snapshot parent;
   public final boolean inclusive;
   public final boolean cancelsParent;
   public Function1 context;
   public final long creationTime;

   public ParentDelegate(Snapshot parent, Function1 context, boolean inclusive, boolean cancelsParent) {
      super(0L, SnapshotLevel.NONE);
      SnapshotGuard guard = SnapshotKt.guard;
      this.parent = parent;
      this.inclusive = inclusive;
      this.cancelsParent = cancelsParent;
      Function1 observer;
      if (parent != null) {
         observer = parent.getContext();
      } else {
         observer = null;
      }

      // The global snapshot's observer is used both when there is no parent and when the parent
      // has no observer.
      if (observer == null) {
         observer = SnapshotKt.globalSnapshot.context;
      }

      // The inclusive flag is passed through, so the merge follows the same inclusive rule that
      // withContext later uses for the delegate.
      this.context = SnapshotKt.mergeObservers(context, observer, inclusive);
      this.creationTime = MathUtils.now();
   }

   @Override
   public final void cancel() {
      this.cancelled = true;
      // Cancellation goes upward only through this flag. Cancelling the parent never reaches back
      // down to this snapshot here.
      if (this.cancelsParent) {
         Snapshot parent = this.parent;
         if (parent != null) {
            parent.cancel();
         }
      }

   }

   @Override
   public final SnapshotLevel getLevel() {
      // Level, disposal and duration are always read live from the delegate, so they follow the
      // parent rather than any state kept in this object.
      return this.getDelegate().getLevel();
   }

   @Override
   public final Function1 getContext() {
      return this.context;
   }

   @Override
   public final boolean isDisposed() {
      return this.getDelegate().isDisposed();
   }

   @Override
   public final long getDuration() {
      return this.getDelegate().getDuration();
   }

   @Override
   public final Function1 getPrevious() {
      return null;
   }

   @Override
   public final void resetUnsupported() {
      IconUtils.preventInstantiation();
      throw null;
   }

   @Override
   public final void commitUnsupported() {
      IconUtils.preventInstantiation();
      throw null;
   }

   @Override
   public final void flush() {
      this.getDelegate().flush();
   }

   @Override
   public final void dispatch(Dispatchable target) {
      this.getDelegate().dispatch(target);
   }

   @Override
   public final Snapshot withContext(Function1 listener) {
      Function1 merged = SnapshotKt.mergeObservers(listener, this.context, true);
      Snapshot nested;
      // When not inclusive, the delegate is asked for a nested snapshot with no observer, and the
      // merged observer is attached by wrapping that snapshot. When inclusive, the merged observer
      // is given straight to the delegate's withContext.
      if (!this.inclusive) {
         nested = this.getDelegate().withContext((Function1)null);
         return SnapshotKt.wrapSnapshot(nested, merged, true);
      } else {
         nested = this.getDelegate();
         return nested.withContext(merged);
      }
   }

   /**
    * Picks the target of every forwarded call, which is the parent if present and otherwise the
    * global snapshot. It is looked up again on each call.
    */
   public final Snapshot getDelegate() {
      Snapshot parent = this.parent;
      Snapshot delegate = parent;
      if (parent == null) {
         delegate = SnapshotKt.globalSnapshot;
      }

      return delegate;
   }
}
