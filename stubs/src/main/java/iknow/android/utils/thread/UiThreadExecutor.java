// Stand-in for the iknow Android utils (iknow.android.utils), written from this project's callers.
package iknow.android.utils.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs tasks on the main thread, grouped by an id so that a group can be cancelled.
 */
public final class UiThreadExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadExecutor() {
    }

    public static void runTask(String id, Runnable task, long delay) {
        // Interned, because the handler matches tokens by identity.
        HANDLER.postAtTime(task, id.intern(), SystemClock.uptimeMillis() + delay);
    }

    public static void cancelAll(String id) {
        HANDLER.removeCallbacksAndMessages(id.intern());
    }
}
