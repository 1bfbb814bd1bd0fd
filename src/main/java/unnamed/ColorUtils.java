package unnamed;

/**
 * Per-channel colour arithmetic for the tinted icon filter. A channel is picked by its shift in
 * the ARGB int: 16 red, 8 green, 0 blue.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The channel of the even mix of two colours, rounded: 0x10 and 0x21 give 0x19. */
    public static int blendChannel(int first, int second, int shift) {
        return Math.round(((first >>> shift & 0xFF) + (second >>> shift & 0xFF)) / 2f);
    }

    /**
     * How much the channel grows from pair.from to pair.to per unit of input (0..255), so that
     * input 0 maps to pair.from's channel and 255 to pair.to's. Negative when it shrinks.
     */
    public static float channelFraction(ColorPair pair, int shift) {
        return ((pair.to >>> shift & 0xFF) - (pair.from >>> shift & 0xFF)) / 255f;
    }
}
