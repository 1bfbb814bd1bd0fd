/*
 * Replays one stored settingsGroup call with ten captured arguments, taking the composer from the
 * first argument and ignoring the second. start and end are not text offsets here. start is
 * widened to int (a negative short stays negative), has its lowest bit set and goes through
 * Bits.updateChangedFlags as the changed flags. end is passed as the final int.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

public final class TextStyleSpan implements BiCallback {
  public String fontFamily;
  public Function0 fontWeight;
  public Modifier fontStyle;
  public boolean underline;
  public float fontSize;
  public float letterSpacing;
  public float lineHeight;
  public AlignSpec textAlign;
  public DirectionSpec textDirection;
  public ValueTransformer shadow;
  public short start;
  public short end;

  @Override
  public final Object invoke(Object obj, Object obj2) {
    String fontFamily = this.fontFamily;
    Function0 fontWeight = this.fontWeight;
    Modifier fontStyle = this.fontStyle;
    boolean underline = this.underline;
    float fontSize = this.fontSize;
    float letterSpacing = this.letterSpacing;
    float lineHeight = this.lineHeight;
    AlignSpec textAlign = this.textAlign;
    DirectionSpec textDirection = this.textDirection;
    ValueTransformer shadow = this.shadow;
    short start = this.start;
    short end = this.end;

    Scope composer = (Scope) obj;
    SettingsGroupKt.settingsGroup(fontFamily, fontWeight, fontStyle, underline, fontSize, letterSpacing, lineHeight, textAlign, textDirection, shadow, composer, Bits.updateChangedFlags(start | 1), end);
    return UnitResult.INSTANCE;
  }
}
