/*
 * Writes lines through the LoggerKt level functions and reads them back through the log panel's
 * snapshot and through the export to a content URI. The first test overfills the buffer to check
 * that only the newest 400 lines are kept, each formatted as level letter, slash, tag, colon and
 * message, with a warning's throwable appended after a newline. The export tests register streams
 * on Robolectric's shadow content resolver, so LogExport.writeTo either writes into memory or
 * meets a failure. A failed export returns false and logs its cause under MonoIcon.Log.
 */
package com.velmelia.monoicon.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LogScreenKtKt;

/** The logger feeds the logs panel and the export. */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String last(List<String> lines) {
        return lines.get(lines.size() - 1);
    }

    @Test
    public void panelShowsTheNewest400LinesWithTheirLevelMarkers() {
        for (int i = 0; i < 450; i++) {
            LoggerKt.logd("MonoIcon.Test", "line " + i);
        }
        LoggerKt.logi("MonoIcon.App", "ModuleSettingsActivity onCreate (recreated=false)");
        LoggerKt.logw("MonoIcon.Theme", "warned", new IllegalStateException("cause"));
        LoggerKt.loge("MonoIcon.Theme", "failed");

        List<String> lines = LogScreenKtKt.snapshotLogLines();
        assertEquals(400, lines.size());
        assertTrue(lines.get(0), lines.get(0).endsWith(" D/MonoIcon.Test: line 53"));
        assertTrue(lines.get(397).endsWith(" I/MonoIcon.App: ModuleSettingsActivity onCreate (recreated=false)"));
        // The throwable's class and message follow the log message after a newline inside the same
        // entry, so one list element can span several text lines.
        assertTrue(lines.get(398).contains(" W/MonoIcon.Theme: warned\njava.lang.IllegalStateException: cause"));
        assertTrue(last(lines).endsWith(" E/MonoIcon.Theme: failed"));
    }

    @Test
    public void exportWritesTheLinesToTheChosenDocument() {
        LoggerKt.logi("MonoIcon.App", "exported line");
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/logs.txt");
        ByteArrayOutputStream document = new ByteArrayOutputStream();
        // registerOutputStream makes the resolver's openOutputStream for this URI return the
        // in-memory stream, so the written bytes can be read back.
        shadowOf(context.getContentResolver()).registerOutputStream(uri, document);

        assertTrue(LogExport.INSTANCE.writeTo(context, uri));

        String written = new String(document.toByteArray(), StandardCharsets.UTF_8);
        // The document must equal exportText() exactly, so the export writes the stored text with
        // nothing added around it.
        assertEquals(LogStore.INSTANCE.exportText(), written);
        assertTrue(written.contains(" I/MonoIcon.App: exported line\n"));
    }

    @Test
    public void exportThatCannotOpenOrWriteFailsAndIsLogged() {
        Uri denied = Uri.parse("content://com.example.none/logs.txt");
        // The supplier throws when the stream is opened, covering a failure to open; the second
        // URI opens fine but fails on the first byte written.
        shadowOf(context.getContentResolver()).registerOutputStreamSupplier(denied, () -> {
            throw new SecurityException("Permission Denial: writing " + denied);
        });
        assertFalse(LogExport.INSTANCE.writeTo(context, denied));
        // The failure is the newest log line, and its message carries the exception's text after
        // "export failed: ".
        assertTrue(last(LogScreenKtKt.snapshotLogLines()).contains(" E/MonoIcon.Log: export failed: Permission Denial"));

        Uri full = Uri.parse("content://com.example.full/logs.txt");
        shadowOf(context.getContentResolver()).registerOutputStream(full, new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("No space left on device");
            }
        });
        assertFalse(LogExport.INSTANCE.writeTo(context, full));
        assertTrue(last(LogScreenKtKt.snapshotLogLines()).contains(" E/MonoIcon.Log: export failed: No space left on device"));
    }
}
