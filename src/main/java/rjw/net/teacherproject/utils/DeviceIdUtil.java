package rjw.net.teacherproject.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device id from the system settings (ANDROID_ID).
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
