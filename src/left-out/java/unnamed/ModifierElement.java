/*
 * Carries source, owner and mode into a SourceNode: create builds a new node from them, and update
 * overwrites an existing node's three fields; equals and hashCode both use exactly these three
 * values.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

final class ModifierElement extends NodeElement
{
	public Source source;
	public RequestQueue owner;
	public ScrollAxis mode;

	@Override
	public final boolean equals(Object other)
	{
		if (this != other) {
			if (other instanceof ModifierElement) {
				ModifierElement element = (ModifierElement) other;
				if (Intrinsics.areEqual(source, element.source) && Intrinsics.areEqual(owner, element.owner) && mode == element.mode) {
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
		SourceNode node = new SourceNode();
		node.source = source;
		node.owner = owner;
		node.mode = mode;
		return node;
	}

	@Override
	public final void update(ElementNode element)
	{
		// The cast expects a node that create produced; any other ElementNode throws
		// ClassCastException.
		SourceNode node = (SourceNode) element;
		node.source = source;
		node.owner = owner;
		node.mode = mode;
	}

	@Override
	public final int hashCode()
	{
		int result = source.hashCode() * 31;
		// Both source and owner are dereferenced, so both must be non-null; a constant false is
		// mixed into the hash.
		int combined = CodeUtil.hashWithBoolean(false, (owner.hashCode() + result) * 31, 31);
		return mode.hashCode() + combined;
	}

	public ModifierElement()
	{
	}
}
