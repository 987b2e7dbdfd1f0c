// Stand-in for the Toast framework (com.hjq.toast), written from this project's callers.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.hjq.toast.config.IToastInterceptor;

/**
 * Shows android.widget.Toast from any thread, one at a time, after asking the interceptor.
 */
public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Application sApplication;
    private static IToastInterceptor sInterceptor;
    private static int sGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int sXOffset;
    private static int sYOffset;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setInterceptor(IToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void show(CharSequence text) {
        // Asked on the caller's thread, so the interceptor sees the caller in its stack.
        if (sInterceptor != null && sInterceptor.intercept(text)) {
            return;
        }
        Runnable task = () -> {
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
            sToast.setGravity(sGravity, sXOffset, sYOffset);
            sToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }
}
