/*
 * Shows short or long toasts with the application from Utils, so callers need no context;
 * Utils.init must have run first.
 */
package rjw.net.baselibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts on the application context; calls from other threads are posted to the main thread.
 */
public class ToastUtils {

    /**
     * Bound to the main looper at class load, so posted toasts run on the UI thread whichever
     * thread calls first.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        // On the main thread the toast shows at once; from any other thread it is queued to the
        // main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), msg, duration).show();
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getApp(), msg, duration).show();
                }
            });
        }
    }
}
