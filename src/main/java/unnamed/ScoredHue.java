package unnamed;

/**
 * A palette candidate and its score in ImageUtils.extractPalette; higher scores are picked first.
 */
public final class ScoredHue {
    public HueSample hue;
    public double score;
}
