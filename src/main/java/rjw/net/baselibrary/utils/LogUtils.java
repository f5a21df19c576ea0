/*
 * Forwards debug and error messages to the system log; the calls without a tag use the fixed tag
 * below.
 */
package rjw.net.baselibrary.utils;

import android.util.Log;

/**
 * android.util.Log with a default tag.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
