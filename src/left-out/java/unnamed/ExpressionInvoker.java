/*
 * Replays one SpringSpecs.label call: callers fill the public fields first, then invoke forwards
 * them, casting its first argument to Composer, and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class ExpressionInvoker implements SuspendFunction2 {
  public String name;
  public Modifier modifier;
  public TextConfig colors;
  public byte gridSize;
  public boolean isSelected;
  public int isMono;
  public boolean enableIcon;
  public int changed;
  public short $default;

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // enableIcon is sent as 1 or 0, and changed gets bit 0 set before RecomposeScopeImplKt.M.
    SpringSpecs.label(this.name, this.modifier, this.colors, (byte) this.gridSize, this.isSelected, this.isMono, this.enableIcon ? 1 : 0, (Composer) obj, RecomposeScopeImplKt.M(this.changed | 1), this.$default);
    return Unit.INSTANCE;
  }
}
