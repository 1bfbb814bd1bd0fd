package unnamed;

/**
 * The original-v1 record of a large-icon backup entry: the resource path of the backed-up icon
 * (line one) and the SHA-256 of its original PNG, kept beside it as original.png (line two).
 */
public final class BackupRecord {
    public String resourcePath;
    public String checksum;
}
