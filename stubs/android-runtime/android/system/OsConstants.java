/*
 * Stand-in for Android's runtime in app_process (see android/os/Process.java): the constants the
 * root helper uses, with Linux's values. The open flags are read only by this stand-in's Os.open.
 */
package android.system;

public final class OsConstants {
    public static final int ENOENT = 2;
    public static final int EEXIST = 17;
    public static final int ENOTDIR = 20;
    public static final int ELOOP = 40;
    public static final int ENODATA = 61;
    public static final int EIO = 5;
    public static final int O_RDONLY = 0;
    public static final int O_NOFOLLOW = 0400000;
    static final int S_IFMT = 0170000;
    static final int S_IFDIR = 0040000;

    public static boolean S_ISDIR(int mode) {
        return (mode & S_IFMT) == S_IFDIR;
    }
}
