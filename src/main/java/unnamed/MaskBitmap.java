package unnamed;

/**
 * The alpha channel of a bitmap, one byte per pixel in rows of stride bytes (the bitmap's width),
 * with the bounds of its non-transparent pixels: left and top inclusive, right and bottom
 * exclusive.
 */
public final class MaskBitmap {
    public final byte[] data;
    public final int stride;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public MaskBitmap(byte[] data, int stride, int left, int top, int right, int bottom) {
        this.data = data;
        this.stride = stride;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
