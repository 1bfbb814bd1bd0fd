/*
 * Single Function2 class standing in for several composable lambdas, selected by kind, with
 * captured values kept in the generic arg fields and flags. A caller constructs it with a kind,
 * sets arg0-arg3 and flags, and then passes it wherever a (Composer, Int) function is expected.
 * Kinds 0-3 forward the captures to a render, layout or bind function. Any other kind makes its
 * own skip decision and remembers a RememberedAction across compositions.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CompositionLambda implements Function2 {
	public final byte kind;
	public Object arg0;
	public Object arg1;
	public Object arg2;
	public Object arg3;
	public int flags;

	public CompositionLambda(byte kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		Unit unit = Unit.INSTANCE;
		switch (kind) {
			case 0 -> {
				ContentDefinition content = (ContentDefinition) this.arg0;
				Composer composer = (Composer) p1;
				((Integer) p2).getClass();
				// Here bit 0 is set after Bits.toChangedFlags converts flags, whereas kind 3 sets
				// it on flags before converting.
				content.render(
					this.arg1, this.arg2, this.arg3,
					composer, Bits.toChangedFlags(this.flags) | 1);
				return unit;
			}
			case 1 -> {
				ItemDefinition item = (ItemDefinition) this.arg0;
				Tints tints = (Tints) this.arg1;
				ActionHolder actions = (ActionHolder) this.arg2;
				Function3 lambda = (Function3) this.arg3;
				Composer composer = (Composer) p1;
				((Integer) p2).getClass();
				// flags goes in as a plain data argument, and the changed value is always the
				// conversion of constant 1.
				Geometry.layoutItem(
					item, this.flags,
					tints, actions,
					lambda,
					composer, Bits.toChangedFlags(1));
				return unit;
			}
			case 2 -> {
				String title = (String) this.arg0;
				String subtitle = (String) this.arg1;
				List items = (List) this.arg2;
				Function1 callback = (Function1) this.arg3;
				Composer composer = (Composer) p1;
				((Integer) p2).getClass();
				// The changed value is the fixed conversion of 0x31, independent of this.flags.
				Geometry.layoutList(
					title, subtitle, items,
					this.flags, callback,
					composer, Bits.toChangedFlags(0x31));
				return unit;
			}
			case 3 -> {
				Boolean enabled = (Boolean) this.arg0;
				Lookup lookup = (Lookup) this.arg2;
				Function1 callback = (Function1) this.arg3;
				Composer composer = (Composer) p1;
				((Integer) p2).getClass();
				ContentClosure.bindState(
					enabled, this.arg1, lookup,
					callback,
					composer, Bits.toChangedFlags(this.flags | 1));
				return unit;
			}
			default -> {
				ContentDefinition content = (ContentDefinition) this.arg0;
				MutableState state = (MutableState) this.arg1;
				Tracker tracker = (Tracker) this.arg2;
				CounterState counter = (CounterState) this.arg3;
				Composer composer = (Composer) p1;
				int changedFlags = (Integer) p2;
				// Uses the incoming changed bits: for p2 = 2 the second argument is false, while 3
				// or 0 make it true.
				if (composer.shouldRecompose(
						changedFlags & 1,
						(changedFlags & 3) != 2)) {
					// Non-short-circuit | makes all three changed checks run every time, each
					// recording its input in the composer, so their number and order must stay the
					// same across recompositions.
					boolean changed = composer.changedInt(this.flags)
						| composer.changed(state)
						| composer.changedInstance(tracker);
					Object remembered = composer.rememberedValue();
					// A new action is built when any input changed or nothing has been remembered
					// yet (EmptyMarker), then stored so later compositions reuse the same
					// instance.
					if (changed || remembered == EmptyMarker.INSTANCE) {
						RememberedAction action = new RememberedAction(
							this.flags, tracker,
							counter, state,
							(byte) 1);
						composer.updateRemembered(action);
						remembered = action;
					}
					Callback callback = (Callback) remembered;
					Integer zero = 0;
					content.renderContent(
						ModifierFactory2.INSTANCE,
						callback, composer, zero);
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			}
		}
	}
}
