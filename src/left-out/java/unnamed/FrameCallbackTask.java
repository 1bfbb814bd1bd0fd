/*
 * Runs one of two actions on a Choreographer frame, chosen by mode. Mode 0 hands the frame time to
 * the jj in payload through E. Any other mode takes payload as a Context and posts an xf0 to the
 * main looper after a delay.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.invoke.VarHandle;
import java.util.Random;

public final class FrameCallbackTask implements Choreographer.FrameCallback {
    public final byte mode;
    public Object payload;

    public FrameCallbackTask(byte mode) {
        this.mode = mode;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        byte mode = this.mode;
        Object p = payload;

        switch (mode) {
            case 0: {
                jj continuation = (jj) p;
                bw loaded = wy.a;
                continuation.E(tz0.a, frameTimeNanos);
                break;
            }
            default: {
                Context context = (Context) p;

                Handler handler = Handler.createAsync(Looper.getMainLooper());

                // Math.max(1000, 1) is 1000, so nextInt yields 0 to 999 and the delay falls
                // between 5000 and 5999 ms.
                int delay = 5000 + new Random().nextInt(Math.max(1000, 1));
                xf0 task = new xf0((byte) 3);
                task.e = context;
                // Orders the write of task.e before the task is handed to the handler.
                VarHandle.storeStoreFence();
                handler.postDelayed(task, delay);
                break;
            }
        }
    }
}
