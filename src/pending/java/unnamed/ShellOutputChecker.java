package unnamed;

import java.util.Iterator;
import java.util.regex.Pattern;

public abstract class ShellOutputChecker {
    public static final LoaderHolder unrecognizedOptionPattern;

    static {
        // Matching ignores case. The rejection word must be followed within 45 characters by
        // mount-master or by a standalone M.
        unrecognizedOptionPattern = new LoaderHolder("(?i)\\b(?:unrecognized|unknown|illegal|invalid|unsupported)\\s+(?:option|argument)\\b.{0,45}(?:mount-master|(?<!\\w)M(?!\\w))");
    }

    // A nonzero exit counts only if the root marker never appeared and a line rejects the mount-master option.
    public static boolean hasRootFailure(int exitCode, String err) {
        // err must not be null.
        err.getClass();
        
        if (exitCode != 0) {
            // The marker is searched for on every line first. Once it appears, no rejected-option
            // line can count as a failure.
            Iterator it = StringTrimmer.lines(err).iterator();
            while (true) {
                LineIterator lines = (LineIterator) it;
                if (!lines.hasNext()) break;
                else {
                    String line = (String) lines.next();
                    if (CommonUtils.areEqual(line, "MONOICON_THEME_ROOT_ENTERED")) return false;
                    else continue;
                }
            }
            it = StringTrimmer.lines(err).iterator();
            while (true) {
                LineIterator lines = (LineIterator) it;
                if (!lines.hasNext()) return false;
                else if (((Pattern) unrecognizedOptionPattern.nativePattern).matcher((String) lines.next()).find()) return true;
                else continue;
            }
        }

        return false;
    }
}
