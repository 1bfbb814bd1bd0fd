package unnamed;

import java.util.List;

/**
 * Seed colors extracted from a wallpaper bitmap read through root, with the extractor that made
 * them: fromAndroid for the platform's WallpaperColors, otherwise ImageUtils.extractPalette.
 */
public final class SeedColors {
    public boolean fromAndroid;
    public List colors;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SeedColors)) return false;
        SeedColors that = (SeedColors) other;
        return this.fromAndroid == that.fromAndroid && this.colors.equals(that.colors);
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.fromAndroid) * 31 + this.colors.hashCode();
    }

    @Override
    public String toString() {
        return "SeedColors(fromAndroid=" + this.fromAndroid + ", colors=" + this.colors + ")";
    }
}
