/*
 * Stand-in for Android's runtime in app_process (see android/os/Process.java): the system calls
 * the root helper makes, done with Java NIO on this machine's files; a failure becomes an
 * ErrnoException with Linux's errno. Java reaches extended attributes only in the user.*
 * namespace: a file's SELinux label (security.selinux) is kept there as user.security.selinux, and
 * a file that has none answers the phone's default label for /data; other names answer ENODATA.
 * Java cannot set the process's umask: umask is kept here and applied to mkdir.
 */
package android.system;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.NotDirectoryException;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.UserDefinedFileAttributeView;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public final class Os {
    private static int umask = 022;
    /** The SELinux label's attribute, and the label the phone's policy gives a file under /data. */
    private static final String SELINUX = "security.selinux";
    private static final String DEFAULT_LABEL = "u:object_r:system_data_file:s0";
    private static final Map<FileDescriptor, Path> openPaths = new IdentityHashMap<>();
    private static final Map<FileDescriptor, FileChannel> openChannels = new IdentityHashMap<>();

    public static StructStat lstat(String path) throws ErrnoException {
        return stat("lstat", Path.of(path));
    }

    public static StructStat fstat(FileDescriptor fd) throws ErrnoException {
        return stat("fstat", openPaths.get(fd));
    }

    public static FileDescriptor open(String path, int flags, int mode) throws ErrnoException {
        Path file = Path.of(path);
        if ((flags & OsConstants.O_NOFOLLOW) != 0 && Files.isSymbolicLink(file)) {
            throw new ErrnoException("open", OsConstants.ELOOP);
        }
        try {
            // Opens read-only whatever flags and mode ask (only O_NOFOLLOW is read), unlike
            // Android's Os.open, which honours O_CREAT, write access and mode.
            FileChannel channel = FileChannel.open(file, StandardOpenOption.READ);
            FileDescriptor fd = new FileDescriptor();
            openPaths.put(fd, file);
            openChannels.put(fd, channel);
            return fd;
        } catch (IOException e) {
            throw errno("open", e);
        }
    }

    public static void fsync(FileDescriptor fd) throws ErrnoException {
        try {
            // A descriptor this stub did not open, or has closed, throws NullPointerException
            // here, where Android's Os throws ErrnoException with EBADF.
            openChannels.get(fd).force(true);
        } catch (IOException e) {
            throw errno("fsync", e);
        }
    }

    public static void close(FileDescriptor fd) throws ErrnoException {
        openPaths.remove(fd);
        try {
            openChannels.remove(fd).close();
        } catch (IOException e) {
            throw errno("close", e);
        }
    }

    public static int umask(int mask) {
        int old = umask;
        umask = mask & 0777;
        return old;
    }

    public static void mkdir(String path, int mode) throws ErrnoException {
        try {
            Files.createDirectory(Path.of(path));
            Files.setPosixFilePermissions(Path.of(path), permissions(mode & ~umask));
        } catch (IOException e) {
            throw errno("mkdir", e);
        }
    }

    public static void chmod(String path, int mode) throws ErrnoException {
        try {
            Files.setPosixFilePermissions(Path.of(path), permissions(mode));
        } catch (IOException e) {
            throw errno("chmod", e);
        }
    }

    public static void chown(String path, int uid, int gid) throws ErrnoException {
        try {
            Files.setAttribute(Path.of(path), "unix:uid", uid);
            Files.setAttribute(Path.of(path), "unix:gid", gid);
        } catch (IOException e) {
            throw errno("chown", e);
        }
    }

    public static byte[] getxattr(String path, String name) throws ErrnoException {
        UserDefinedFileAttributeView view = userAttributes("getxattr", path, name);
        try {
            if (name.equals(SELINUX) && !view.list().contains(SELINUX)) {
                return DEFAULT_LABEL.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
            ByteBuffer value = ByteBuffer.allocate(view.size(attribute(name)));
            view.read(attribute(name), value);
            return value.array();
        } catch (IOException e) {
            throw errno("getxattr", e);
        }
    }

    public static void setxattr(String path, String name, byte[] value, int flags) throws ErrnoException {
        try {
            // flags is ignored, unlike Android, where XATTR_CREATE and XATTR_REPLACE fail on an
            // existing or missing attribute.
            userAttributes("setxattr", path, name).write(attribute(name), ByteBuffer.wrap(value));
        } catch (IOException e) {
            throw errno("setxattr", e);
        }
    }

    private static UserDefinedFileAttributeView userAttributes(String call, String path, String name) throws ErrnoException {
        if (!Files.exists(Path.of(path), LinkOption.NOFOLLOW_LINKS)) {
            throw new ErrnoException(call, OsConstants.ENOENT);
        }
        if (!name.startsWith("user.") && !name.equals(SELINUX)) {
            throw new ErrnoException(call, OsConstants.ENODATA);
        }
        return Files.getFileAttributeView(Path.of(path), UserDefinedFileAttributeView.class);
    }

    /** The name in the user.* namespace that Java reads and writes (without its "user." prefix). */
    private static String attribute(String name) {
        return name.equals(SELINUX) ? SELINUX : name.substring(5);
    }

    private static StructStat stat(String call, Path path) throws ErrnoException {
        try {
            Map<String, Object> attributes = Files.readAttributes(path, "unix:mode,uid,gid", LinkOption.NOFOLLOW_LINKS);
            return new StructStat((Integer) attributes.get("mode"), (Integer) attributes.get("uid"), (Integer) attributes.get("gid"));
        } catch (IOException e) {
            throw errno(call, e);
        }
    }

    private static Set<PosixFilePermission> permissions(int mode) {
        Set<PosixFilePermission> set = new HashSet<>();
        PosixFilePermission[] all = PosixFilePermission.values();
        // Only the nine rwx bits are read, so setuid, setgid and sticky bits are dropped, unlike
        // Android's chmod and mkdir.
        for (int bit = 0; bit < 9; bit++) {
            if ((mode & (0400 >> bit)) != 0) {
                set.add(all[bit]);
            }
        }
        return set;
    }

    private static ErrnoException errno(String call, IOException e) {
        // Other failures, a denied permission among them, give EIO, where Android reports the
        // call's own errno, such as EACCES.
        int errno = e instanceof NoSuchFileException ? OsConstants.ENOENT
                : e instanceof FileAlreadyExistsException ? OsConstants.EEXIST
                : e instanceof NotDirectoryException ? OsConstants.ENOTDIR
                : e.getMessage() != null && e.getMessage().contains("No data available") ? OsConstants.ENODATA
                : OsConstants.EIO;
        ErrnoException error = new ErrnoException(call, errno);
        error.initCause(e);
        return error;
    }
}
