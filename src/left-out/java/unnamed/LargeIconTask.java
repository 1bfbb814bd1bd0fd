package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;

// The library branches of LargeIconTask, moved here unchanged: state 0 (a library call through
// ly.i with a Direction) and state 1 (the Compose runtime composer's internal writer swap around
// C(...)). Both are renamed copies of library code that reach private composer state; the real
// library holds them. State 2 (large-icon rendering) and the default state stay in the build.
// Only the lines around the moved branches are repeated.
public final class LargeIconTask implements Function0 {
    @Override
    public final Object invoke() {
        try {
            // Checked exceptions such as IOException leave a() unchanged through rethrow.
            switch (state) {
                case 0:
                    ((ly) context).i((Function0) outputFile, (jy) entries, (Direction) callback);
                    return xd2.a;
                case 1: {
                    Composer composer = (Composer) context;
                    xj newOut = (xj) outputFile;
                    ty1 tileCollector = (ty1) entries;
                    p31 rendered = (p31) callback;
                    // Each swap below is undone in its own finally, innermost first. This way the
                    // composer gets its writer, G, o, v and seekable back even when C throws.
                    vp writerState = composer.M;
                    xj oldOut = writerState.writer;
                    try {
                        writerState.writer = newOut;
                        ty1 oldTc = composer.G;
                        int[] oldW = composer.o;
                        g41 oldPt = composer.v;
                        // o and v stay null for the whole C call.
                        composer.o = null;
                        composer.v = null;
                        try {
                            composer.G = tileCollector;
                            boolean previousSeekable = writerState.seekable;
                            try {
                                writerState.seekable = false;
                                composer.C(rendered.a, rendered.g, rendered.b, true);
                            } finally {
                                writerState.seekable = previousSeekable;
                            }
                        } finally {
                            composer.G = oldTc;
                            composer.o = oldW;
                            composer.v = oldPt;
                        }
                    } finally {
                        writerState.writer = oldOut;
                    }
                    return xd2.a;
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
}
