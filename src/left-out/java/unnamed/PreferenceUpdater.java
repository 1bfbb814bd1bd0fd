// Kinds 2 to 4 of PreferenceUpdater (src/main/java/unnamed/PreferenceUpdater.java), moved here
// unchanged: renamed copies of miuix's search bar, switch and haptic feedback internals. Only the
// lines around the moved branches are repeated.
package unnamed;

/**
 * i receives one value and runs the branch for kind, reading its listener and extra state from
 * target and secondary; every branch returns unit.
 */
public final class PreferenceUpdater implements ta0 {
   @Override
   public final Object i(Object value) {
      switch (this.kind) {
         case 2:
            {
               f12 listenerState = this.target;
               f12 searchState = this.secondary;
               ta0 listener = (ta0)listenerState.getValue();
               ExpandData data = (ExpandData)searchState.getValue();
               // A state with ordinal 1 becomes an EXPANDED copy, and ordinal 3 becomes a
               // COLLAPSED copy with empty text. Any other state is passed on unchanged, and the
               // listener always receives the result.
               int ordinal = data.state.ordinal();
               if (ordinal != 1) {
                  if (ordinal == 3) {
                     data = ExpandData.copy(data, "", ExpandState.COLLAPSED, 0.0F, 4);
                  }
               } else {
                  data = ExpandData.copy(data, null, ExpandState.EXPANDED, 0.0F, 5);
               }

               listener.i(data);
               return unit;
            }
         case 3:
            {
               d51 target = this.target;
               f12 listenerState = this.secondary;
               Boolean flag = (Boolean)value;
               boolean enabled = flag;
               // Kind 3 writes and notifies only on a change, so repeating the current value does
               // nothing; a null listener is skipped.
               if (((Boolean)target.getValue()).booleanValue() != enabled) {
                  target.setValue(flag);
                  ta0 listener = (ta0)listenerState.getValue();
                  if (listener != null) {
                     listener.i(flag);
                  }
               }

               return unit;
            }
         default:
            {
               f12 listenerState = this.target;
               f12 hapticState = this.secondary;
               Boolean flag = (Boolean)value;
               boolean enabled = flag;
               ta0 listener = (ta0)listenerState.getValue();
               if (listener != null) {
                  listener.i(flag);
               }

               // The listener is notified before si1.a is called, which receives 21 for true and
               // 22 for false.
               fd0 haptics = (fd0)hapticState.getValue();
               int feedback = enabled ? 21 : 22;
               ((si1)haptics).a(feedback);
               return unit;
            }
      }
   }
}
