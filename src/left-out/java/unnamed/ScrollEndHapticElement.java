/*
 * Carries a haptic feedback type into a ScrollEndHapticNode: create starts the node in the Idle
 * state, and equals, hashCode and toString depend on the type alone.
 */
package unnamed;

final class ScrollEndHapticElement extends NodeElement
{
	public byte hapticFeedbackType;

	@Override
	public final boolean equals(Object other)
	{
		if (this != other) {
			if (other instanceof ScrollEndHapticElement) {
				ScrollEndHapticElement element = (ScrollEndHapticElement) other;
				if (hapticFeedbackType == element.hapticFeedbackType) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public final ElementNode create()
	{
		final byte key = hapticFeedbackType;
		final ScrollEndHapticNode node = new ScrollEndHapticNode();
		node.hapticFeedbackType = key;
		node.state = ScrollHapticState.Idle;
		return node;
	}

	@Override
	public final void update(ElementNode element)
	{
		ScrollEndHapticNode node = (ScrollEndHapticNode) element;
		// Only the type is replaced; the node's current state is left as it is, so a change of
		// type does not reset it to Idle.
		node.hapticFeedbackType = hapticFeedbackType;
	}

	@Override
	public final int hashCode()
	{
		return Integer.hashCode(hapticFeedbackType);
	}

	@Override
	public final String toString()
	{
		return CodeUtil.concat("ScrollEndHapticElement(hapticFeedbackType=", HapticFeedbackTypes.nameOf(hapticFeedbackType), ")");
	}

	public ScrollEndHapticElement()
	{
	}
}
