package unnamed;

/**
 * One image of the launcher's large-icon catalog: its path below the large-icon theme root
 * (package/size/res/drawable-dir/package.png), its PNG width and height, and the lowercase hex
 * SHA-256 of the installed file. The root helper prints each asset as one "large-list" line, the
 * app parses it back, and both sides compare and digest the same values, so two assets are equal
 * when all four fields are.
 */
public final class LargeIconAsset {
    public final int width;
    public final int height;
    public final String path;
    public final String checksum;

    public LargeIconAsset(int width, int height, String path, String checksum) {
        this.width = width;
        this.height = height;
        this.path = path;
        this.checksum = checksum;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LargeIconAsset)) {
            return false;
        }
        LargeIconAsset asset = (LargeIconAsset) other;
        return width == asset.width && height == asset.height && path.equals(asset.path) && checksum.equals(asset.checksum);
    }

    @Override
    public int hashCode() {
        return ((path.hashCode() * 31 + width) * 31 + height) * 31 + checksum.hashCode();
    }

    @Override
    public String toString() {
        return "LargeIconAsset(path=" + path + ", width=" + width + ", height=" + height + ", checksum=" + checksum + ")";
    }
}
