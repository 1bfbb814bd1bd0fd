package unnamed;

/**
 * The two opaque colours a tinted mask is mapped between: from where the mask's red channel is 0,
 * to where it is 255.
 */
public final class ColorPair {
    public final int from;
    public final int to;

    public ColorPair(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
