// Part of RootThemeArchive.main (src/main/java/com/velmelia/monoicon/theme/archive/
// RootThemeArchive.java), moved here unchanged: the step that retires earlier launcher icons before
// each root operation. Its target, ComposeKt.retirePreviousIcons(), is defined nowhere in the first
// commit, and nothing there says which earlier icons it retires or where they live; writing it
// would mean a uid-0 process deleting guessed paths. The step only ever printed a warning on
// failure, so the operations run the same without it. Only the lines around the moved part are
// repeated.
package com.velmelia.monoicon.theme.archive;

public final class RootThemeArchive {
    public static final void main(String[] args) {
            try (RandomAccessFile file =
                         new RandomAccessFile(workspaceLock, "rw");
                 FileLock installLock = file.getChannel().lock()) {

                // Failing to retire earlier launcher icons only prints a warning and does not stop
                // the operation.
                try {
                    ComposeKt.retirePreviousIcons();
                } catch (Exception error) {
                    System.out.println("MONOICON_THEME_WARNING Could not retire previous launcher icons: " +
                            RootShellUtils.describeError(error));
                }

            }
    }
}
