/*
 * Writes the full log text from LogStore as UTF-8 into a content Uri the caller has chosen, and
 * reports success as a boolean instead of throwing. suggestedFileName and MIME_TYPE give the name
 * and type a caller can use when it asks the user for that Uri.
 */
package com.velmelia.monoicon.logging;

import android.content.Context;
import android.net.Uri;

import java.io.OutputStream;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

import unnamed.MiscUtil;

/**
 * 把日志导出为文本文件，写入用户选定的 Uri。
 */
public final class LogExport {
    public static final LogExport INSTANCE = new LogExport();

    private LogExport() {}

    public static final String MIME_TYPE = "text/plain";

    public String suggestedFileName() {
        return LogStore.INSTANCE.exportFileName();
    }

    /** @return 是否成功写入 */
    public boolean writeTo(Context context, Uri uri) {
        try {
            String full = LogStore.INSTANCE.exportText();
            // Mode "wt" truncates an existing document, so a shorter export leaves no old bytes
            // behind.
            OutputStream out = context.getContentResolver().openOutputStream(uri, "wt");
            if (out == null) {
                return false;
            }
            try {
                out.write(full.getBytes(Charsets.UTF_8));
                out.flush();
            } catch (Throwable t) {
                // Closes the stream while keeping the write error as the primary exception, which
                // the outer catch then logs.
                CloseableKt.closeFinally(out, t);
                throw t;
            }
            out.close();
            return true;
        } catch (Throwable t) {
            // Every failure, including an open that throws, is recorded through LogStore and
            // turned into false.
            LogStore.INSTANCE.record("E", "MonoIcon.Log", MiscUtil.concatTwo("export failed: ", t.getMessage()), t);
            return false;
        }
    }
}
