/*
 * Replays one of two stored composable calls, chosen by the final kind byte, with the composer
 * taken from the first argument; the second argument is not read. The generic fields first,
 * second, third, scaleFactor and flags change meaning with kind, and in both branches flags goes
 * through Bits.updateChangedFlags with its lowest bit set.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class ComposeWrapper implements BiCallback {
  public float scaleFactor;
  public int flags;
  public Object first;
  public Object second;
  public Object third;
  public final byte kind;

  public ComposeWrapper(byte kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object scope, Object position) {
    byte kind = this.kind;
    UnitResult unit = UnitResult.INSTANCE;
    // Kind 0 selects CollectionBuilders.boxedContent; every other value falls to the default
    // branch, so the three object fields must hold the types that branch casts to, or invoke
    // throws ClassCastException.
    switch (kind) {
      case 0: {
        Modifier content = (Modifier) this.first;
        RenderHolder sizeMapping = (RenderHolder) this.second;
        float size = this.scaleFactor;
        ContentDefinition targetWidth = (ContentDefinition) this.third;
        int targetHeight = this.flags;
        Scope composer = (Scope) scope;
        CollectionBuilders.boxedContent(content, sizeMapping, size, targetWidth, composer, Bits.updateChangedFlags(targetHeight | 1));
        return unit;
      }
      default: {
        KernelSearchStatus referenceType = (KernelSearchStatus) this.first;
        Function1 animatedColor = (Function1) this.second;
        String symbolDrawable = (String) this.third;
        float density = this.scaleFactor;
        int sdkVersion = this.flags;
        Scope composer = (Scope) scope;
        RoundingUtils.render(referenceType, animatedColor, symbolDrawable, density, composer, Bits.updateChangedFlags(sdkVersion | 1));
        return unit;
      }
    }
  }
}
