/*
 * Counts pins on an item in an ItemPool: the first pin adds it to pool.items and pins its
 * lazyParent value, and the release that reaches zero removes it and releases that stored parent.
 */
package unnamed;

public final class RefCountedItem
{
	public Object value;
	public ItemPool pool;
	public int index;
	public int pinCount;
	public RefCountedItem parent;
	public boolean disposed;
	public MutableStateImpl lazyParent;

	// Pins this item and, on the first pin, its current parent as well.
	public final RefCountedItem pin()
	{
		if (disposed) {
			StateChecks.illegalState("Pin should not be called on an already disposed item ");
		}
		if (pinCount == 0) {
			pool.items.add(this);
			RefCountedItem current = (RefCountedItem) lazyParent.getValue();
			if (current != null) {
				current.pin();
			} else {
				current = null;
			}
			// The parent pinned here is kept, so the final release drops that same one even if
			// lazyParent later changes.
			parent = current;
		}
		pinCount++;
		return this;
	}

	public final void release()
	{
		if (!disposed) {
			if (pinCount <= 0) {
				StateChecks.illegalState("Release should only be called once");
			}
			if (--pinCount == 0) {
				pool.items.remove(this);
				final RefCountedItem parent = this.parent;
				if (parent != null) {
					parent.release();
				}
				this.parent = null;
			}
		}
	}
}
