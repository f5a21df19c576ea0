/*
 * Login check stub that returns false for every context.
 */
package rjw.net.teacherproject.utils;

import android.content.Context;

public class Utils {

    public static boolean isLogin(Context context) {
        return false;
    }


}
