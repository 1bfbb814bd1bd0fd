/*
 * Optional per-app overrides for icon shape settings, where a null field means the base value is
 * inherited. clamped limits the four percentages to 0..100 by way of copy, and resolve lays the
 * clamped values over a base ShapeInfo, taking each non-null override and the base value
 * otherwise. copy takes a bitmask that picks which fields keep the source's value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class AppIconOverrides {

    /**
     * Null leaves the base style in place when resolved.
     */
    public final IconStyle style;

    /**
     * Percentage; it may hold any int until clamped limits it to 0..100.
     */
    public final Integer roundnessPercent;

    public final Integer sizePercent;

    public final Integer borderPercent;

    public final Integer generatedArtworkRoundnessPercent;

    /**
     * Null inherits the base followIconRoundness.
     */
    public final Boolean generatedArtworkFollowIconRoundness;

    public AppIconOverrides() {
        this(null, null, null, null, null, null);
    }

    public AppIconOverrides(IconStyle style, Integer roundnessPercent, Integer sizePercent, Integer borderPercent, Integer generatedArtworkRoundnessPercent, Boolean generatedArtworkFollowIconRoundness) {
        this.style = style;
        this.roundnessPercent = roundnessPercent;
        this.sizePercent = sizePercent;
        this.borderPercent = borderPercent;
        this.generatedArtworkRoundnessPercent = generatedArtworkRoundnessPercent;
        this.generatedArtworkFollowIconRoundness = generatedArtworkFollowIconRoundness;
    }

    // A set bit in keepMask keeps the source's value for that field.
    public static AppIconOverrides copy(AppIconOverrides source, IconStyle iconStyle, Integer integer, Integer integer2, Integer integer3, Integer integer4, Boolean bl, int keepMask) {
        // Bit 1 is style, 2 roundness, 4 size, 8 border, 0x10 artwork roundness and 0x20 follow;
        // keepMask 5 keeps style and size and takes the other four arguments as given.
        IconStyle style = (keepMask & 1) != 0 ? source.style : iconStyle;
        Integer roundness = (keepMask & 2) != 0 ? source.roundnessPercent : integer;
        Integer size = (keepMask & 4) != 0 ? source.sizePercent : integer2;
        Integer border = (keepMask & 8) != 0 ? source.borderPercent : integer3;
        Integer artworkRoundness = (keepMask & 0x10) != 0 ? source.generatedArtworkRoundnessPercent : integer4;
        Boolean follow = (keepMask & 0x20) != 0 ? source.generatedArtworkFollowIconRoundness : bl;
        return new AppIconOverrides(style, roundness, size, border, artworkRoundness, follow);
    }

    /**
     * True when any field is non-null, so the all-null instance from the no-argument constructor
     * returns false.
     */
    public final boolean hasOverrides() {
        return style != null || roundnessPercent != null || sizePercent != null || borderPercent != null
                || generatedArtworkRoundnessPercent != null || generatedArtworkFollowIconRoundness != null;
    }

    public final AppIconOverrides clamped() {
        // Null stays null, so an absent override stays absent; 150 becomes 100 and -5 becomes 0.
        Integer roundness = this.roundnessPercent != null ? Integer.valueOf(RangesKt.coerceIn(this.roundnessPercent.intValue(), 0, 100)) : null;
        Integer size = this.sizePercent != null ? Integer.valueOf(RangesKt.coerceIn(this.sizePercent.intValue(), 0, 100)) : null;
        Integer border = this.borderPercent != null ? Integer.valueOf(RangesKt.coerceIn(this.borderPercent.intValue(), 0, 100)) : null;
        Integer artworkRoundness = this.generatedArtworkRoundnessPercent != null ? Integer.valueOf(RangesKt.coerceIn(this.generatedArtworkRoundnessPercent.intValue(), 0, 100)) : null;
        // Mask 33 is 0x20 | 1, so style and follow are kept from this while the four clamped
        // percentages replace the originals; the null style and follow arguments are therefore
        // ignored.
        return copy(this, null, roundness, size, border, artworkRoundness, null, 33);
    }

    public final ShapeInfo resolve(ShapeInfo base) {
        // Clamping first means a base value is never replaced by an out-of-range override.
        AppIconOverrides clamped = clamped();
        IconStyle style = clamped.style == null ? base.style : clamped.style;
        Integer roundness = clamped.roundnessPercent;
        Integer size = clamped.sizePercent;
        Integer border = clamped.borderPercent;
        Integer artworkRoundness = clamped.generatedArtworkRoundnessPercent;
        Boolean follow = clamped.generatedArtworkFollowIconRoundness;
        // Example: a roundness override of 120 over a base roundness of 40 gives 100, while a null
        // size override keeps the base size.
        return new ShapeInfo(style, roundness != null ? roundness.intValue() : base.roundness,
                size != null ? size.intValue() : base.size, border != null ? border.intValue() : base.border,
                artworkRoundness != null ? artworkRoundness.intValue() : base.generatedRoundness,
                follow != null ? follow.booleanValue() : base.followIconRoundness);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppIconOverrides)) {
            return false;
        }
        AppIconOverrides that = (AppIconOverrides) other;
        // Style is compared by reference and the rest with null-tolerant equality, so two all-null
        // instances are equal.
        if (this.style != that.style) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roundnessPercent, that.roundnessPercent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sizePercent, that.sizePercent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.borderPercent, that.borderPercent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.generatedArtworkRoundnessPercent, that.generatedArtworkRoundnessPercent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.generatedArtworkFollowIconRoundness, that.generatedArtworkFollowIconRoundness)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null field contributes 0, in line with equals treating two nulls as equal.
        int i = (this.style == null ? 0 : this.style.hashCode()) * 31;
        int i2 = (i + (this.roundnessPercent == null ? 0 : this.roundnessPercent.hashCode())) * 31;
        int i3 = (i2 + (this.sizePercent == null ? 0 : this.sizePercent.hashCode())) * 31;
        int i4 = (i3 + (this.borderPercent == null ? 0 : this.borderPercent.hashCode())) * 31;
        int i5 = (i4 + (this.generatedArtworkRoundnessPercent == null ? 0 : this.generatedArtworkRoundnessPercent.hashCode())) * 31;
        return i5 + (this.generatedArtworkFollowIconRoundness != null ? this.generatedArtworkFollowIconRoundness.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "AppIconOverrides(style=" + this.style + ", roundnessPercent=" + this.roundnessPercent + ", sizePercent=" + this.sizePercent + ", borderPercent=" + this.borderPercent + ", generatedArtworkRoundnessPercent=" + this.generatedArtworkRoundnessPercent + ", generatedArtworkFollowIconRoundness=" + this.generatedArtworkFollowIconRoundness + ")";
    }
}
