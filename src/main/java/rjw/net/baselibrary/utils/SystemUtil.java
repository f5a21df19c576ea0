/*
 * Builds the list of apps a user has installed, for upload to the classroom box.
 */
package rjw.net.baselibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class SystemUtil {

    /**
     * The apps installed on this device other than system apps, each with type "run".
     */
    public static List<TaskInfoUpload> getUploadInstalledPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        List<TaskInfoUpload> list = new ArrayList<TaskInfoUpload>();
        // Flags 0 asks for the basic package info only.
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            // Entries without application info are skipped. Preinstalled apps that the user has
            // updated still carry FLAG_SYSTEM, so they are left out as well.
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            // loadLabel gives the name shown to the user, or the package name when the app has no
            // label.
            list.add(new TaskInfoUpload(app.loadLabel(pm).toString(), info.packageName, "run"));
        }
        return list;
    }
}
