package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Process;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Reads the home wallpaper as a bitmap through root: it runs the root helper
 * WallpaperPreviewRootProcess (su + app_process on this APK), which writes the wallpaper of this
 * Android user to stdout as one PNG, or nothing.
 */
public final class RootWallpaperReader {
    /** The helper's PNG is at most 16,000,000 pixels; this bounds what is read of its output. */
    private static final int MAX_OUTPUT_BYTES = 96 * 1024 * 1024;
    private static final long TIMEOUT_SECONDS = 20L;

    private RootWallpaperReader() {
    }

    /**
     * live asks the helper to capture the wallpaper as drawn ("live"); otherwise it reads the
     * static wallpaper file and captures only when that fails ("auto"). Returns null when root is
     * refused, the helper fails or writes nothing, or the output is not an image.
     */
    public static Bitmap read(Context context, boolean live) {
        String sourcePath = context.getApplicationInfo().sourceDir;
        if (sourcePath == null) {
            return null;
        }
        int user = Process.myUid() / 100000;
        // Inside a single-quoted shell word, each ' becomes '\'' .
        String quotedSourcePath = sourcePath.replace("'", "'\\''");
        String script = "exec env CLASSPATH='" + quotedSourcePath + "' /system/bin/app_process /system/bin "
                + "com.velmelia.monoicon.theme.wallpaper.WallpaperPreviewRootProcess " + user + " "
                + (live ? "live" : "auto");
        java.lang.Process process = null;
        Thread watchdog = null;
        try {
            process = new ProcessBuilder("su", "-c", script).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            final java.lang.Process started = process;
            watchdog = new Thread(() -> {
                try {
                    Thread.sleep(TimeUnit.SECONDS.toMillis(TIMEOUT_SECONDS));
                    started.destroy();
                } catch (InterruptedException ignored) {
                    // The helper finished before the deadline.
                }
            });
            watchdog.setDaemon(true);
            watchdog.start();
            process.getOutputStream().close();
            byte[] output;
            try (InputStream in = process.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[64 * 1024];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    if (buffer.size() + n > MAX_OUTPUT_BYTES) {
                        return null;
                    }
                    buffer.write(chunk, 0, n);
                }
                output = buffer.toByteArray();
            }
            if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS) || process.exitValue() != 0
                    || output.length == 0) {
                return null;
            }
            return BitmapFactory.decodeByteArray(output, 0, output.length);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (watchdog != null) {
                watchdog.interrupt();
            }
            if (process != null) {
                process.destroy();
            }
        }
    }
}
