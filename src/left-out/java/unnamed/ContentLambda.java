/*
 * Function2 wrapper holding an owner, a content definition and flags; kind 0 calls
 * ContentClosure.invokeContent and every other kind invokeContentAlt. Both branches pass flags
 * with bit 0 set, converted by Bits.toChangedFlags. The Integer argument is only null-checked.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
	public final byte kind;
	public ContentOwner owner;
	public ContentDefinition content;
	public int flags;

	public ContentLambda(byte kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		Unit unit = Unit.INSTANCE;
		switch (kind) {
			case 0 -> {
				Composer composer = (Composer) p1;
				((Integer) p2).getClass();
				ContentClosure.invokeContent(this.owner, this.content,
					composer, Bits.toChangedFlags(this.flags | 1));
				return unit;
			}
			default -> {
				Composer composer = (Composer) p1;
				((Integer) p2).getClass();
				ContentClosure.invokeContentAlt(this.owner, this.content,
					composer, Bits.toChangedFlags(this.flags | 1));
				return unit;
			}
		}
	}
}
