package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * kind selects one of five callbacks. Every case returns the unit value. Kinds 0 and 1 save the
 * icon page's choices; kinds 2 to 4 (miuix's search bar, switch and haptics internals) wait in
 * src/left-out/java/unnamed/PreferenceUpdater.java.
 */
public final class PreferenceUpdater implements Function1 {
   public MutableState target;
   public MutableState secondary;
   public final byte kind;

   public PreferenceUpdater(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object value) {
      Unit unit = Unit.INSTANCE;
      switch (this.kind) {
         // Stores and persists the toggle, then sets secondary to true.
         case 0:
            {
               MutableState target = this.target;
               MutableState secondary = this.secondary;
               Boolean checked = (Boolean)value;
               target.setValue(checked);
               AppResources.save("generated_artwork_follow_icon_roundness", checked);
               secondary.setValue(Boolean.TRUE);
               return unit;
            }
         // value is an index into IconStyle.ENTRIES. The key saved is read back from target after
         // the update.
         case 1:
            {
               MutableState target = this.target;
               MutableState secondary = this.secondary;
               int styleIndex = (Integer)value;
               target.setValue((IconStyle)IconStyle.ENTRIES.get(styleIndex));
               secondary.setValue(Boolean.TRUE);
               IconStyle style = (IconStyle)target.getValue();
               AppResources.save("default_icon_source_style", style.key);
               return unit;
            }
         default:
            return unit;
      }
   }
}
