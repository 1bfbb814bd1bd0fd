/*
 * Runs one subcommand of a root-side theme archive helper for Android user 0. runRootHelper builds
 * a shell script that launches app_process with this app's installed APK on the classpath, and
 * runShell runs it through su with all output sent to a temporary file. If the first su call
 * reports a root failure, it makes one more call without -M. Warning lines are then logged, and
 * RootShellUtils.checkRootResult gets the exit code, the output tail and a flag saying whether the
 * helper script was reached. The public theme methods each pass one fixed subcommand word and
 * parse the returned string.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composer
import com.velmelia.monoicon.logging.logw
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max

class ThemeRootHelper(@JvmField val kind: Byte) {
    /**
     * Returns checkRootResult's string. The listener sees the result file before the finally block
     * deletes it, so it must finish reading inside the callback.
     */
    @Throws(IOException::class, InterruptedException::class)
    fun runRootHelper(
        context: Context,
        command: String,
        inputFile: File? = null,
        listener: ResultListener? = null,
    ): String {
        // Android user id is the uid divided by the per-user uid range
        if (android.os.Process.myUid() / 100000 != 0) {
            // For example, uid 1010123 gives user 10 and is rejected, while uid 10123 gives user
            // 0.
            throw ThemeException("The global system theme belongs to Android user 0", null)
        }

        val sourcePath = context.applicationInfo.sourceDir
        // The canonical-path check rejects symlinked paths and ".." segments, so only a real
        // installed base.apk under /data/app/ is used; otherwise require throws
        // IllegalArgumentException.
        require(
            sourcePath.startsWith("/data/app/")
                    && sourcePath.endsWith("/base.apk")
                    && File(sourcePath).canonicalPath == sourcePath
        ) { "Cannot locate the installed MonoIcon APK for the root helper" }

        // Each quote becomes '\'' so the path can sit inside single quotes: a'b becomes 'a'\''b'.
        val quotedSourcePath = sourcePath.replace("'", "'\\''")
        // The marker is echoed first so hasThemeRootMarker can tell that the shell started. Exit
        // 68 means the foreground user is not 0. exec makes the helper's exit code the shell's.
        // command is spliced in unquoted, so callers pass fixed words.
        val script = """echo MONOICON_THEME_ROOT_ENTERED
            current_user="${'$'}(/system/bin/am get-current-user)" || exit 68
            [ "${'$'}current_user" = "0" ] || {
                echo "Current Android user: ${'$'}current_user"
                exit 68
            }
            exec env CLASSPATH='$quotedSourcePath' /system/bin/app_process /system/bin com.velmelia.monoicon.theme.archive.RootThemeArchive $command
        """.trimIndent()
        // A fresh file for each call holds the merged stdout and stderr of both attempts.
        val resultFile = File.createTempFile("theme-result-", ".txt", context.cacheDir)
        try {
            val firstAttempt = listOf("su", "-M", "-c", script)
            var result = runShell(firstAttempt, inputFile, resultFile)
            // Retries without -M, but only inside a verified global mount namespace
            if (resultFile.length() <= DIAGNOSTIC_TAIL_BYTES &&
                ShellOutputChecker.hasRootFailure(result.first, result.second)
            ) {
                // The prefix compares this shell's mount namespace link with init's and exits 69
                // if they differ or are empty.
                result = runShell(
                    listOf(
                        "su",
                        "-c",
                        "this_mnt=\$(/system/bin/readlink /proc/self/ns/mnt) &&\n" +
                            "init_mnt=\$(/system/bin/readlink /proc/1/ns/mnt) &&\n" +
                            "[ -n \"\$this_mnt\" ] && [ \"\$this_mnt\" = \"\$init_mnt\" ] || {\n" +
                            "    echo 'Cannot verify the global mount namespace'\n" +
                            "    exit 69\n" +
                            "}\n" + script,
                    ),
                    inputFile,
                    resultFile,
                )
            }
            val (exitCode, diagnostics) = result
            val outputLines = diagnostics.lineSequence()
            // Only warnings within the last 4096 bytes of output are seen and logged.
            for (line in outputLines.filter { it.startsWith("MONOICON_THEME_WARNING ") }) {
                logw("MonoIcon.Theme", line.removePrefix("MONOICON_THEME_WARNING "))
            }
            val formattedResult =
                RootShellUtils.checkRootResult(
                    exitCode,
                    diagnostics,
                    hasThemeRootMarker(resultFile, diagnostics),
                )
            listener?.onResult(resultFile)
            return formattedResult
        } finally {
            resultFile.delete()
        }
    }

    @Throws(IOException::class, InterruptedException::class)
    fun recoverTheme(context: Context): RefreshOutcome {
        // Each wrapper differs only in the subcommand word passed to the helper.
        return RootShellUtils.parseResult(runRootHelper(context, "recover"))
    }

    @Throws(IOException::class, InterruptedException::class)
    fun restoreTheme(context: Context): RefreshOutcome {
        return RootShellUtils.parseResult(runRootHelper(context, "restore"))
    }

    @Throws(IOException::class, InterruptedException::class)
    fun restoreLargeTheme(context: Context): RefreshOutcome {
        return RootShellUtils.parseResult(runRootHelper(context, "large-restore"))
    }

    /**
     * valueOf throws IllegalArgumentException unless the output is exactly a constant name.
     */
    @Throws(IOException::class, InterruptedException::class)
    fun getStatus(context: Context): ThemeState =
        ThemeState.valueOf(runRootHelper(context, "status"))

    @Throws(IOException::class, InterruptedException::class)
    fun isRecoverable(context: Context): Boolean =
        runRootHelper(context, "recoverable") == "1"

    companion object {
        /**
         * Applies to each su attempt, so a call with the retry can wait up to 360 s.
         */
        private const val MAX_ROOT_TIMEOUT_SECONDS = 180L
        /**
         * The most that readOutputText reads of the result file; a file no longer than this lies
         * whole in the diagnostics tail.
         */
        private const val DIAGNOSTIC_TAIL_BYTES = 4096L

        @JvmField val Default = ThemeRootHelper(0)

        /**
         * The entered marker is echoed first, so when the output is longer than the tail, the head
         * is read too. For a 10000-byte file the tail covers bytes 5904–9999 and the head covers
         * 0–4095.
         */
        @JvmStatic
        fun hasThemeRootMarker(resultFile: File, diagnostics: String): Boolean {
            for (line in diagnostics.lineSequence()) {
                if (
                    line == "MONOICON_THEME_ROOT_ENTERED"
                    || line.startsWith("MONOICON_LARGE_ASSET ")
                    || line.startsWith("MONOICON_THEME_WARNING ")
                ) return true
            }
            // A file this short was wholly in the tail, so rereading it cannot find anything new.
            if (resultFile.length() <= DIAGNOSTIC_TAIL_BYTES) return false
            for (line in readOutputText(resultFile, tail = false).lineSequence()) {
                if (line == "MONOICON_THEME_ROOT_ENTERED") {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        @Throws(IOException::class, InterruptedException::class)
        fun runShell(
            command: List<String>,
            input: File?,
            output: File,
        ): Pair<Int, String> {
            // Merging stderr means diagnostics include su's own error messages.
            val builder = ProcessBuilder(command)
                .redirectErrorStream(true)
                .redirectOutput(output)
            if (input != null) {
                builder.redirectInput(input)
            }
            val process = try {
                builder.start()
            } catch (e: IOException) {
                throw ThemeException("Cannot start the su executable", e)
            }
            try {
                // Without an input file, stdin is closed so the helper sees end of input instead
                // of blocking.
                if (input == null) process.outputStream.close()
                if (!process.waitFor(MAX_ROOT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                    // Read failures here are swallowed so the timeout message is still produced;
                    // subject tells whether the helper itself or su startup hung.
                    val diagnostics = runCatching { readOutputText(output, tail = true) }
                        .getOrDefault("")
                    val subject =
                        if (runCatching { hasThemeRootMarker(output, diagnostics) }.getOrDefault(false)) {
                            "Root theme helper"
                        } else {
                            "Root shell startup"
                        }
                    val errorTail = RootShellUtils.getErrorTail(diagnostics)
                    throw ThemeException(
                        "$subject timed out after $MAX_ROOT_TIMEOUT_SECONDS s. $errorTail"
                            .trim()
                            .toString(),
                        null
                    )
                }
                // The exit code and the last 4096 bytes of output.
                return process.exitValue() to
                    readOutputText(output, tail = true)
            } finally {
                // Kills the child on timeout or on any exception.
                if (process.isAlive) process.destroyForcibly()
            }
        }

        // Reads at most the first or last 4096 bytes of the file.
        @JvmStatic
        @Throws(IOException::class)
        fun readOutputText(file: File, tail: Boolean): String =
            RandomAccessFile(file, "r").use { diagnosticFile ->
                val length = diagnosticFile.length()
                // For a 1000-byte file, all 1000 bytes are read; for 10000 bytes, only 4096 are
                // read.
                val bytesToRead =
                    minOf(DIAGNOSTIC_TAIL_BYTES, length).toInt()
                // With tail false, reading starts at offset 0, which gives the head.
                if (tail) diagnosticFile.seek(length - bytesToRead)
                val bytes = ByteArray(bytesToRead)
                diagnosticFile.readFully(bytes)
                String(bytes, Charsets.UTF_8)
            }
    }
}
