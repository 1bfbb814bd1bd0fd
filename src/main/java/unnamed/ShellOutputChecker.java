/*
 * Decides from a shell command's exit code and stderr whether a nonzero exit came from a shell
 * that rejected its mount-master option, using one precompiled case-insensitive pattern.
 */
package unnamed;

import java.util.Iterator;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class ShellOutputChecker {
    public static final Regex unrecognizedOptionPattern;

    static {
        // Matches a rejection word, whitespace, option or argument, then within 45 characters
        // either mount-master or a standalone M; for example, su: invalid option -- M matches, and
        // because of (?i) a lone m matches as well.
        unrecognizedOptionPattern = new Regex("(?i)\\b(?:unrecognized|unknown|illegal|invalid|unsupported)\\s+(?:option|argument)\\b.{0,45}(?:mount-master|(?<!\\w)M(?!\\w))");
    }

    // A nonzero exit counts only if the root marker never appeared and a line rejects the mount-master option.
    public static boolean hasRootFailure(int exitCode, String err) {
        // getClass throws when err is null, even when the exit code is 0.
        err.getClass();
        
        if (exitCode != 0) {
            // The marker is checked across all lines first, so a marker anywhere, even after a
            // matching error line, makes the result false.
            Iterator it = StringsKt.lineSequence(err).iterator();
            while (true) {
                Iterator lines = (Iterator) it;
                if (!lines.hasNext()) break;
                else {
                    String line = (String) lines.next();
                    if (Intrinsics.areEqual(line, "MONOICON_THEME_ROOT_ENTERED")) return false;
                    else continue;
                }
            }
            // A fresh iterator is needed because the first pass consumed the line sequence; the
            // first line that matches returns true.
            it = StringsKt.lineSequence(err).iterator();
            while (true) {
                Iterator lines = (Iterator) it;
                if (!lines.hasNext()) return false;
                else if (((Pattern) unrecognizedOptionPattern.toPattern()).matcher((String) lines.next()).find()) return true;
                else continue;
            }
        }

        return false;
    }
}
