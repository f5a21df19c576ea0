/*
 * Instance helpers: Toast shows msg for the given Toast duration, and Log writes at error level
 * and prints any exception it throws.
 */
package rjw.net.teacherproject.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Logger {

    public void Toast(Context context, String msg, int intTime) {
        Toast.makeText(context,msg,intTime).show();
    }

    public void Log(String tag, String message) {
        try {
            Log.e(tag, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
