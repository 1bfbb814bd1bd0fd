/*
 * Pairs bounds with a pending continuation; toString gives the hex hash code, current bounds and
 * continuation, but only when the continuation's context lacks NameElement.KEY.
 */
package unnamed;

public final class Request2
{
	public Bounds currentBounds;
	public PendingContinuation continuation;

	@Override
	public final String toString()
	{
		PendingContinuation continuation = this.continuation;
		if (continuation.context.get(NameElement.KEY) == null) {
			int hashCode = hashCode();
			RadixChecks.checkRadix(16);
			String hex = Integer.toString(hashCode, 16);
			return "Request@" + hex + "(currentBounds()=" + currentBounds.current() + ", continuation=" + continuation + ")";
		}
		Errors.unreachable();
		return null;
	}
}
