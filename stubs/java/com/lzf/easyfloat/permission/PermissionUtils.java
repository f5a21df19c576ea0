// Stand-in for the floating-window library's permission helper (library not served here).
package com.lzf.easyfloat.permission;

import android.content.Context;
import android.provider.Settings;

public class PermissionUtils {

    /**
     * True when the app may draw over other apps.
     */
    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
