/*
 * Composable content that shows the stored percent followed by a percent sign, so 42 becomes
 * "42%", in the caption style and on-surface colour. When shouldExecute declines, for example for
 * flags 16, where the masked value equals 16, it skips to the group end instead.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class PercentLabel implements Function3 {
  public int percent;

  @Override
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    int percentInt = this.percent;
    Composer composer = (Composer) obj2;
    int intValue = (Integer) obj3;

    if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
      IconPreviews.text(percentInt + "%", androidx.compose.ui.Modifier.Companion, IconPreviews.onSurface(composer, 0), 0, 1, 1, IconPreviews.captionStyle(composer, 0), composer, 0);
    } else {
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
