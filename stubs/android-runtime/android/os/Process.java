/*
 * Stand-in for Android's runtime in app_process (stubs/bin/app_process puts stubs/android-runtime
 * first on the class path, as the boot class path is on a phone): not part of MonoIcon. Only what
 * the root helper calls: the process's uid, read from /proc/self/status.
 */
package android.os;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class Process {
    public static final int myUid() {
        try {
            for (String line : Files.readAllLines(Path.of("/proc/self/status"))) {
                if (line.startsWith("Uid:")) {
                    return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no Uid line in /proc/self/status");
    }
}
