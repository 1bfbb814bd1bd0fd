/* Stand-in for Android's runtime in app_process (see android/os/Process.java): a failed system call. */
package android.system;

public final class ErrnoException extends Exception {
    public final int errno;

    public ErrnoException(String functionName, int errno) {
        super(functionName + " failed: errno " + errno);
        this.errno = errno;
    }
}
