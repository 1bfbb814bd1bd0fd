package unnamed;

/**
 * kind selects one of five callbacks. Every case returns the unit value.
 */
public final class PreferenceUpdater implements ta0 {
   public d51 target;
   public d51 secondary;
   public final byte kind;

   public PreferenceUpdater(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object i(Object value) {
      xd2 unit = xd2.a;
      switch (this.kind) {
         // Stores and persists the toggle, then sets secondary to true.
         case 0:
            {
               d51 target = this.target;
               d51 secondary = this.secondary;
               Boolean checked = (Boolean)value;
               target.setValue(checked);
               AppResources resources = AppResources.INSTANCE;
               AppResources.save("generated_artwork_follow_icon_roundness", checked);
               secondary.setValue(Boolean.TRUE);
               return unit;
            }
         // value is an index into IconStyle.ENTRIES. The key saved is read back from target after
         // the update.
         case 1:
            {
               d51 target = this.target;
               d51 secondary = this.secondary;
               int styleIndex = (Integer)value;
               target.setValue((IconStyle)IconStyle.ENTRIES.get(styleIndex));
               secondary.setValue(Boolean.TRUE);
               AppResources resources = AppResources.INSTANCE;
               IconStyle style = (IconStyle)target.getValue();
               AppResources.save("default_icon_source_style", style.key);
               return unit;
            }
         // The argument is ignored. Ordinal 1 moves to EXPANDED, and ordinal 3 moves to COLLAPSED
         // with an empty string. Any other state reaches the listener unchanged.
         case 2:
            {
               f12 listenerState = this.target;
               f12 searchState = this.secondary;
               ta0 listener = (ta0)listenerState.getValue();
               ExpandData data = (ExpandData)searchState.getValue();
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
         // The listener fires only when the value actually changes. A null listener is skipped.
         case 3:
            {
               d51 target = this.target;
               f12 listenerState = this.secondary;
               Boolean flag = (Boolean)value;
               boolean enabled = flag;
               if (((Boolean)target.getValue()).booleanValue() != enabled) {
                  target.setValue(flag);
                  ta0 listener = (ta0)listenerState.getValue();
                  if (listener != null) {
                     listener.i(flag);
                  }
               }

               return unit;
            }
         // Every kind above 3 lands here. The listener runs before haptic feedback, and the
         // feedback code depends on the value.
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

               fd0 haptics = (fd0)hapticState.getValue();
               int feedback = enabled ? 21 : 22;
               ((si1)haptics).a(feedback);
               return unit;
            }
      }
   }
}
