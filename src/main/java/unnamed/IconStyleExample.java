/*
 * Immutable value describing one icon style sample: identity, label, mask bitmap, source choice
 * and three flags. The constructor's defaults bit set swaps some arguments for fallbacks. equals,
 * hashCode and toString cover the same eight fields in declaration order.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.Objects;

public final class IconStyleExample {
  public final String identity;
  public final String label;
  public final Bitmap mask;
  public final boolean lawnicons;
  public final boolean bundledSample;
  public final Drawable sourceDrawable;
  public final int source;
  public final boolean tonal;

  // Bits of defaults select which arguments fall back to their default values.
  public IconStyleExample(
      String identity,
      String label,
      Bitmap mask,
      boolean lawnicons,
      Drawable sourceDrawable,
      int source,
      boolean tonal,
      int defaults
  ) {
    // 0x20 drops sourceDrawable, 0x40 derives source from lawnicons and 0x80 forces tonal to
    // false. 0x10 sets bundledSample, which has no argument of its own: bundledSample is true when
    // the bit is clear. Example: defaults 0x60 with lawnicons true gives a null drawable,
    // SOURCE_LAWNICONS and bundledSample true. Lower bits are ignored.
    if ((defaults & 0x20) != 0) {
      sourceDrawable = null;
    }
    if ((defaults & 0x40) != 0) {
      source = lawnicons ? RenderRequest.SOURCE_LAWNICONS : RenderRequest.SOURCE_MONOCHROME;
    }
    this.identity = identity;
    this.label = label;
    this.mask = mask;
    this.lawnicons = lawnicons;
    this.bundledSample = (defaults & 0x10) == 0;
    this.sourceDrawable = sourceDrawable;
    this.source = source;
    this.tonal = (defaults & 0x80) != 0 ? false : tonal;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof IconStyleExample)) {
      return false;
    }
    IconStyleExample that = (IconStyleExample) other;
    // identity, label and sourceDrawable are compared null-safely, and mask through its own
    // equals.
    return Objects.equals(this.identity, that.identity)
        && Objects.equals(this.label, that.label)
        && this.mask.equals(that.mask)
        && this.lawnicons == that.lawnicons
        && this.bundledSample == that.bundledSample
        && Objects.equals(this.sourceDrawable, that.sourceDrawable)
        && this.source == that.source
        && this.tonal == that.tonal;
  }

  @Override
  public final int hashCode() {
    // Fields are folded in equals order with multiplier 31. label and sourceDrawable count as 0
    // when null, and the final step adds tonal's hash with no further multiply.
    int result = this.identity.hashCode() * 31;
    String label = this.label;
    int withLabel = (result + (label == null ? 0 : label.hashCode())) * 31;
    int withMask = (this.mask.hashCode() + withLabel) * 31;
    int withLawnicons = MiscUtil.hashCombineBoolean(this.lawnicons, withMask, 31);
    int withBundled = MiscUtil.hashCombineBoolean(this.bundledSample, withLawnicons, 31);
    Drawable drawable = this.sourceDrawable;
    int withDrawable = (withBundled + (drawable != null ? drawable.hashCode() : 0)) * 31;
    int withSource = MiscUtil.hashCombineInt(this.source, withDrawable, 31);
    return Boolean.hashCode(this.tonal) + withSource;
  }

  @Override
  public final String toString() {
    return new StringBuilder("IconStyleExample(identity=").append(this.identity).append(", label=").append(this.label).append(", mask=")
        .append(this.mask)
        .append(", lawnicons=")
        .append(this.lawnicons)
        .append(", bundledSample=")
        .append(this.bundledSample)
        .append(", sourceDrawable=")
        .append(this.sourceDrawable)
        .append(", source=")
        .append(this.source)
        .append(", tonal=")
        .append(this.tonal)
        .append(")")
        .toString();
  }
}
