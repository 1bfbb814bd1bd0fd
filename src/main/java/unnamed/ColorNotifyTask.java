package unnamed;

import android.content.Context;

import com.velmelia.monoicon.theme.wallpaper.WallpaperColorProvider;

import kotlin.ResultKt;

/**
 * A task that tells other processes that wallpaper colors changed; kind picks which. Kind 5 runs
 * on WallpaperColorStore.notifyExecutor in the provider package: while a preview is set it
 * notifies observers of the provider URI once for every batch of notifyColorsChanged calls, so
 * the hooked processes read the colors again.
 */
public final class ColorNotifyTask implements Runnable {
    public final byte kind;
    public Context context;

    public ColorNotifyTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default: {
                // Kind 5. Calls made while a notification is being sent set pendingNotify again,
                // and the loop sends one more; notifyScheduled is cleared under the same lock
                // that notifyColorsChanged checks it under, so no call is lost.
                while (true) {
                    synchronized (WallpaperColorStore.stateLock) {
                        if (!WallpaperColorStore.pendingNotify || WallpaperColorStore.previewSource == null) {
                            WallpaperColorStore.pendingNotify = false;
                            WallpaperColorStore.notifyScheduled = false;
                            return;
                        }
                        WallpaperColorStore.pendingNotify = false;
                    }
                    try {
                        this.context.getContentResolver().notifyChange(WallpaperColorProvider.SHOT_URI, null);
                    } catch (Throwable error) {
                        ResultKt.createFailure(error);
                    }
                }
            }
        }
    }
}
